/*
 * Finds the EntityManager bean whose persistence unit manages a given entity class. On the first
 * lookup for a class it checks every EntityManager bean in the application context. It then
 * remembers the matching bean name under the class name, so later lookups fetch that bean by name
 * directly.
 */
package io.lanrara.common.jpa;

import io.lanrara.common.configuration.ApplicationContextHolder;

import jakarta.persistence.EntityManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class EntityManagerHelper {

    /**
     * Maps entity class names to bean names. Only successful lookups are stored, so a class with
     * no manager is searched again on every call.
     */
    private static final Map<String, String> CACHED_ENTITY_MANAGER = new ConcurrentHashMap<>(10000);

    /**
     * EntityManager 조회
     *
     * @param entityClass EntityClass
     * @return EntityManager 조회. 실패하는 경우 exception으로 인해 중단되므로 null이 나올 수 없다.
     */
    public final static EntityManager getEntityManager(final Class entityClass) {
        String className = entityClass.getName();

        if (CACHED_ENTITY_MANAGER.containsKey(className)) {
            return ApplicationContextHolder.getBean(CACHED_ENTITY_MANAGER.get(className), EntityManager.class);
        }

        Map<String, EntityManager> managers = ApplicationContextHolder.getApplicationContext().getBeansOfType(EntityManager.class);

        for (String key : managers.keySet()) {
            EntityManager em = managers.get(key);
            try {
                // JPA's managedType throws IllegalArgumentException for a class the unit does not
                // manage, so the catch below is the usual not-found path. The first manager in map
                // iteration order that accepts the class is cached and returned.
                if (em.getEntityManagerFactory().getMetamodel().managedType(entityClass) == null) {
                    continue;
                }
                CACHED_ENTITY_MANAGER.put(className, key);
                return em;
            } catch (Exception e) {
                // ignore
            }
        }

        throw new RuntimeException("There is no entity manager for " + entityClass.getName());
    }

}
