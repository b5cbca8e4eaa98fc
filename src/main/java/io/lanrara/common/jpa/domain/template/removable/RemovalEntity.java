package io.lanrara.common.jpa.domain.template.removable;

/**
 * Marks the placeholder entities that the class transformation uses while classes load.
 */
public interface RemovalEntity {
}
