package io.lanrara.common.jpa;

import io.lanrara.common.jpa.extension.PlatformEntityExtensionHandler;
import io.lanrara.common.jpa.extension.PlatformEntityExtensionManager;
import io.lanrara.common.tenant.TenantHelper;

import jakarta.persistence.EntityManager;
import jakarta.persistence.Query;
import jakarta.persistence.TypedQuery;
import jakarta.persistence.criteria.CriteriaQuery;
import jakarta.persistence.metamodel.EntityType;

import java.util.List;

import lombok.experimental.Delegate;
import org.hibernate.engine.spi.SharedSessionContractImplementor;
import org.hibernate.query.spi.QueryImplementor;

/**
 * EntityManager of the platform: delegates to the given EntityManager, builds entity instances from their
 * template interfaces, and enables TenantAwareImpl's tenantFilter with the current request's tenant alias for the
 * queries it creates.
 */
public class PlatformEntityManager implements EntityManager {

    private static final String TENANT_FILTER = "tenantFilter";

    @Delegate(types = EntityManager.class)
    private final EntityManager entityManager;

    private final PlatformEntityExtensionManager extensionManager;

    private final List<PlatformEntityExtensionHandler> extensionHandlers;

    public PlatformEntityManager(EntityManager entityManager,
                                 PlatformEntityExtensionManager extensionManager,
                                 List<PlatformEntityExtensionHandler> extensionHandlers) {
        this.entityManager = entityManager;
        this.extensionManager = extensionManager;
        this.extensionHandlers = extensionHandlers;
    }

    /**
     * A new instance of the mapped entity class that is, or implements, the given type.
     */
    public <T> T create(Class<T> type) {
        for (EntityType<?> entity : entityManager.getMetamodel().getEntities()) {
            Class<?> entityClass = entity.getJavaType();
            if (type.isAssignableFrom(entityClass)) {
                try {
                    return type.cast(entityClass.getDeclaredConstructor().newInstance());
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot create " + entityClass.getName(), e);
                }
            }
        }
        throw new IllegalArgumentException("No entity is mapped for " + type.getName());
    }

    @Override
    public Query createQuery(String qlString) {
        return tenantFiltered(entityManager.createQuery(qlString));
    }

    @Override
    public <T> TypedQuery<T> createQuery(String qlString, Class<T> resultClass) {
        return tenantFiltered(entityManager.createQuery(qlString, resultClass));
    }

    @Override
    public <T> TypedQuery<T> createQuery(CriteriaQuery<T> criteriaQuery) {
        return tenantFiltered(entityManager.createQuery(criteriaQuery));
    }

    @Override
    public Query createNamedQuery(String name) {
        return tenantFiltered(entityManager.createNamedQuery(name));
    }

    @Override
    public <T> TypedQuery<T> createNamedQuery(String name, Class<T> resultClass) {
        return tenantFiltered(entityManager.createNamedQuery(name, resultClass));
    }

    /**
     * Enables the tenant filter on the session that runs the query; with no tenant alias known, or no
     * TenantAware entity mapped, the query stays unfiltered.
     */
    private <Q extends Query> Q tenantFiltered(Q query) {
        String tenantAlias = TenantHelper.getTenantAliasFromWebRequestContext();
        if (tenantAlias != null) {
            SharedSessionContractImplementor session = query.unwrap(QueryImplementor.class).getSession();
            if (session.getFactory().getDefinedFilterNames().contains(TENANT_FILTER)) {
                session.getLoadQueryInfluencers().enableFilter(TENANT_FILTER).setParameter("tenantAlias", tenantAlias);
            }
        }
        return query;
    }
}
