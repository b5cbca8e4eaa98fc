/*
 * JPA entity listener that logs an entity's URL after the entity is persisted or updated, and
 * before it is removed. Each callback skips entities that are not a UrlMapping. It reads the URL
 * through getUrl and names the entity by the class name that
 * PlatformSessionFactoryBuilderFactory.getCeilingEntityClassName returns for the runtime class.
 */
package io.lanrara.common.persistence.jpa.domain.template.listener;

import io.lanrara.common.jpa.config.persistence.PlatformSessionFactoryBuilderFactory;
import io.lanrara.common.persistence.jpa.domain.template.UrlMapping;

import jakarta.persistence.PostPersist;
import jakarta.persistence.PostUpdate;
import jakarta.persistence.PreRemove;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UrlMappingListener {

    private static final Logger log = LoggerFactory.getLogger(UrlMappingListener.class);

    @PostPersist
    @PostUpdate
    public void postMerge(Object entity) {
        if (entity instanceof UrlMapping) {
            String className = PlatformSessionFactoryBuilderFactory.getCeilingEntityClassName(entity.getClass().getName());
            String url = ((UrlMapping) entity).getUrl();
            log.info("Registered url is " + url + " from " + className);
        }
    }

    @PreRemove
    public void preRemove(Object entity) {
        if (entity instanceof UrlMapping) {
            String className = PlatformSessionFactoryBuilderFactory.getCeilingEntityClassName(entity.getClass().getName());
            String url = ((UrlMapping) entity).getUrl();
            log.info("Removed url is " + url + " from " + className);
        }
    }
}
