/*
 * Combines a String id, creation and update auditing, and class-transform marking into one entity
 * contract. Its defaults are built only from the abstract accessors.
 */
package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.persistence.domain.template.ClassTransformTarget;
import io.lanrara.common.jpa.domain.data.AuditDTO;
import io.lanrara.common.web.service.data.HasIdEntity;

import java.time.LocalDateTime;

public interface EssentialUUIDEntity<T> extends
    HasIdEntity<String>,
    AuditCreated<T>,
    AuditUpdated<T>,
    ClassTransformTarget
{

    /**
     * pk
     *
     * @return
     */
    @Override
    String getId();

    void setId(String id);

    default LocalDateTime getLastUpdated(){
        // Falls back to the creation time when the entity has never been updated, and is null if
        // both times are unset.
        return getUpdatedAt() != null ? getUpdatedAt() : getCreatedAt();
    }

    default AuditDTO getAudit(){
        return AuditDTO.create(this);
    }

    default T withId(String id) {
        setId(id);
        // Unchecked cast: T must be the implementing type, or the caller's assignment fails with a
        // ClassCastException.
        return (T) this;
    }
}
