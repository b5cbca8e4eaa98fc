/*
 * Marker combining service-id mapping with class-transform targeting that declares no members.
 */
package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.persistence.domain.template.ClassTransformTarget;
public interface RewardSupport<T> extends ServiceIdMapping<T>, ClassTransformTarget {

}
