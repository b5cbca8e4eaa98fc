/*
 * Three markers classifying an audit field: BY, AT and TYPE.
 */
package io.lanrara.common.persistence.domain.template.listener.type;

public enum AuditFieldType {
	BY,
	AT,
	TYPE
}
