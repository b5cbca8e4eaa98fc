package io.lanrara.common.jpa.domain.type;

/**
 * Kind of user that created or last updated an audited entity.
 */
public enum AuditUserType {
    CUSTOMER,
    ADMIN
}
