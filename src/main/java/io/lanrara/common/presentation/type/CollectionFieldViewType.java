package io.lanrara.common.presentation.type;

/**
 * How a sub-collection is shown on the entity form.
 */
public enum CollectionFieldViewType {
    LIST, TAB
}
