package io.lanrara.common.presentation.type;

import io.lanrara.common.presentation.PresentationVariables;

/**
 * Field groups that a field can be placed in by @ViewFieldGroup: the group's key and order.
 */
public enum GroupEnumType {
    ADVANCED(PresentationVariables.Group.Advanced.TYPE, PresentationVariables.Group.Advanced.ORDER),
    COORDINATE("Group_Coordinate", 1150),
    REWARD(PresentationVariables.Group.Reward.TYPE, PresentationVariables.Group.Reward.ORDER),
    TEMPLATE("Group_Template", 1450),
    URL("Group_Url", 1460);

    private final String type;
    private final int order;

    GroupEnumType(String type, int order) {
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
