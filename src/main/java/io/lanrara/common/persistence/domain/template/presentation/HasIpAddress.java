/*
 * Template interface for three client strings, the IP address, device type and MAC address; the
 * accessors throw ClassTransformException until the class is transformed, and each with method
 * sets one value and returns this as T.
 */
package io.lanrara.common.persistence.domain.template.presentation;

import io.lanrara.common.persistence.domain.template.ClassTransformTarget;
import io.lanrara.common.persistence.domain.template.exception.ClassTransformException;

@SuppressWarnings("unchecked")
public interface HasIpAddress<T> extends ClassTransformTarget {

    /**
     * All three values are plain strings, so no format is checked here, and any one of them may be
     * null or set without the others.
     */
    default String getIpAddress() {
        throw new ClassTransformException();
    }

    default void setIpAddress(String ipAddress) {
        throw new ClassTransformException();
    }

    default String getDeviceType() {
        throw new ClassTransformException();
    }

    default void setDeviceType(String deviceType) {
        throw new ClassTransformException();
    }

    default String getMacAddress() {
        throw new ClassTransformException();
    }

    default void setMacAddress(String macAddress) {
        throw new ClassTransformException();
    }

    default T withIpAddress(String ipAddress) {
        setIpAddress(ipAddress);
        return (T) this;
    }

    default T withDeviceType(String deviceType) {
        setDeviceType(deviceType);
        return (T) this;
    }

    default T withMacAddress(String macAddress) {
        setMacAddress(macAddress);
        return (T) this;
    }
}
