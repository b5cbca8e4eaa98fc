/*
 * Binds an attachment to a form field, converting between the field's string value and an
 * AttachAsset object, with the asset key, link, tags and file size held as separate properties.
 * The asset URL shares the inherited value slot, so setAssetUrl and setValue write the same state.
 * getAttachAsset reads the pending input string, or the stored value when the input is blank, and
 * fills gaps from the held properties. setAttachAsset pushes an asset's parts back into those
 * properties.
 */
package io.lanrara.common.presentation.component.field;

import io.lanrara.common.jpa.domain.embedded.AttachAsset;
import io.lanrara.common.util.StringUtil;

import lombok.Getter;
import lombok.Setter;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

@Getter
@Setter
public abstract class AttachAssetField<T extends Field> extends Field<T, AttachAsset> {

    private String assetKey;

    private String assetLink;

    private String[] assetTags;

    private Long fileSize;

    /**
     * Writes the inherited value, so it replaces whatever setValue stored before.
     */
    public void setAssetUrl(String assetUrl) {
        value = assetUrl;
    }

    public String getAssetUrl() {
        return value;
    }

    public T withAssetKey(String assetKey) {
        this.assetKey = assetKey;
        return (T) this;
    }

    public T withFileSize(Long fileSize) {
        this.fileSize = fileSize;
        return (T) this;
    }

    public AttachAsset getAttachAsset() {
        // Input wins when it is not blank: input "" with value "x" gives "x". If both are empty,
        // the method returns null below.
        String uri = StringUtils.defaultIfBlank(getInputValue(), getValue());
        if (StringUtils.isNotEmpty(uri)) {
            // Anything the parsed asset leaves blank, null or empty is taken from this field's own
            // properties, so parts from the string always take precedence.
            AttachAsset asset = AttachAsset.create(uri);
            if (StringUtils.isBlank(asset.getAssetUrl())) {
                asset.setAssetUrl(getAssetUrl());
            }
            if (StringUtils.isBlank(asset.getAssetKey())) {
                asset.setAssetKey(getAssetKey());
            }
            if (asset.getFileSize() == null) {
                asset.setFileSize(getFileSize());
            }

            if (StringUtils.isBlank(asset.getAssetLink())) {
                asset.setAssetLink(getAssetLink());
            }

            if (ArrayUtils.isEmpty(asset.getAssetTags())) {
                asset.setAssetTags(getAssetTags());
            }
            return asset;
        }
        return null;
    }

    public void setAttachAsset(AttachAsset asset) {

        // A null asset, or one that fails validateAsset, clears the value and every property.
        if (asset != null && asset.validateAsset()) {

            String json = StringUtil.toJson(asset);
            setValue(json);
            setAssetKey(asset.getAssetKey());
            setAssetUrl(asset.getAssetUrl());
            setFileSize(asset.getFileSize());
            setAssetLink(asset.getAssetLink());
            setAssetTags(asset.getAssetTags());
        } else {
            setValue(null);
            setAssetKey(null);
            setAssetUrl(null);
            setFileSize(null);
            setAssetLink(null);
            setAssetTags(null);
        }
    }

    @Override
    public AttachAsset getObjectValue() {

        // Built only from the held properties, ignoring any pending input.
        return new AttachAsset()
                .withAssetKey(getAssetKey())
                .withAssetUrl(getAssetUrl())
                .withFileSize(getFileSize())
                .withAssetLink(getAssetLink())
                .withAssetTags(getAssetTags())
                ;
    }

    @Override
    public AttachAsset getObjectInputValue() {
        return getAttachAsset();

    }
}
