/*
 * JPA repository for cross-app records that uses the platform entity manager. A lookup builds a
 * criteria query filtered on adminId and reduces the result list to one element. Saving merges
 * managed entities and persists all others, and creation is delegated to the entity manager.
 */
package io.lanrara.common.crossapp.dao;

import io.lanrara.common.crossapp.domain.CrossApp;
import io.lanrara.common.crossapp.domain.CrossAppImpl;
import io.lanrara.common.jpa.PlatformEntityManager;
import io.lanrara.common.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

import jakarta.annotation.Resource;
import jakarta.persistence.TypedQuery;
import jakarta.persistence.criteria.CriteriaBuilder;
import jakarta.persistence.criteria.CriteriaQuery;
import jakarta.persistence.criteria.Predicate;
import jakarta.persistence.criteria.Root;

import org.springframework.stereotype.Repository;

@Repository("rcmCrossAppDao")
public class CrossAppDaoImpl implements CrossAppDao {
    @Resource(name = "platformEntityManager")
    protected PlatformEntityManager em;

    @Override
    public CrossApp findCrossApp(Long adminId) {
        CriteriaBuilder builder = em.getCriteriaBuilder();
        CriteriaQuery<CrossApp> criteria = builder.createQuery(CrossApp.class);
        // The query root is the concrete entity class, while results are typed by the interface.
        Root<CrossAppImpl> root = criteria.from(CrossAppImpl.class);
        criteria.select(root);

        List<Predicate> predicates = new ArrayList<>();
        predicates.add(builder.equal(root.get("adminId"), adminId));

        criteria.where(predicates.toArray(new Predicate[0]));

        TypedQuery query = em.createQuery(criteria);
        List<CrossApp> result = query.getResultList();
        // Several rows for one admin are not rejected here; the list is passed to CollectionUtil,
        // which picks the returned record.
        return CollectionUtil.getElement(result);
    }

    @Override
    public CrossApp saveCrossApp(CrossApp crossApp) {
        // Only an instance managed by the current persistence context is merged. Any other
        // instance is persisted and returned as passed.
        if(em.contains(crossApp)){
            return em.merge(crossApp);
        }else {
            em.persist(crossApp);
            return crossApp;
        }
    }

    @Override
    public CrossApp create() {
        return em.create(CrossApp.class);
    }

    @Override
    public void remove(CrossApp crossApp) {
        em.remove(crossApp);
    }
}
