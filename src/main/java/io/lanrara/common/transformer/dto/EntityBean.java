package io.lanrara.common.transformer.dto;

import java.util.LinkedHashMap;
import java.util.Map;

import lombok.Getter;

/**
 * A mapped entity in the registry: its class and its properties by name ("name",
 * "created.createdAt", "site.name", ...).
 */
@Getter
public class EntityBean<T> {

    private final Class<T> entityClass;
    private final Map<String, RegisterEntityBeanPropertyDTO> classMappingProperties = new LinkedHashMap<>();

    public EntityBean(Class<T> entityClass) {
        this.entityClass = entityClass;
    }
}
