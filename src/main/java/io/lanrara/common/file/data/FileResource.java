package io.lanrara.common.file.data;

import java.io.File;

import lombok.Getter;
import lombok.Setter;

/**
 * A file read from storage: the local copy and, for an outside resource, the URL it came from.
 */
@Getter
@Setter
public class FileResource {
    private boolean localResource;
    private File file;
    private String externalFilePath;
}
