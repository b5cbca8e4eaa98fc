package io.lanrara.common.presentation.type;

/**
 * Places on a form or list where buttons are shown (key of the button map).
 */
public enum FormActionType {
    MAIN, TOOLBAR, ROW
}
