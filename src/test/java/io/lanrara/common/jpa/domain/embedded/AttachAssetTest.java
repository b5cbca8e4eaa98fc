/*
 * Round-trips an asset through its JSON form and builds assets from a plain URL and from a bare
 * key. Empty or malformed input gives an asset that does not validate.
 */
package io.lanrara.common.jpa.domain.embedded;

import static org.assertj.core.api.Assertions.assertThat;

import io.lanrara.common.util.StringUtil;

import org.junit.jupiter.api.Test;

/** The forms an asset is read from, as the upload fields hand them over. */
class AttachAssetTest {

    @Test
    void readsJsonUrlAndKeyAndRejectsTheRest() {
        // Each with... call returns the asset, so the calls chain.
        AttachAsset stored = new AttachAsset().withAssetKey("img/a.png").withAssetUrl("https://cdn.test/img/a.png")
                .withFileSize(12L).withAssetTags(new String[]{"x"});
        AttachAsset fromJson = AttachAsset.create(StringUtil.toJson(stored));
        assertThat(fromJson.getAssetKey()).isEqualTo("img/a.png");
        assertThat(fromJson.getFileSize()).isEqualTo(12L);
        assertThat(fromJson.getAssetTags()).containsExactly("x");

        AttachAsset fromUrl = AttachAsset.create("https://cdn.test/img/b.png");
        // From a URL, the key is the path without its leading slash: img/b.png.
        assertThat(fromUrl.getAssetKey()).isEqualTo("img/b.png");
        // Passing a URL-built asset's getUri back to create yields the same URL.
        assertThat(AttachAsset.create(fromUrl.getUri()).getAssetUrl()).isEqualTo("https://cdn.test/img/b.png");

        AttachAsset fromKey = AttachAsset.create("img/c.png");
        assertThat(fromKey.validateAsset()).isTrue();
        // The upload file made from a key-built asset keeps the key as its URI.
        assertThat(fromKey.getUploadFile().getAttachAsset().getUri()).isEqualTo("img/c.png");

        assertThat(AttachAsset.create("").validateAsset()).isFalse();
        // Text that starts like JSON but does not parse gives an invalid asset, not an exception.
        assertThat(AttachAsset.create("{not json").validateAsset()).isFalse();
    }
}
