/*
 * Abstract base for update forms, each of which exposes an identifier.
 */
package io.lanrara.common.web.service.data;

abstract public class AbstractUpdateForm<T, ID> {
    /**
     * Each subclass returns its own identifier of type ID.
     */
    abstract public ID getId();
}
