/*
 * Lets generic code read an entity's identifier, typed as ID.
 */
package io.lanrara.common.web.service.data;

public interface HasIdEntity<ID> {
    ID getId();
}
