package io.lanrara.common.presentation.type;

/**
 * Main actions offered on an entity's list screen.
 */
public enum MainActionType {
    NONE, ADD
}
