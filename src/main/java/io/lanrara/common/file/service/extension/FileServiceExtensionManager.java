/*
 * Binds the generic ExtensionManager to FileServiceExtensionHandler as a named Spring service.
 */
package io.lanrara.common.file.service.extension;

import io.lanrara.common.extension.ExtensionManager;

import org.springframework.stereotype.Service;

@Service(FileServiceExtensionManager.BEAN_NAME)
public class FileServiceExtensionManager extends ExtensionManager<FileServiceExtensionHandler> {

    public static final String BEAN_NAME = "rcmFileServiceExtensionManager";

    public FileServiceExtensionManager() {
        super(FileServiceExtensionHandler.class);
    }
}
