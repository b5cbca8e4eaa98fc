/*
 * Each file storage implements this contract and is called through FileServiceExtensionManager's
 * proxy. Every operation returns an ExtensionResultStatusType and hands its value back by filling
 * the ExtensionResultHolder passed in, not through the return value.
 */
package io.lanrara.common.file.service.extension;

import io.lanrara.common.extension.ExtensionHandler;
import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.extension.ExtensionResultStatusType;
import io.lanrara.common.file.data.FileResource;
import io.lanrara.common.file.data.FileResourcePath;
import io.lanrara.common.file.data.FileUploadResult;
import io.lanrara.common.file.service.exception.FileServiceException;

import java.io.File;
import java.util.List;

/**
 * A storage for files: reads a resource into a local file, uploads files, removes a resource.
 */
public interface FileServiceExtensionHandler extends ExtensionHandler {

    /**
     * Fills result with the FileResource found for fullUrl; this is the only one of the three
     * operations declared to throw FileServiceException.
     */
    ExtensionResultStatusType getResource(String fullUrl, String fileName, boolean localResource, ExtensionResultHolder<FileResource> result) throws FileServiceException;

    ExtensionResultStatusType uploadResources(FileResourcePath fileResourcePath, List<File> files, ExtensionResultHolder<List<FileUploadResult>> resultHolder);

    ExtensionResultStatusType removeResource(FileResourcePath path, String url, boolean localResource, ExtensionResultHolder<Boolean> result);
}
