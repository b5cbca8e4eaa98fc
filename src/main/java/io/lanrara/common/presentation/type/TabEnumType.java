package io.lanrara.common.presentation.type;

import io.lanrara.common.presentation.PresentationVariables;

/**
 * Tabs that a field can be placed in by @ViewTab: the tab's key and order.
 */
public enum TabEnumType {
    ADDRESS(PresentationVariables.Tab.Address.TYPE, PresentationVariables.Tab.Address.ORDER),
    MEDIA(PresentationVariables.Tab.Media.TYPE, PresentationVariables.Tab.Media.ORDER),
    STATUS(PresentationVariables.Tab.Status.TYPE, PresentationVariables.Tab.Status.ORDER);

    private final String type;
    private final int order;

    TabEnumType(String type, int order) {
        this.type = type;
        this.order = order;
    }

    public String getType() {
        return type;
    }

    public int getOrder() {
        return order;
    }
}
