package io.lanrara.common.jpa.multitenant;

import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

/** Entity of the multi-tenancy and XA tests. */
@Entity
@Table(name = "T_TEST_TENANT_NOTE")
public class TenantNote implements TenantNoteSpec {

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
