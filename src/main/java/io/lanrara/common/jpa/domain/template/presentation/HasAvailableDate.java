/*
 * Declares no members; HasAvailableDateImpl names this interface in its @TemplateClass annotation.
 */
package io.lanrara.common.jpa.domain.template.presentation;

import io.lanrara.common.persistence.domain.template.ClassTransformTarget;

public interface HasAvailableDate extends ClassTransformTarget {

}
