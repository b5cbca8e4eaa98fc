package io.lanrara.common.presentation.type;

/**
 * What a user may do with the records of a sub-collection.
 */
public enum CollectionFieldOperationType {
    ALL(false),
    ADD_ONLY(false),
    READ_ONLY(true);

    private final boolean readOnly;

    CollectionFieldOperationType(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public boolean isReadOnly() {
        return readOnly;
    }
}
