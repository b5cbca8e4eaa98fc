/*
 * Holds the URL and URL prefix columns linked to UrlMapping through TemplateClass, and indexes
 * both as sortable keyword fields for search. The setters store values exactly as given. Only
 * reads of url are filtered, so the column keeps the unfiltered text.
 */
package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.persistence.jpa.domain.template.UrlMapping;
import io.lanrara.common.persistence.domain.template.EnhancedTemplate;
import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IndexField;
import io.lanrara.common.jpa.domain.annotation.Unique;
import io.lanrara.common.persistence.jpa.domain.template.listener.UrlMappingListener;
import io.lanrara.common.transformer.TemplateClass;
import io.lanrara.common.util.RequestUtil;

import jakarta.persistence.Column;
import jakarta.persistence.EntityListeners;

import java.io.Serializable;

import org.hibernate.search.engine.backend.types.Sortable;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.KeywordField;

/**
 * Template for UrlMapping; UrlMappingListener receives this entity's lifecycle callbacks.
 */
@TemplateClass(UrlMapping.class)
@EntityListeners(UrlMappingListener.class)
public class UrlMappingImpl implements Serializable, EnhancedTemplate {

	/**
	 * Indexed both through IndexField and as a sortable keyword, and holds the raw value passed to
	 * setUrl.
	 */
	@Column(name = "URL")
	@IndexField
	@Description(name = "URL", comment = "Front Site에서 이 정보에 접근할 수 있는 URL 정보")
	@KeywordField(sortable = Sortable.YES)
	protected String url;

	public void generateUrl() {
		// Goes through setUrl, so the fixed value ends up in the url field, and getUrl returns it
		// after RequestUtil.getAvailableUrl.
		this.setUrl("buildLink");
	}

	/**
	 * Marked unique, so two mappings may not share a prefix.
	 */
	@Column(name = "URL_PREFIX")
	@Unique
	@KeywordField(sortable = Sortable.YES)
	@Description(name = "URL Prefix", comment = "Front Site에서 접근 URL을 생성할 때 항상 붙는 접두어")
	protected String urlPrefix;

	/**
	 * The stored value passes through RequestUtil.getAvailableUrl, so this can differ from what
	 * setUrl received.
	 */
	public String getUrl() {
		return RequestUtil.getAvailableUrl(url, false);
	}

	/**
	 * Unlike getUrl, this returns the prefix unfiltered.
	 */
	public String getUrlPrefix() {
		return urlPrefix;
	}

	/**
	 * Does no normalisation; the stored text is only adjusted when it is read.
	 */
	public void setUrl(final String url) {
		this.url = url;
	}

	public void setUrlPrefix(final String urlPrefix) {
		this.urlPrefix = urlPrefix;
	}
}
