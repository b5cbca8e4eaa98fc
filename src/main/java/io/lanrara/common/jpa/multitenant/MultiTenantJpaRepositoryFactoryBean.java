/*
 * Spring creates one of these for each repository interface and autowires the extension manager
 * and handler provider into it. When Spring Data asks for a repository factory, the bean passes
 * the entity manager, the manager and the ordered handlers to MultiTenantJpaRepositoryFactory.
 */
package io.lanrara.common.jpa.multitenant;

import io.lanrara.common.jpa.extension.PlatformEntityExtensionHandler;
import io.lanrara.common.jpa.extension.PlatformEntityExtensionManager;

import jakarta.persistence.EntityManager;

import org.springframework.beans.factory.ObjectProvider;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.jpa.repository.support.JpaRepositoryFactoryBean;
import org.springframework.data.repository.Repository;
import org.springframework.data.repository.core.support.RepositoryFactorySupport;

/**
 * Builds the program's JPA repositories with MultiTenantJpaRepositoryFactory.
 */
public class MultiTenantJpaRepositoryFactoryBean<T extends Repository<S, ID>, S, ID>
        extends JpaRepositoryFactoryBean<T, S, ID> {

    @Autowired
    private PlatformEntityExtensionManager extensionManager;

    /**
     * Held as an ObjectProvider, so having no handler beans is allowed. The handlers are resolved
     * only when a factory is built.
     */
    @Autowired
    private ObjectProvider<PlatformEntityExtensionHandler> extensionHandlers;

    public MultiTenantJpaRepositoryFactoryBean(Class<? extends T> repositoryInterface) {
        super(repositoryInterface);
    }

    @Override
    protected RepositoryFactorySupport createRepositoryFactory(EntityManager entityManager) {
        // orderedStream sorts the handler beans by Order or Ordered, and toList gives an
        // unmodifiable list. This runs after field injection, so both fields are set by then.
        return new MultiTenantJpaRepositoryFactory(entityManager, extensionManager, extensionHandlers.orderedStream().toList());
    }
}
