/*
 * Supplies the url and urlPrefix fields and the methods that the transform adds to UrlMapping
 * classes, both fields indexed in MongoDB. Reads of the URL go through UrlUtil, while writes store
 * the value as given.
 */
package io.lanrara.common.persistence.mongo.template;

import io.lanrara.common.persistence.domain.annotation.Description;
import io.lanrara.common.persistence.domain.template.EnhancedTemplate;
import io.lanrara.common.transformer.TemplateClass;
import io.lanrara.common.util.UrlUtil;

import java.io.Serializable;

import org.springframework.data.mongodb.core.index.Indexed;

@TemplateClass(UrlMapping.class)
public class UrlMappingImpl implements Serializable, EnhancedTemplate {

    @Indexed
    @Description(name = "URL", comment = "Front Site에서 이 정보에 접근할 수 있는 URL 정보")
    protected String url;

    @Indexed
    @Description(name = "URL Prefix", comment = "Front Site에서 접근 URL을 생성할 때 항상 붙는 접두어")
    protected String urlPrefix;

    /**
     * Always stores the fixed literal through setUrl, overwriting any earlier URL.
     */
    public void generateUrl() {
        this.setUrl("buildLink");
    }

    /**
     * Passes the stored value to UrlUtil.getAvailableUrl with false on each call, so the getter
     * can differ from the raw field.
     */
    public String getUrl() {
        return UrlUtil.getAvailableUrl(this.url, false);
    }

    public String getUrlPrefix() {
        return urlPrefix;
    }

    /**
     * Stores the value unchanged; nothing is adjusted until it is read back.
     */
    public void setUrl(final String url) {
        this.url = url;
    }

    public void setUrlPrefix(final String urlPrefix) {
        this.urlPrefix = urlPrefix;
    }
}
