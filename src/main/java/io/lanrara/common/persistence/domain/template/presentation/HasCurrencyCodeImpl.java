/*
 * Template bound to HasCurrencyCode, holding only the currency code. It declares Serializable
 * alongside EnhancedTemplate.
 */
package io.lanrara.common.persistence.domain.template.presentation;

import io.lanrara.common.persistence.domain.template.EnhancedTemplate;
import io.lanrara.common.transformer.TemplateClass;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

@TemplateClass(value = HasCurrencyCode.class)
@Getter
@Setter
public class HasCurrencyCodeImpl implements Serializable, EnhancedTemplate {

	protected String currencyCode;

}
