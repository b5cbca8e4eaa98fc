/*
 * Mixin for the device a record came from, stored as a string. The accessors throw
 * ClassTransformException unless overridden, and getDeviceEnumType derives a DeviceType from that
 * string.
 */
package io.lanrara.common.persistence.domain.template.presentation;

import com.fasterxml.jackson.annotation.JsonIgnore;

import io.lanrara.common.persistence.domain.template.ClassTransformTarget;
import io.lanrara.common.persistence.domain.template.exception.ClassTransformException;
import io.lanrara.common.util.EnumTypeUtil;
import io.lanrara.common.util.type.DeviceType;

@SuppressWarnings("unchecked")
public interface HasFromDevice<T> extends ClassTransformTarget {

    default String getDeviceType() {
        throw new ClassTransformException();
    }

    default void setDeviceType(String deviceType) {
        throw new ClassTransformException();
    }

    default T withDeviceType(String deviceType) {
        this.setDeviceType(deviceType);
        return (T) this;
    }

    @JsonIgnore
    default DeviceType getDeviceEnumType() {
        return EnumTypeUtil.getEnumType(DeviceType.class, getDeviceType());
    }

}
