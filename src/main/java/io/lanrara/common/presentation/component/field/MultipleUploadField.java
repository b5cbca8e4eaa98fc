/*
 * Backs a form field that holds a list of upload files on two sides. The input side is files,
 * which is filled by parsing the text given to setInputValue. The value side is uploadedFiles,
 * which is set by setObjectInputValue or setAttachAssets. The Field base reaches them through
 * getObjectInputValue and getObjectValue. Fluent with-methods set limits such as maxCount and
 * maxSize and return this, and clone builds a new field from cloned input files.
 */
package io.lanrara.common.presentation.component.field;

import io.lanrara.common.jpa.domain.data.UploadFile;
import io.lanrara.common.jpa.domain.embedded.AttachAsset;
import io.lanrara.common.presentation.type.PresentationFieldType;
import io.lanrara.common.presentation.type.UploadFileType;
import io.lanrara.common.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Lombok builds equals and hashCode from this class's own fields only, ignoring those declared in
 * Field.
 */
@EqualsAndHashCode(callSuper = false)
@Data
public class MultipleUploadField extends Field<MultipleUploadField, List<UploadFile>> {

    protected List<UploadFile> files;

    protected List<UploadFile> uploadedFiles;

    protected List<String> deleteFiles;

    protected UploadFileType uploadFileType;

    protected Integer maxCount;

    protected Integer maxSize;

    protected boolean showTag;

    /**
     * Every list starts empty so setInputValue can append to files without a null check, and tag
     * display starts on.
     */
    public MultipleUploadField() {
        this.showTag = true;
        this.files = new ArrayList<>();
        this.uploadedFiles = new ArrayList<>();
        this.deleteFiles = new ArrayList<>();
        this.type = PresentationFieldType.UPLOAD_MULTIPLE;
    }

    /**
     * A null maxCount means no limit was set, so it is not single mode; only a value of exactly 1
     * is.
     */
    public boolean isSingleFileMode() {
        return this.maxCount != null && this.maxCount == 1;
    }

    public MultipleUploadField withFiles(List<UploadFile> files) {
        this.files = files;
        return this;
    }

    public MultipleUploadField withUploadFileType(UploadFileType uploadFileType) {
        this.uploadFileType = uploadFileType;
        return this;
    }

    public MultipleUploadField withMaxCount(Integer maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public MultipleUploadField withMaxSize(Integer maxSize) {
        this.maxSize = maxSize;
        return this;
    }

    /**
     * Builds a new list whose elements come from UploadFile.clone; files must not be null here or
     * the stream call fails.
     */
    protected List<UploadFile> cloneUploadFiles() {
        return this.getFiles().stream().map(UploadFile::clone).collect(Collectors.toList());
    }

    public MultipleUploadField withShowTag(boolean showTag) {
        this.showTag = showTag;
        return this;
    }

    @Override
    public void setInputValue(String inputValue) {
        // Field keeps the raw text first; the parsing below only fills files.
        super.setInputValue(inputValue);
        if (StringUtils.isNotEmpty(inputValue)) {
            // Passes the text through removeBetween with the list brackets, splits it on commas,
            // and passes each piece through removeBetween with quotes before building an
            // AttachAsset.
            inputValue = StringUtil.removeBetween(inputValue, "[", "]");
            List<String> assets = StringUtil.split(inputValue, ",");
            for (String asset : assets) {
                asset = StringUtil.removeBetween(asset, "\"", "\"");
                AttachAsset uploaded = AttachAsset.create(asset);
                // Pieces failing validateAsset are dropped with no error, and valid ones are
                // appended, so files already present stay and a second call adds to them.
                if (uploaded.validateAsset()) {
                    this.files.add(uploaded.getUploadFile());
                }
            }
        } else {
            // Empty or null text replaces files with a fresh list rather than clearing the old
            // list in place.
            this.files = new ArrayList<>();
        }
    }

    public MultipleUploadField withUploadedFiles(List<UploadFile> uploadedFiles) {
        this.uploadedFiles = uploadedFiles;
        return this;
    }

    /**
     * Reads the input side, files, not uploadedFiles; a null or empty list yields a new empty
     * list.
     */
    public List<AttachAsset> getAttachAssets() {
        List<AttachAsset> assets = new ArrayList<>();
        if (CollectionUtils.isEmpty(this.getFiles())) {
            return assets;
        }

        for (UploadFile file : this.getFiles()) {
            assets.add(file.getAttachAsset());
        }
        return assets;
    }

    public MultipleUploadField withDeleteFiles(List<String> deleteFiles) {
        this.deleteFiles = deleteFiles;
        return this;
    }

    public void setAttachAssets(List<AttachAsset> attachAssets) {
        // A null or empty argument leaves uploadedFiles as it was instead of clearing it.
        if (CollectionUtils.isNotEmpty(attachAssets)) {
            List<UploadFile> files = attachAssets.stream().map(attachAsset -> attachAsset.getUploadFile()).collect(Collectors.toList());
            this.setUploadedFiles(files);
        }
    }

    /**
     * The value side reports uploadedFiles and the input getter below reports files, yet setting
     * the input object writes to uploadedFiles, not files.
     */
    @Override
    public List<UploadFile> getObjectValue() {
        return this.getUploadedFiles();
    }

    @Override
    public List<UploadFile> getObjectInputValue() {
        return this.getFiles();
    }

    @Override
    public void setObjectInputValue(List<UploadFile> value) {
        this.setUploadedFiles(value);
    }

    /**
     * uploadedFiles and deleteFiles are not handed to the new instance here, so it holds its
     * constructor's empty lists for them when super.clone runs.
     */
    @Override
    public MultipleUploadField clone() {
        return super.clone(new MultipleUploadField().withFiles(this.cloneUploadFiles()).withUploadFileType(this.getUploadFileType()).withMaxCount(this.getMaxCount()).withMaxSize(this.getMaxSize()).withShowTag(this.showTag));
    }
}
