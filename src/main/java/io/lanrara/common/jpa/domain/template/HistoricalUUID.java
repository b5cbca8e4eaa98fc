package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.persistence.domain.template.ClassTransformTarget;
import io.lanrara.common.web.service.data.HasIdEntity;

/**
 * A record that is written once: a String id and its creation audit.
 */
@SuppressWarnings("unchecked")
public interface HistoricalUUID<T> extends HasIdEntity<String>, AuditCreated<T>, ClassTransformTarget {

    @Override
    String getId();

    void setId(String id);

    default T withId(String id) {
        setId(id);
        return (T) this;
    }
}
