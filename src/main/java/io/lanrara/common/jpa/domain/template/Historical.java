package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.persistence.domain.template.ClassTransformTarget;
import io.lanrara.common.web.service.data.HasIdEntity;

/**
 * A record that is written once: a Long id and its creation audit.
 */
@SuppressWarnings("unchecked")
public interface Historical<T> extends HasIdEntity<Long>, AuditCreated<T>, ClassTransformTarget {

    @Override
    Long getId();

    void setId(Long id);

    default T withId(Long id) {
        setId(id);
        return (T) this;
    }
}
