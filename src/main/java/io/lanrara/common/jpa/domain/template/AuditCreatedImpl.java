/*
 * Template holding creation audit data (time, user and user type) in an embedded AuditableCreated.
 * The class is registered with AuditCreatedListener and the embedded object is indexed. Getters
 * return null when the embedded object is absent, while setters first call initialize to create
 * it. Instances are ordered by creation time.
 */
package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.persistence.domain.template.EnhancedTemplate;
import io.lanrara.common.persistence.domain.template.listener.AuditCreatedListener;
import io.lanrara.common.jpa.domain.type.AuditUserType;
import io.lanrara.common.transformer.TemplateClass;

import jakarta.persistence.Embedded;
import jakarta.persistence.EntityListeners;

import java.io.Serializable;
import java.time.LocalDateTime;

import org.hibernate.search.mapper.pojo.mapping.definition.annotation.IndexedEmbedded;

@TemplateClass(AuditCreated.class)
@EntityListeners({AuditCreatedListener.class})
public class AuditCreatedImpl implements Serializable, EnhancedTemplate, Comparable<AuditCreated> {

    @IndexedEmbedded
    @Embedded
    protected AuditableCreated created = new AuditableCreated();

    public LocalDateTime getCreatedAt() {
        return created != null ? created.getCreatedAt() : null;
    }

    public void setCreatedAt(LocalDateTime dateCreated) {
        initialize();
        created.setCreatedAt(dateCreated);
    }

    public String getCreatedBy() {
        return created != null ? created.getCreatedBy() : null;
    }

    public void setCreatedBy(String createdBy) {
        initialize();
        created.setCreatedBy(createdBy);
    }

    public AuditUserType getCreatedByUserType() {
        return created == null ? null : created.getCreatedByUserType();
    }

    public void setCreatedByUserType(AuditUserType createdByUserType) {
        initialize();
        created.setCreatedByUserType(createdByUserType);
    }

    // Creates a new holder only when it is null, so existing values are kept.
    protected void initialize() {
        if (created == null) {
            created = new AuditableCreated();
        }
    }

    @Override
    public int compareTo(AuditCreated o) {
        if (o.getCreatedAt().isAfter(this.getCreatedAt())) {
            return -1;
        } else if (o.getCreatedAt().isEqual(this.getCreatedAt())) {
            return 0;
        } else {
            return 1;
        }
    }

    public AuditableCreated getCreated() {
        return created;
    }
}
