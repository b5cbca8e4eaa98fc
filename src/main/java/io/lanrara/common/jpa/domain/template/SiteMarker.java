package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.persistence.domain.template.ClassTransformTarget;

/**
 * Marks the site entity.
 */
public interface SiteMarker<T> extends ClassTransformTarget {
}
