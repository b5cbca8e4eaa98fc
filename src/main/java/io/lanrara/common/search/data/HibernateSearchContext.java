/*
 * Runs a full-text search over one indexed entity class. The constructor resolves the
 * EntityManagerFactory from the application context and builds a search scope for the class. It
 * then creates the predicate holder with the form's operator and at once runs the search handlers
 * through the extension manager proxy. As a result, the template predicates are in the holder
 * before any caller adds its own with addPredicate. getPredicate turns the holder into one
 * predicate, getResults runs it with a borrowed or new entity manager, and getAllDocuments turns
 * each hit into JSON by reflection.
 */
package io.lanrara.common.search.data;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import io.lanrara.common.configuration.ApplicationContextHolder;
import io.lanrara.common.jpa.query.type.ConditionOperatorType;
import io.lanrara.common.search.data.extension.SearchServiceExtensionManager;
import io.lanrara.common.web.request.data.SearchForm;
import io.lanrara.common.web.request.data.SearchFormWrapper;

import jakarta.persistence.EntityManager;
import jakarta.persistence.EntityManagerFactory;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.temporal.Temporal;
import java.util.List;

import org.hibernate.search.engine.search.predicate.SearchPredicate;
import org.hibernate.search.engine.search.predicate.dsl.BooleanPredicateClausesStep;
import org.hibernate.search.engine.search.predicate.dsl.SearchPredicateFactory;
import org.hibernate.search.mapper.orm.Search;
import org.hibernate.search.mapper.orm.scope.SearchScope;
import org.springframework.orm.jpa.EntityManagerFactoryUtils;

/**
 * A full-text search over one indexed entity class: the search handlers add the predicates of the
 * entity's templates, callers may add their own, and the matching documents are read back.
 *
 * @param <T> the searched entity
 */
public class HibernateSearchContext<T> {

    private final Class<T> entityClass;
    private final SearchFormWrapper<?> searchForm;
    private final EntityManagerFactory entityManagerFactory;
    private final SearchScope<T> scope;
    private final HibernateSearchPredicateHolder holder;

    public HibernateSearchContext(Class<T> entityClass, SearchFormWrapper<?> searchForm) {
        // The cast passes a null array of filter names, rather than an array that holds a single
        // null.
        this(entityClass, searchForm, (String[]) null);
    }

    public HibernateSearchContext(Class<T> entityClass, SearchFormWrapper<?> searchForm, String... explicitFilterNames) {
        this.entityClass = entityClass;
        this.searchForm = searchForm;
        this.entityManagerFactory = ApplicationContextHolder.getBean(EntityManagerFactory.class);
        this.scope = Search.mapping(entityManagerFactory).scope(entityClass);
        // A null form gives a null operator, which the holder turns into AND.
        this.holder = new HibernateSearchPredicateHolder(searchForm == null ? null : searchForm.getOperator());
        // Handlers run only here, once per context, and they get a factory from this context's
        // scope, so their predicates target the same entity class.
        ApplicationContextHolder.getBean(SearchServiceExtensionManager.class).getProxy()
                .addSearchPredicates(entityClass, searchForm, explicitFilterNames, getFactory(), holder);
    }

    public SearchPredicateFactory getFactory() {
        // Each call asks the scope for a predicate factory, so predicates from different calls all
        // belong to this scope.
        return scope.predicate();
    }

    /**
     * Predicates added after construction join the same holder as the handlers' predicates. A null
     * or INHERITED operator takes the holder's operator.
     */
    public HibernateSearchContext<T> addPredicate(ConditionOperatorType operator, SearchPredicate predicate) {
        holder.addPredicate(operator, predicate);
        return this;
    }

    /**
     * All must predicates, and at least one should predicate when there are any; everything
     * when there is none.
     */
    public SearchPredicate getPredicate() {
        SearchPredicateFactory factory = getFactory();
        // With nothing in the holder the search matches every document of the class.
        if (holder.getMustPredicates().isEmpty() && holder.getShouldPredicates().isEmpty()) {
            return factory.matchAll().toPredicate();
        }
        BooleanPredicateClausesStep<?> bool = factory.bool();
        holder.getMustPredicates().forEach(bool::must);
        // The should predicates are nested in their own bool and added as a must clause. In
        // Hibernate Search, should clauses next to must clauses would only be optional. For
        // example, must A with should B and C gives A AND (B OR C).
        if (!holder.getShouldPredicates().isEmpty()) {
            BooleanPredicateClausesStep<?> any = factory.bool();
            holder.getShouldPredicates().forEach(any::should);
            bool.must(any);
        }
        return bool.toPredicate();
    }

    /**
     * The matching entities, the page of the form when it is a SearchForm.
     */
    public List<T> getResults() {
        // Uses the entity manager bound to the current transaction when there is one. Otherwise it
        // creates one, and the finally block closes only that one.
        EntityManager transactional = EntityManagerFactoryUtils.getTransactionalEntityManager(entityManagerFactory);
        EntityManager entityManager = transactional == null ? entityManagerFactory.createEntityManager() : transactional;
        try {
            var query = Search.session(entityManager).search(scope).where(getPredicate());
            if (searchForm instanceof SearchForm<?> form) {
                // The offset is page times page size, so page 2 of size 20 fetches hits 40 to 59,
                // and page 0 starts at the first hit.
                return query.fetchHits(form.getPage() * form.getPageSize(), form.getPageSize());
            }
            // Any other form, including a null one, fetches every hit without a limit.
            return query.fetchAllHits();
        } finally {
            if (transactional == null) {
                entityManager.close();
            }
        }
    }

    /**
     * Every matching document as a JSON object of its entity's plain values (texts, numbers,
     * booleans; enums and times as text), associations left out.
     */
    public List<JsonObject> getAllDocuments() {
        // Goes through getResults, so a SearchForm limits the documents to its page.
        return getResults().stream().map(HibernateSearchContext::toDocument).toList();
    }

    private static JsonObject toDocument(Object entity) {
        JsonObject document = new JsonObject();
        // Walks from the concrete class up to, but not including, Object. Because of the has
        // check, a subclass field hides a superclass field that has the same name.
        for (Class<?> type = entity.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || document.has(field.getName())) {
                    continue;
                }
                try {
                    // A failure to open the field, or to read it, lands in the catch below and
                    // skips only that field.
                    field.setAccessible(true);
                    Object value = field.get(entity);
                    // Null values and any type not matched here, such as collections or related
                    // entities, add no property.
                    if (value instanceof String || value instanceof Character) {
                        document.add(field.getName(), new JsonPrimitive(value.toString()));
                    } else if (value instanceof Number number) {
                        document.add(field.getName(), new JsonPrimitive(number));
                    } else if (value instanceof Boolean bool) {
                        document.add(field.getName(), new JsonPrimitive(bool));
                    } else if (value instanceof Enum<?> || value instanceof Temporal) {
                        document.add(field.getName(), new JsonPrimitive(value.toString()));
                    }
                } catch (RuntimeException | IllegalAccessException e) {
                    // a value that cannot be read stays out of the document
                }
            }
        }
        return document;
    }

    public Class<T> getEntityClass() {
        return entityClass;
    }

    public HibernateSearchPredicateHolder getHolder() {
        return holder;
    }
}
