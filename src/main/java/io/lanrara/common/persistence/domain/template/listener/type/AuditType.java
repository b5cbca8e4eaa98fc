/*
 * The two audit events, passed as CREATE and UPDATE by the JPA listeners.
 */
package io.lanrara.common.persistence.domain.template.listener.type;

public enum AuditType {
	CREATE, UPDATE
}
