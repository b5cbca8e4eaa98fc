/*
 * Template for update audit data kept in an embedded AuditableUpdated. The class is registered
 * with AuditUpdatedListener and the embedded object is indexed. Every accessor goes through
 * getUpdated, which creates the embedded object when it is null, so no accessor dereferences a
 * null holder.
 */
package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.persistence.domain.template.EnhancedTemplate;
import io.lanrara.common.persistence.domain.template.listener.AuditUpdatedListener;
import io.lanrara.common.jpa.domain.type.AuditUserType;
import io.lanrara.common.transformer.TemplateClass;

import jakarta.persistence.Embedded;
import jakarta.persistence.EntityListeners;

import java.io.Serializable;
import java.time.LocalDateTime;

import org.hibernate.search.mapper.pojo.mapping.definition.annotation.IndexedEmbedded;

@TemplateClass(AuditUpdated.class)
@EntityListeners({AuditUpdatedListener.class})
public class AuditUpdatedImpl implements Serializable, EnhancedTemplate {

    @IndexedEmbedded
    @Embedded
    protected AuditableUpdated updated = new AuditableUpdated();

    public LocalDateTime getUpdatedAt() {
        return getUpdated().getUpdatedAt();
    }

    public void setUpdatedAt(LocalDateTime dateUpdated) {
        getUpdated().setUpdatedAt(dateUpdated);
    }

    public String getUpdatedBy() {
        return getUpdated().getUpdatedBy();
    }

    public void setUpdatedBy(String updatedBy) {
        getUpdated().setUpdatedBy(updatedBy);
    }

    public AuditUserType getUpdatedByUserType() {
        return getUpdated().getUpdatedByUserType();
    }

    public void setUpdatedByUserType(AuditUserType updatedByUserType) {
        getUpdated().setUpdatedByUserType(updatedByUserType);
    }

    // Lazily replaces a null holder, including one left by setUpdated(null). Reads after that see
    // a fresh AuditableUpdated, and setters write into it.
    public AuditableUpdated getUpdated() {
        if (updated == null) {
            updated = new AuditableUpdated();
        }
        return updated;
    }

    public void setUpdated(AuditableUpdated updated) {
        this.updated = updated;
    }
}
