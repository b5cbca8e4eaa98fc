/*
 * Template bound by @TemplateClass to HasAmount, carrying a BigDecimal amount and its currency
 * code, with Lombok getters and setters.
 */
package io.lanrara.common.persistence.domain.template.presentation;

import io.lanrara.common.persistence.domain.template.EnhancedTemplate;
import io.lanrara.common.transformer.TemplateClass;

import java.math.BigDecimal;

import lombok.Getter;
import lombok.Setter;

@TemplateClass(value = HasAmount.class)
@Getter
@Setter
public class HasAmountImpl implements EnhancedTemplate {

	protected BigDecimal amount;
	protected String currencyCode;
	
}
