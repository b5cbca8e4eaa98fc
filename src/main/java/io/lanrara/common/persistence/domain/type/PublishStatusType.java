package io.lanrara.common.persistence.domain.type;

/**
 * Publication state of a versioned record.
 */
public enum PublishStatusType {
    DRAFT,
    PUBLISHED,
    OUT_DATED,
    DISCARDED
}
