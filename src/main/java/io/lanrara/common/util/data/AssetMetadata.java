package io.lanrara.common.util.data;

import java.io.Serializable;

import lombok.Data;

/**
 * What is known of an uploaded asset: the pixel size of an image.
 */
@Data
public class AssetMetadata implements Serializable {
    private Integer width;
    private Integer height;
}
