package io.lanrara.common.file.service;

import io.lanrara.common.file.data.FileResourcePath;

import java.io.File;
import java.nio.file.Paths;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

@Service("rcmFileService")
public class FileService {

    /**
     * The tenant's directory for temporary files under the system's temp directory ("default" without a tenant).
     */
    public FileResourcePath createTempFileResourcePath(String tenantAlias) {
        String tenant = StringUtils.defaultIfEmpty(tenantAlias, "default");
        return new FileResourcePath(Paths.get(System.getProperty("java.io.tmpdir"), tenant) + File.separator);
    }
}
