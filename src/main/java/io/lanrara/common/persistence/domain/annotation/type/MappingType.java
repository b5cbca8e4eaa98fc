package io.lanrara.common.persistence.domain.annotation.type;

/**
 * Each constant is either a plain field or an entity relation kind.
 */
public enum MappingType {
    /**
     * Field Type Only
     */
    FIELD,
    /**
     * Entity Relation Situation
     */
    ONE_TO_MANY,
    MANY_TO_ONE,
    ONE_TO_ONE,
}
