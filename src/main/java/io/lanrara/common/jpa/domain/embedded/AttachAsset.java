package io.lanrara.common.jpa.domain.embedded;

import io.lanrara.common.jpa.domain.data.UploadFile;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.ObjectMapper;

import jakarta.persistence.Column;
import jakarta.persistence.Embeddable;

import java.io.Serializable;
import java.net.URI;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.StringUtils;

/**
 * A file stored for an entity: its storage key, public url, size, link and tags.
 * Written as JSON by the upload fields, or given as a bare url or key (see create).
 */
@Embeddable
@Getter
@Setter
@JsonIgnoreProperties(ignoreUnknown = true)
public class AttachAsset implements Serializable {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    @Column(name = "ASSET_KEY")
    protected String assetKey;

    @Column(name = "ASSET_URL")
    protected String assetUrl;

    @Column(name = "FILE_SIZE")
    protected Long fileSize;

    @Column(name = "ASSET_LINK")
    protected String assetLink;

    @Column(name = "ASSET_TAGS")
    protected String[] assetTags;

    /**
     * Reads an asset from its JSON form; any other text is an absolute url (whose path, without
     * the leading slash, is the key) or else a storage key. Unreadable JSON or blank text gives an
     * empty, invalid asset.
     */
    public static AttachAsset create(String value) {
        AttachAsset asset = new AttachAsset();
        String text = StringUtils.trimToEmpty(value);
        if (text.startsWith("{")) {
            try {
                return MAPPER.readValue(text, AttachAsset.class);
            } catch (Exception e) {
                return asset;
            }
        }
        if (text.contains("://")) {
            asset.setAssetUrl(text);
            try {
                asset.setAssetKey(StringUtils.removeStart(URI.create(text).getPath(), "/"));
            } catch (IllegalArgumentException e) {
                asset.setAssetKey(null);
            }
        } else if (!text.isEmpty()) {
            asset.setAssetKey(text);
        }
        return asset;
    }

    /**
     * Valid when it has a url or a key to find the file by.
     */
    public boolean validateAsset() {
        return StringUtils.isNotBlank(assetUrl) || StringUtils.isNotBlank(assetKey);
    }

    /**
     * The url, else the key: the text that create reads back into this asset.
     */
    @JsonIgnore
    public String getUri() {
        return StringUtils.isNotBlank(assetUrl) ? assetUrl : assetKey;
    }

    @JsonIgnore
    public UploadFile getUploadFile() {
        UploadFile file = new UploadFile();
        file.setAssetKey(assetKey);
        file.setAssetUrl(assetUrl);
        file.setFileSize(fileSize);
        file.setAssetLink(assetLink);
        file.setAssetTags(assetTags);
        return file;
    }

    public AttachAsset withAssetKey(String assetKey) {
        this.assetKey = assetKey;
        return this;
    }

    public AttachAsset withAssetUrl(String assetUrl) {
        this.assetUrl = assetUrl;
        return this;
    }

    public AttachAsset withFileSize(Long fileSize) {
        this.fileSize = fileSize;
        return this;
    }

    public AttachAsset withAssetLink(String assetLink) {
        this.assetLink = assetLink;
        return this;
    }

    public AttachAsset withAssetTags(String[] assetTags) {
        this.assetTags = assetTags;
        return this;
    }
}
