/*
 * Carries SEO title, description and header text for the SeoMetadata template, each in its own
 * column and grouped on one admin tab. The title and description getters run the stored text
 * through StringUtil.sanitize and turn the literal string "NULL" into null. The header getter and
 * all setters work on raw values, so what a caller sets may differ from what the title and
 * description getters return.
 */
package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.persistence.domain.template.EnhancedTemplate;
import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.transformer.TemplateClass;
import io.lanrara.common.jpa.domain.annotation.Text;
import io.lanrara.common.presentation.AdminPresentationGroup;

import jakarta.persistence.Column;

import org.dalnovan.common.presentation.AdminPresentation;
import org.dalnovan.common.util.StringUtil;

@TemplateClass(SeoMetadata.class)
public class SeoMetadataImpl implements EnhancedTemplate {

    @Column(name = "META_TITLE")
    @Description(name = "메타 제목", comment = "메타 데이터 제목에 들어갈 내용")
    @AdminPresentation(friendlyName = "SeoMetadataImpl_MetaTitle", order = 1000,
            tooltip = "SeoMetadataImpl_MetaTitle_Tooltip", tab = "Tab_SeoMetadata",
            tabOrder = 1500,
            group = @AdminPresentationGroup(name = "Group_Metadata", order = 3600))
    protected String metaTitle;

    /**
     * Length 1000 widens the column for longer text, and largeEntry asks the admin form for a
     * multi-line field.
     */
    @Column(name = "META_DESC", length = 1000)
    @Description(name = "메타 설명", comment = "메타 데이터 설명에 들어갈 내용")
    @AdminPresentation(friendlyName = "SeoMetadataImpl_MetaDescription", order = 2000,
            largeEntry = true, tooltip = "SeoMetadataImpl_MetaDescription_Tooltip", tab = "Tab_SeoMetadata",
            tabOrder = 1500,
            group = @AdminPresentationGroup(name = "Group_Metadata", order = 3600))
    protected String metaDescription;

    /**
     * Stores several header entries in one string separated by ';', and the admin form hides the
     * field.
     */
    @Column(name = "META_HEADER")
    @Text
    @Description(name = "메타 헤더", comment = "메타 데이터 헤더에 들어갈 내용을 ';' 로 구분해 문자열로 입력")
    @AdminPresentation(excluded = true, friendlyName = "SeoMetadataImpl_MetaHeader", order = 3000,
            largeEntry = true, tooltip = "SeoMetadataImpl_MetaHeader_Tooltip", tab = "Tab_SeoMetadata",
            tabOrder = 1500,
            group = @AdminPresentationGroup(name = "Group_Metadata", order = 3600))
    protected String metaHeader;


    public String getMetaTitle() {
        String value = StringUtil.sanitize(metaTitle);
        // A stored "NULL" reads back as null, as does any value that sanitize turns into null;
        // otherwise the sanitized text is returned.
        return value == null || value.equals("NULL") ? null : value;
    }

    public String getMetaDescription() {
        String value = StringUtil.sanitize(metaDescription);
        return value == null || value.equals("NULL") ? null : value;
    }

    /**
     * Unlike title and description, returns the stored text as is, with no sanitizing or "NULL"
     * mapping.
     */
    public String getMetaHeader() {
        return metaHeader;
    }

    public void setMetaTitle(String metaTitle) {
        this.metaTitle = metaTitle;
    }

    public void setMetaDescription(String metaDescription) {
        this.metaDescription = metaDescription;
    }

    public void setMetaHeader(String metaHeader) {
        this.metaHeader = metaHeader;
    }
}
