/*
 * Listener scope: both audit events, creation only, or update only.
 */
package io.lanrara.common.persistence.domain.template.listener.type;

public enum AuditListenerType {
	AUDIT_ALL,
	CREATE_ONLY,
	UPDATE_ONLY
}
