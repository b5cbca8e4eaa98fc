package io.lanrara.common.presentation.annotation;

import io.lanrara.common.presentation.type.UploadFileType;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Upload settings of a file field; the count is kept as text, as in UploadFileData.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface UploadFile {

    String maxUploadCount() default "";

    UploadFileType fileType() default UploadFileType.ALL;
}
