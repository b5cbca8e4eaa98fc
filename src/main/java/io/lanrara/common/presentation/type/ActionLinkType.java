package io.lanrara.common.presentation.type;

/**
 * How a button's link is opened.
 */
public enum ActionLinkType {
    LINK, POPUP, SUBMIT
}
