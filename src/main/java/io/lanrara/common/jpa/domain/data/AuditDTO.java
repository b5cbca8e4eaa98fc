package io.lanrara.common.jpa.domain.data;

import io.lanrara.common.jpa.domain.template.AuditCreated;
import io.lanrara.common.jpa.domain.template.AuditUpdated;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Getter;
import lombok.Setter;

/**
 * The audit values of an entity: created and updated time and user.
 */
@Getter
@Setter
public class AuditDTO implements Serializable {

    protected LocalDateTime createdAt;

    protected String createdBy;

    protected LocalDateTime updatedAt;

    protected String updatedBy;

    /**
     * Reads the values of whichever of AuditCreated and AuditUpdated the entity implements.
     */
    public static AuditDTO create(Object entity) {
        AuditDTO audit = new AuditDTO();
        if (entity instanceof AuditCreated<?> created) {
            audit.setCreatedAt(created.getCreatedAt());
            audit.setCreatedBy(created.getCreatedBy());
        }
        if (entity instanceof AuditUpdated<?> updated) {
            audit.setUpdatedAt(updated.getUpdatedAt());
            audit.setUpdatedBy(updated.getUpdatedBy());
        }
        return audit;
    }
}
