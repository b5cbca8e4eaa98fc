/*
 * Declares four device kinds as EnumType constants, each given an order, code, labels and a
 * message key.
 */
package io.lanrara.common.util.type;

import io.lanrara.common.enumeration.EnumType;

/**
 * The kind of device a request or record came from.
 */
public class DeviceType extends EnumType<DeviceType> {
    /**
     * Orders are spaced by 100; the fourth argument holds the Korean label and the last the
     * message key.
     */
    public static final DeviceType PC = new DeviceType(100, "PC", "PC", "PC", "device.type.pc");
    public static final DeviceType MOBILE = new DeviceType(200, "MOBILE", "Mobile", "모바일", "device.type.mobile");
    public static final DeviceType TABLET = new DeviceType(300, "TABLET", "Tablet", "태블릿", "device.type.tablet");
    public static final DeviceType APP = new DeviceType(400, "APP", "App", "앱", "device.type.app");

    public DeviceType(int order, String type, String friendlyType, String description, String messageKey) {
        super(order, type, friendlyType, description, messageKey);
    }
}
