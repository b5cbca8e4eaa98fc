package io.lanrara.common.jpa.multitenant;

import io.lanrara.common.jpa.domain.template.TenantAware;

import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

/** Entity of the multi-tenancy and XA tests; its tenant alias column and filter come from TenantAwareImpl. */
@Entity
@Table(name = "T_TEST_TENANT_NOTE")
public class TenantNote implements TenantNoteSpec, TenantAware<TenantNote> {

    @Id
    @GeneratedValue
    private Long id;

    private String text;

    public Long getId() {
        return id;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public void setText(String text) {
        this.text = text;
    }
}
