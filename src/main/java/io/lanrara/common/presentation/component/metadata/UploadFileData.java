/*
 * Holds upload settings for a file field: the allowed file type, whether a tag is shown, and the
 * maximum upload count and size, which stay as unparsed strings. They are set fluently, through
 * setters, or from YAML text via setYamlPropertyValue. That method converts the file type and the
 * boolean value from their string forms.
 */
package io.lanrara.common.presentation.component.metadata;

import io.lanrara.common.presentation.type.UploadFileType;

import java.io.Serializable;

import org.apache.commons.lang3.BooleanUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UploadFileData implements Serializable {

    private static final Logger log = LoggerFactory.getLogger(UploadFileData.class);
    protected UploadFileType fileType = UploadFileType.ALL;
    protected boolean showTag = true;
    protected String maxUploadCount = "";
    protected String maxUploadSize = "";

    public UploadFileData withFileType(UploadFileType fileType) {
        this.fileType = fileType;
        return this;
    }

    public UploadFileData withShowTag(boolean showTag) {
        this.showTag = showTag;
        return this;
    }

    public UploadFileData withMaxUploadCount(String maxUploadCount) {
        this.maxUploadCount = maxUploadCount;
        return this;
    }

    public UploadFileData withMaxUploadSize(String maxUploadSize) {
        this.maxUploadSize = maxUploadSize;
        return this;
    }

    /**
     * Unknown property names are ignored. A null property throws NullPointerException from the
     * String switch.
     */
    public void setYamlPropertyValue(String property, String value) {
        switch (property) {
            case "maxUploadCount":
                this.maxUploadCount = value;
                break;
            case "maxUploadSize":
                this.maxUploadSize = value;
                break;
            case "fileType":
                this.fileType = getUploadFileType(value);
                break;
            case "showTag":
                try {
                    // BooleanUtils.toBoolean accepts words such as "true", "yes" or "on"
                    // regardless of case. Any other text, including null, sets showTag to false
                    // rather than keeping it.
                    this.showTag = BooleanUtils.toBoolean(value);
                } catch (Exception e) {
                    // keep the current value
                }
                break;
        }
    }

    /**
     * Any exception from valueOf, as for a name with no matching constant, is logged and gives
     * ALL. A bad value therefore resets an earlier file type instead of keeping it.
     */
    private UploadFileType getUploadFileType(String value) {
        try {
            return UploadFileType.valueOf(value);
        } catch (Exception e) {
            log.warn("UploadFileType " + value + " is not found.");
            return UploadFileType.ALL;
        }
    }

    public UploadFileType getFileType() {
        return this.fileType;
    }

    public boolean isShowTag() {
        return this.showTag;
    }

    public String getMaxUploadCount() {
        return this.maxUploadCount;
    }

    public String getMaxUploadSize() {
        return this.maxUploadSize;
    }

    public void setFileType(final UploadFileType fileType) {
        this.fileType = fileType;
    }

    public void setShowTag(final boolean showTag) {
        this.showTag = showTag;
    }

    public void setMaxUploadCount(final String maxUploadCount) {
        this.maxUploadCount = maxUploadCount;
    }

    public void setMaxUploadSize(final String maxUploadSize) {
        this.maxUploadSize = maxUploadSize;
    }
}
