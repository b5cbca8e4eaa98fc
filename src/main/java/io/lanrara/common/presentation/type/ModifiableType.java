package io.lanrara.common.presentation.type;

/**
 * When a field may be edited: on the create form, on the modify (view) form, both or neither.
 */
public enum ModifiableType {
    ALWAYS(false),
    ADD_ONLY(true),
    MODIFY_ONLY(false),
    VIEW_HIDDEN(true),
    HIDDEN(true),
    NONE(false);

    private final boolean readOnlyOnView;

    ModifiableType(boolean readOnlyOnView) {
        this.readOnlyOnView = readOnlyOnView;
    }

    /**
     * True for the types that the modify form shows read only or hides.
     */
    public boolean isReadOnlyOnView() {
        return readOnlyOnView;
    }
}
