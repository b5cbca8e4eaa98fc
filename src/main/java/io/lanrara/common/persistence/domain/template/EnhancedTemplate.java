package io.lanrara.common.persistence.domain.template;

/**
 * Marker for enhanced template classes.
 */
public interface EnhancedTemplate {
}
