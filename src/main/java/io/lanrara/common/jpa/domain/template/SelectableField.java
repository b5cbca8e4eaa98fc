package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.persistence.domain.template.ClassTransformTarget;

/**
 * Marks an entity whose values are offered for selection.
 */
public interface SelectableField<T> extends ClassTransformTarget {
}
