/*
 * Holds a version string and a publish status, and is Serializable. It is tied by @TemplateClass
 * to HasVersion, and DRAFT is used wherever the status is missing.
 */
package io.lanrara.common.persistence.domain.template.presentation;

import io.lanrara.common.documentation.RestDataField;
import io.lanrara.common.persistence.domain.template.EnhancedTemplate;
import io.lanrara.common.persistence.domain.type.PublishStatusType;
import io.lanrara.common.transformer.TemplateClass;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

@TemplateClass(HasVersion.class)
@Getter
@Setter
public class HasVersionImpl implements Serializable, EnhancedTemplate {
    @RestDataField(name = "VERSION", description = "현재 데이터의 버전 정보를 저장한다", example = "f01409d7-de6d")
    protected String version;

    @RestDataField(name = "출판 상태", description = "현재 데이터의 출판 상태를 저장한다", example = "PublishStatusType, PUBLISHED|DRAFT|OUT_DATED|DISCARDED")
    protected PublishStatusType publishStatus;

    /**
     * A field that was never set, and so is still null, reads as DRAFT.
     */
    public PublishStatusType getPublishStatus () {
        return publishStatus == null ? PublishStatusType.DRAFT : publishStatus;
    }

    /**
     * Null is turned into DRAFT before it is stored, so after any call to this setter the field
     * itself is non-null.
     */
    public void setPublishStatus (PublishStatusType publishStatus) {
        this.publishStatus = publishStatus == null ? PublishStatusType.DRAFT : publishStatus;
    }
}
