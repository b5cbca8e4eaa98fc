package io.lanrara.common.persistence.domain.template;

import java.io.Serializable;

/**
 * Marker for classes that can be transformed.
 */
public interface ClassTransformTarget extends Serializable {
}
