package io.lanrara.common.file.data;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * A local directory for files; the path ends with a separator.
 */
@Getter
@AllArgsConstructor
public class FileResourcePath {
    private final String path;
}
