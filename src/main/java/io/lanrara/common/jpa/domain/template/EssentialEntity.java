/*
 * Combines a Long id with creation and update audit. getId and setId have no default, so each
 * implementing entity must supply them. withId chains setId.
 */
package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.jpa.domain.data.AuditDTO;
import io.lanrara.common.persistence.domain.template.ClassTransformTarget;
import io.lanrara.common.web.service.data.HasIdEntity;

import java.time.LocalDateTime;

/**
 * An entity with a Long id and creation/update audit.
 */
@SuppressWarnings("unchecked")
public interface EssentialEntity<T> extends
    HasIdEntity<Long>,
    AuditCreated<T>,
    AuditUpdated<T>,
    ClassTransformTarget
{
    @Override
    Long getId();

    void setId(Long id);

    /**
     * Falls back to the creation time when the entity was never updated. Returns null when both
     * times are null, as with the default getters.
     */
    default LocalDateTime getLastUpdated() {
        return getUpdatedAt() != null ? getUpdatedAt() : getCreatedAt();
    }

    /**
     * Builds a new AuditDTO on every call from the created and updated getters.
     */
    default AuditDTO getAudit() {
        return AuditDTO.create(this);
    }

    default T withId(Long id) {
        setId(id);
        return (T) this;
    }
}
