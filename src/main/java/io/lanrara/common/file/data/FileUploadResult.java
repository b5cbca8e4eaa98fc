package io.lanrara.common.file.data;

import io.lanrara.common.util.data.AssetMetadata;

import lombok.Builder;
import lombok.Getter;

/**
 * An uploaded file: where it is served from, its size, type and image metadata.
 */
@Getter
@Builder
public class FileUploadResult {
    private String fullUrl;
    private long fileSize;
    private String mimeType;
    private AssetMetadata assetMetadata;
    private boolean localResource;
}
