/*
 * Serializable holder of the RestAuthType a documented request uses, fixed at construction.
 */
package io.lanrara.common.documentation.api;

import lombok.Getter;

import java.io.Serializable;

/**
 * Authentication that a request needs.
 */
@Getter
public class ItemRequestAuth implements Serializable {

    public ItemRequestAuth(RestAuthType type) {
        this.type = type;
    }

    private final RestAuthType type;
}
