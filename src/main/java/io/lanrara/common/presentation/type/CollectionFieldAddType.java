package io.lanrara.common.presentation.type;

/**
 * How records are added to a sub-collection.
 */
public enum CollectionFieldAddType {
    CREATE, SELECT
}
