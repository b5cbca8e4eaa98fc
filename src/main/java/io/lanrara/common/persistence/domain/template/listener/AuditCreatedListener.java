/*
 * JPA pre-persist callback that hands each entity about to be inserted to the inherited audit
 * routine, tagged as CREATE.
 */
package io.lanrara.common.persistence.domain.template.listener;

import io.lanrara.common.persistence.domain.template.listener.type.AuditType;

import jakarta.persistence.PrePersist;

public class AuditCreatedListener implements AuditListener {

	@PrePersist
	@SuppressWarnings({"unchecked", "rawtypes"})
	public void setAuditCreated(Object target) throws Exception {
		audit(target, AuditType.CREATE);
	}

}
