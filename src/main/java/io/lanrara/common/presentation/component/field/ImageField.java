/*
 * Attached-asset field fixed to the image type, both as its presentation field type and as its
 * upload file type. An asset given as object input is reduced to its URI before being stored as
 * input text.
 */
package io.lanrara.common.presentation.component.field;

import io.lanrara.common.jpa.domain.embedded.AttachAsset;
import io.lanrara.common.presentation.type.PresentationFieldType;
import io.lanrara.common.presentation.type.UploadFileType;
import lombok.Data;

@Data
public class ImageField extends AttachAssetField<ImageField> {
    public ImageField() {
        type = PresentationFieldType.IMAGE;
    }

    public UploadFileType getUploadFieldType() {
        return UploadFileType.IMAGE;
    }

    @Override
    public void setObjectInputValue(AttachAsset value) {
        // A null asset clears the input instead of being dereferenced.
        if (value == null) {
            setInputValue(null);
        } else {
            setInputValue(value.getUri());
        }
    }

    @Override
    public ImageField clone() {
        // Only the asset key and file size are set on the new instance here; the rest is left to
        // the superclass clone.
        return super.clone(
                new ImageField()
                        .withAssetKey(getAssetKey())
                        .withFileSize(getFileSize())
        );
    }
}
