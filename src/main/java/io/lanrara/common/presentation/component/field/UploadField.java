/*
 * Describes an upload form field that holds its value as an attach asset, not as input text, plus
 * display and limit settings: tag visibility, accepted file type and a maximum size. The fluent
 * with* setters return this, so configuration can be chained.
 */
package io.lanrara.common.presentation.component.field;

import io.lanrara.common.jpa.domain.embedded.AttachAsset;
import io.lanrara.common.presentation.type.PresentationFieldType;
import io.lanrara.common.presentation.type.UploadFileType;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@EqualsAndHashCode
@ToString
public class UploadField extends AttachAssetField<UploadField> {

    protected boolean showTag = true;
    protected UploadFileType uploadFileType;
    protected Integer maxSize;

    public UploadField() {
        this.type = PresentationFieldType.UPLOAD;
    }

    /**
     * Hides a null setting by reporting ALL, while the field itself stays null.
     */
    public UploadFileType getUploadFileType() {
        return uploadFileType == null ? UploadFileType.ALL : uploadFileType;
    }

    public UploadField withUploadFileType(UploadFileType uploadFileType) {
        this.uploadFileType = uploadFileType;
        return this;
    }

    public UploadField withMaxSize(Integer maxSize) {
        this.maxSize = maxSize;
        return this;
    }

    @Override
    public void setObjectInputValue(AttachAsset value) {
        // Stores the object value as the field's attach asset instead of turning it into input
        // text.
        setAttachAsset(value);
    }

    @Override
    public UploadField clone() {
        // Copies asset key, file size and the upload settings into a new instance, then lets the
        // parent clone copy the shared state. The raw uploadFileType is passed rather than the
        // getter, so an unset type stays null in the copy.
        return super.clone(new UploadField()
                .withAssetKey(getAssetKey())
                .withFileSize(getFileSize())
                .withUploadFileType(uploadFileType)
                .withMaxSize(maxSize)
                .withShowTag(showTag)
        );
    }

    public UploadField withShowTag(boolean showTag) {
        this.showTag = showTag;
        return this;
    }
}
