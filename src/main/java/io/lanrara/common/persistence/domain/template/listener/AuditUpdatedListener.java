/*
 * JPA pre-update callback that hands each entity about to be updated to the inherited audit
 * routine, tagged as UPDATE.
 */
package io.lanrara.common.persistence.domain.template.listener;

import io.lanrara.common.persistence.domain.template.listener.type.AuditType;

import jakarta.persistence.PreUpdate;

public class AuditUpdatedListener implements AuditListener {

	@PreUpdate
	@SuppressWarnings({"unchecked", "rawtypes"})
	public void setAuditUpdated(Object target) throws Exception {
		audit(target, AuditType.UPDATE);
	}

}
