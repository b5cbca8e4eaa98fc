/*
 * Template bound to HasAssetUrls, holding a list of asset URL strings that stays null until set.
 */
package io.lanrara.common.persistence.domain.template.presentation;

import io.lanrara.common.persistence.domain.template.EnhancedTemplate;
import io.lanrara.common.transformer.TemplateClass;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@TemplateClass(value = HasAssetUrls.class)
@Getter
@Setter
public class HasAssetUrlsImpl implements EnhancedTemplate {

	protected List<String> assetUrls;
	
}
