/*
 * Abstract base for fields that hold an attached asset. The asset URL lives in the inherited value
 * string, and the key, link, tags and size are kept in their own fields. Input text is parsed with
 * AttachAsset.create, and any parts the parsed asset lacks are filled in from this field's own
 * metadata. setAttachAsset copies every part from an asset into the field, or clears all of them.
 */
package io.lanrara.common.presentation.component.field;

import io.lanrara.common.jpa.domain.embedded.AttachAsset;
import io.lanrara.common.util.StringUtil;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

public abstract class AttachAssetField<T extends Field> extends Field<T, AttachAsset> {

    private String assetKey;
    private String assetLink;
    private String[] assetTags;
    private Long fileSize;

    public void setAssetUrl(String assetUrl) {
        this.value = assetUrl;
    }

    public String getAssetUrl() {
        return this.value;
    }

    @Override
    public void setInputValue(String inputValue) {
        // The raw input is stored before parsing, so it is kept even when the asset turns out to
        // be invalid.
        super.setInputValue(inputValue);
        if (StringUtils.isNotEmpty(inputValue)) {
            inputValue = StringUtil.removeBetween(inputValue, "[\"", "\"]");
            AttachAsset asset = AttachAsset.create(inputValue);
            // Only a valid asset updates the URL, key and size. Link and tags are never touched
            // here, and invalid input leaves the earlier metadata in place.
            if (asset.validateAsset()) {
                setAssetUrl(asset.getAssetUrl());
                setAssetKey(asset.getAssetKey());
                setFileSize(asset.getFileSize());
            }
        }
    }

    /**
     * The unchecked cast to T only works if each subclass passes itself as T.
     */
    public T withAssetKey(String assetKey) { this.assetKey = assetKey; return (T)this; }
    public T withFileSize(Long fileSize) { this.fileSize = fileSize; return (T)this; }

    public AttachAsset getAttachAsset(boolean inputOrDefault) {
        String uri;
        // With inputOrDefault, a blank input falls back to the stored value. Otherwise only the
        // input counts, so an empty input returns null.
        if (inputOrDefault)
            uri = StringUtils.defaultIfBlank(getInputValue(), getValue());
        else
            uri = getInputValue();
        // Without inputOrDefault, a whitespace-only input still passes this check and is handed to
        // AttachAsset.create.
        if (StringUtils.isNotEmpty(uri)) {
            AttachAsset asset = AttachAsset.create(uri);
            // Each missing part is taken from the field. A URI that carries only a URL still comes
            // back with the field's key, size, link and tags.
            if (StringUtils.isBlank(asset.getAssetUrl())) asset.setAssetUrl(getAssetUrl());
            if (StringUtils.isBlank(asset.getAssetKey())) asset.setAssetKey(getAssetKey());
            if (asset.getFileSize() == null) asset.setFileSize(getFileSize());
            if (StringUtils.isBlank(asset.getAssetLink())) asset.setAssetLink(getAssetLink());
            if (ArrayUtils.isEmpty(asset.getAssetTags())) asset.setAssetTags(getAssetTags());
            return asset;
        }
        return null;
    }

    public void setAttachAsset(AttachAsset asset) {
        // A null or invalid asset clears all six parts, not just the value.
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
        // A new asset is built on each call, only from the stored metadata. Any pending input is
        // ignored.
        return new AttachAsset()
                .withAssetKey(getAssetKey())
                .withAssetUrl(getAssetUrl())
                .withFileSize(getFileSize())
                .withAssetLink(getAssetLink())
                .withAssetTags(getAssetTags());
    }

    @Override
    public AttachAsset getObjectInputValue() {
        // Reads only the input, with no fallback, so an empty input returns null.
        return getAttachAsset(false);
    }

    public String getAssetKey() {
        return this.assetKey;
    }

    public String getAssetLink() {
        return this.assetLink;
    }

    public String[] getAssetTags() {
        return this.assetTags;
    }

    public Long getFileSize() {
        return this.fileSize;
    }

    public void setAssetKey(final String assetKey) {
        this.assetKey = assetKey;
    }

    public void setAssetLink(final String assetLink) {
        this.assetLink = assetLink;
    }

    public void setAssetTags(final String[] assetTags) {
        this.assetTags = assetTags;
    }

    public void setFileSize(final Long fileSize) {
        this.fileSize = fileSize;
    }
}
