package io.lanrara.common.jpa.mongo.template;

import io.lanrara.common.persistence.domain.template.ClassTransformTarget;

/**
 * Marks a document with a creation audit: QueryDslSearchContext pages it by "created.createdAt"
 * like the AuditCreated entities.
 */
public interface MongoAuditCreated<T> extends ClassTransformTarget {
}
