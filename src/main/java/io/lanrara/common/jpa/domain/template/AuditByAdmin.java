package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.persistence.domain.template.ClassTransformTarget;

/**
 * Created and updated by an administrator.
 */
public interface AuditByAdmin<T> extends AuditCreated<T>, AuditUpdated<T>, ClassTransformTarget {
}
