package io.lanrara.common.util;

import io.lanrara.common.util.data.AssetMetadata;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.nio.file.Files;

import javax.imageio.ImageIO;

public final class FileUtil {
    private FileUtil() {
    }

    /**
     * Width and height of an image; empty metadata for anything that is not a readable image. The stream
     * is closed.
     */
    public static AssetMetadata getImageMetadata(InputStream inputStream) {
        AssetMetadata metadata = new AssetMetadata();
        try (InputStream in = inputStream) {
            BufferedImage image = ImageIO.read(in);
            if (image != null) {
                metadata.setWidth(image.getWidth());
                metadata.setHeight(image.getHeight());
            }
        } catch (IOException ignored) {
            // not an image
        }
        return metadata;
    }

    /**
     * The MIME type from the file's content or name; "application/octet-stream" when unknown.
     */
    public static String getMimeType(File file) {
        String mimeType = null;
        try {
            mimeType = Files.probeContentType(file.toPath());
        } catch (IOException ignored) {
            // fall back to the name
        }
        if (mimeType == null) {
            mimeType = URLConnection.guessContentTypeFromName(file.getName());
        }
        return mimeType == null ? "application/octet-stream" : mimeType;
    }
}
