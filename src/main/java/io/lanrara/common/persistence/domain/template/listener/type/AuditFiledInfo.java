/*
 * Serializable holder pairing a field name with its audit field kind, listener scope and audit
 * type.
 */
package io.lanrara.common.persistence.domain.template.listener.type;

import java.io.Serializable;

public class AuditFiledInfo implements Serializable {

	private String fieldName;
	private AuditFieldType auditFieldType;
	private AuditListenerType auditListenerType;
	private AuditType auditType;

}
