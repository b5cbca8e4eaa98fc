/*
 * Form field that holds several uploaded files in three lists. files is the input side, filled by
 * parsing a submitted string of asset references in setInputValue. uploadedFiles is the object
 * value, set from attach assets or through setObjectInputValue. deleteFiles is set only through
 * its builder. getObjectValue reads uploadedFiles, while getObjectInputValue and getAttachAssets
 * read files, so the two sides stay apart unless callers copy between them. The with* methods
 * return this for chaining, and clone builds a new field from that chain.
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

@Data
@EqualsAndHashCode(callSuper = false)
public class MultipleUploadField extends Field<MultipleUploadField, List<UploadFile>> {
    protected List<UploadFile> files = new ArrayList<>();
    protected List<UploadFile> uploadedFiles = new ArrayList<>();
    protected List<String> deleteFiles = new ArrayList<>();
    protected UploadFileType uploadFileType;
    protected Integer maxCount;
    protected Integer maxSize;
    protected boolean showTag = true;

    public MultipleUploadField() {
        this.type = PresentationFieldType.UPLOAD_MULTIPLE;
    }

    public boolean isSingleFileMode() {
        // A null maxCount means no limit and therefore not single mode; the Integer is unboxed for
        // the comparison, so any Integer holding 1 matches.
        return maxCount != null && maxCount == 1;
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
     * Clones each element so the copy's list and items can change without affecting this field;
     * files must be non-null.
     */
    protected List<UploadFile> cloneUploadFiles() {
        List<UploadFile> files = getFiles()
                .stream()
                .map(UploadFile::clone)
                .collect(Collectors.toList());
        return files;
    }

    public MultipleUploadField withShowTag(boolean showTag) {
        this.showTag = showTag;
        return this;
    }

    @Override
    public void setInputValue(String inputValue) {
        // The superclass stores the raw string before parsing, so it is kept even when no asset in
        // it validates.
        super.setInputValue(inputValue);
        if (StringUtils.isNotEmpty(inputValue)) {
            // The bracket and quote delimiters passed here expect a bracketed, comma-separated
            // list of quoted asset strings.
            inputValue = StringUtil.removeBetween(inputValue, "[", "]");
            List<String> assets = StringUtil.split(inputValue, ",");
            for (String asset: assets) {
                asset = StringUtil.removeBetween(asset, "\"", "\"");
                AttachAsset uploaded = AttachAsset.create(asset);
                // Assets that fail validation are skipped without error, and valid ones are
                // appended to the existing files list rather than replacing it.
                if (uploaded.validateAsset()) {
                    this.files.add(uploaded.getUploadFile());
                }
            }
        }
        else {
            // Empty or null input clears the files by putting a new list in place.
            this.files = new ArrayList<>();
        }
    }

    public MultipleUploadField withUploadedFiles(List<UploadFile> uploadedFiles) {
        this.uploadedFiles = uploadedFiles;
        return this;
    }

    public List<AttachAsset> getAttachAssets() {
        List<AttachAsset> assets = new ArrayList<>();
        // Null or empty files give an empty list.
        if (CollectionUtils.isEmpty(getFiles())) return assets;
        for (UploadFile file: getFiles()) {
            assets.add(file.getAttachAsset());
        }
        return assets;
    }

    public MultipleUploadField withDeleteFiles(List<String> deleteFiles) {
        this.deleteFiles = deleteFiles;
        return this;
    }

    public void setAttachAssets(List<AttachAsset> attachAssets) {
        // An empty or null argument leaves uploadedFiles unchanged instead of clearing it.
        if (CollectionUtils.isNotEmpty(attachAssets)) {
            List<UploadFile> files = attachAssets.stream()
                    .map(attachAsset -> attachAsset.getUploadFile())
                    .collect(Collectors.toList());
            setUploadedFiles(files);
        }
    }

    @Override
    public List<UploadFile> getObjectValue() {
        return getUploadedFiles();
    }

    @Override
    public List<UploadFile> getObjectInputValue() {
        return getFiles();
    }

    @Override
    public void setObjectInputValue(List<UploadFile> value) {
        setUploadedFiles(value);
    }

    @Override
    public MultipleUploadField clone() {
        return super.clone(
                new MultipleUploadField()
                        .withFiles(cloneUploadFiles())
                        .withUploadFileType(getUploadFileType())
                        .withMaxCount(getMaxCount())
                        .withMaxSize(getMaxSize())
                        .withShowTag(showTag)
        );
    }
}
