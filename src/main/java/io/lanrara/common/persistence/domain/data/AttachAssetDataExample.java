/*
 * Holds two constant JSON-like text samples: one asset object with key, size and URL fields, and a
 * wrapper whose array repeats that shape twice.
 */
package io.lanrara.common.persistence.domain.data;

public class AttachAssetDataExample {
    /**
     * Single asset shape with assetKey, fileSize and assetUrl, each set to the same literal
     * string.
     */
    public static final String ATTACH_ASSET = "{\n" +
            "  \"assetKey\": \"fake_data\",\n" +
            "  \"fileSize\": \"fake_data\",\n" +
            "  \"assetUrl\": \"fake_data\",\n" +
            "}";

    /**
     * Wraps two copies of the single-asset shape in an assets array.
     */
    public static final String ATTACH_ASSET_LIST = "{\n" +
            "  \"assets\": [\n" +
            "   \"{\n" +
            "     \"assetKey\": \"fake_data\",\n" +
            "     \"fileSize\": \"fake_data\",\n" +
            "     \"assetUrl\": \"fake_data\",\n" +
            "     },\n" +
            "   \"{\n" +
            "     \"assetKey\": \"fake_data\",\n" +
            "     \"fileSize\": \"fake_data\",\n" +
            "     \"assetUrl\": \"fake_data\",\n" +
            "     }\n" +
            "  ]\n" +
            "}";
}
