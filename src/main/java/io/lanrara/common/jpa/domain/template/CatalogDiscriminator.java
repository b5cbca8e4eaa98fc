/*
 * Exposes a Long catalog discriminator value for implementing types.
 */
package io.lanrara.common.jpa.domain.template;

public interface CatalogDiscriminator {
    Long getCatalogDiscriminator();
}
