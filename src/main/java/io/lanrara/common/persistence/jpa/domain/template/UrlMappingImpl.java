/*
 * Stores an entity's public URL and URL prefix as columns that are indexed for search and sortable
 * as keywords. Its @TemplateClass declares it as the template for UrlMapping. Through
 * @EntityListeners it attaches UrlMappingListener, so persist, update and remove events on
 * entities carrying these fields are logged.
 */
package io.lanrara.common.persistence.jpa.domain.template;

import io.lanrara.common.persistence.domain.annotation.Description;
import io.lanrara.common.persistence.domain.template.EnhancedTemplate;
import io.lanrara.common.persistence.jpa.domain.annotation.IndexField;
import io.lanrara.common.persistence.jpa.domain.annotation.Unique;
import io.lanrara.common.persistence.jpa.domain.template.listener.UrlMappingListener;
import io.lanrara.common.transformer.TemplateClass;
import io.lanrara.common.util.UrlUtil;

import jakarta.persistence.Column;
import jakarta.persistence.EntityListeners;

import java.io.Serializable;

import org.hibernate.search.engine.backend.types.Sortable;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.KeywordField;

@TemplateClass(UrlMapping.class)
@EntityListeners(value = {
        UrlMappingListener.class
})
public class UrlMappingImpl implements Serializable, EnhancedTemplate {

    @Column(name = "URL")
    @IndexField
    @Description(name = "URL",
            comment = "Front Site에서 이 정보에 접근할 수 있는 URL 정보")
    @KeywordField(sortable = Sortable.YES)
    protected String url;

    // Unlike url, this field is marked @Unique; its description calls it the prefix always added
    // when the front site builds an access URL.
    @Column(name = "URL_PREFIX")
    @Unique
    @KeywordField(sortable = Sortable.YES)
    @Description(name = "URL Prefix", comment = "Front Site에서 접근 URL을 생성할 때 항상 붙는 접두어")
    protected String urlPrefix;

    public void generateUrl() {
        setUrl("buildLink");
    }

    // Returns the stored field passed through UrlUtil.getAvailableUrl. Callers, including
    // UrlMappingListener, therefore see UrlUtil's result rather than the raw field.
    public String getUrl() {
        return UrlUtil.getAvailableUrl(url, false);
    }

    public String getUrlPrefix() {
        return urlPrefix;
    }

    public void setUrl(final String url) {
        this.url = url;
    }

    public void setUrlPrefix(final String urlPrefix) {
        this.urlPrefix = urlPrefix;
    }
}
