/*
 * Carries one uploaded file's asset values as a mutable bean. getAttachAsset copies them into a
 * new AttachAsset, giving it its own copy of the tag array, and clone goes through that copy back
 * to a new UploadFile.
 */
package io.lanrara.common.jpa.domain.data;

import io.lanrara.common.jpa.domain.embedded.AttachAsset;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * One file of a multiple upload field, with the values of its AttachAsset.
 */
@Getter
@Setter
public class UploadFile implements Serializable, Cloneable {

    protected String assetKey;

    protected String assetUrl;

    protected Long fileSize;

    protected String assetLink;

    protected String[] assetTags;

    public AttachAsset getAttachAsset() {
        return new AttachAsset()
                .withAssetKey(assetKey)
                .withAssetUrl(assetUrl)
                .withFileSize(fileSize)
                .withAssetLink(assetLink)
                .withAssetTags(assetTags == null ? null : assetTags.clone());
    }

    @Override
    public UploadFile clone() {
        // getUploadFile passes the tag array on as it is, so the copy keeps the array that
        // getAttachAsset cloned and shares none with this one.
        return getAttachAsset().getUploadFile();
    }
}
