package io.lanrara.common.presentation.type;

/**
 * Kinds of files an upload field accepts.
 */
public enum UploadFileType {
    ALL, IMAGE
}
