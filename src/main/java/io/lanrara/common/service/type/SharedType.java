/*
 * Defines two sharing scopes as EnumType constants, DEDICATE ordered 100 and GLOBAL ordered 200;
 * all three constructors only forward their arguments to EnumType.
 */
package io.lanrara.common.service.type;

import io.lanrara.common.enumeration.EnumType;

public class SharedType extends EnumType<SharedType> {
    public static final SharedType DEDICATE = new SharedType(100, "DEDICATE", "Only shown dedicate shared", "지정된 사이트에서만 사용", "dedicate");
    /**
     * Its type string is SHARE rather than the field name GLOBAL.
     */
    public static final SharedType GLOBAL = new SharedType(200, "SHARE", "Globally shared", "모든 사이트에서 공유", "global");
    public SharedType(int order, String type, String friendlyType, String description, String messageKey) {
        super(order, type, friendlyType, description, messageKey);
    }
    public SharedType(int order, String type, String friendlyType) {
        super(order, type, friendlyType);
    }
    public SharedType(String type, String friendlyType) {
        super(type, friendlyType);
    }
}
