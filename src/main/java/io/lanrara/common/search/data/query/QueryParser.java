/*
 * Builds one criteria predicate from a list of condition items. getPredicate maps each item
 * through toPredicate and joins the results with AND or OR. Combined items recurse over their
 * children, and single items get their path from resolvePath, which walks the dotted name through
 * the entity metamodel and joins each association it passes. Association joins are stored in the
 * caller's map, so parsers that share one root and map reuse a join for the same path and join
 * type instead of adding a second one.
 */
package io.lanrara.common.search.data.query;

import io.lanrara.common.jpa.query.type.ConditionOperatorType;

import jakarta.persistence.criteria.CriteriaBuilder;
import jakarta.persistence.criteria.From;
import jakarta.persistence.criteria.Join;
import jakarta.persistence.criteria.JoinType;
import jakarta.persistence.criteria.Path;
import jakarta.persistence.criteria.Predicate;
import jakarta.persistence.criteria.Root;
import jakarta.persistence.metamodel.Attribute;
import jakarta.persistence.metamodel.ManagedType;
import jakarta.persistence.metamodel.PluralAttribute;
import jakarta.persistence.metamodel.SingularAttribute;
import jakarta.persistence.metamodel.Type;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Turns condition items into one criteria predicate on a root. Dotted property names walk the
 * entity model: embedded parts are joined from the current join or root (read as paths elsewhere),
 * associations are joined once per path and join type (key "orders||INNER") and the joins are
 * shared through the given map.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class QueryParser<T> {

    private final Class<T> entityClass;
    private final CriteriaBuilder criteriaBuilder;
    private final Root<T> root;
    // Written to while paths are resolved, keyed by dotted prefix plus join type, e.g.
    // "orders||LEFT".
    private final Map<String, Join<T, ?>> joinPaths;
    private final List<QueryConditionItem> items;

    public QueryParser(Class<T> entityClass, CriteriaBuilder criteriaBuilder, Root<T> root,
                       Map<String, Join<T, ?>> joinPaths, List<QueryConditionItem> items) {
        this.entityClass = entityClass;
        this.criteriaBuilder = criteriaBuilder;
        this.root = root;
        this.joinPaths = joinPaths;
        this.items = items;
    }

    /**
     * All items joined by AND for a must operator, by OR otherwise.
     */
    public Predicate getPredicate(ConditionOperatorType operatorType) {
        // With no items, and() gives an empty conjunction (true) and or() an empty disjunction
        // (false), per the JPA criteria API.
        Predicate[] predicates = items.stream().map(this::toPredicate).toArray(Predicate[]::new);
        return operatorType.isMust() ? criteriaBuilder.and(predicates) : criteriaBuilder.or(predicates);
    }

    private Predicate toPredicate(QueryConditionItem item) {
        // A combined item's children go back through this method, so nested single items get their
        // joined paths as well and the combined item only joins their predicates.
        if (item instanceof CombinedConditionItem combined) {
            return combined.combine(criteriaBuilder, combined.getItems().stream().map(this::toPredicate).toArray(Predicate[]::new));
        }
        if (item instanceof SingleConditionItem single) {
            return single.getPredicate(criteriaBuilder, resolvePath(single.getPropertyName(), single.getJoinType()));
        }
        // Any other kind of item is given the root itself as its path.
        return item.getPredicate(criteriaBuilder, root);
    }

    private Path<?> resolvePath(String propertyName, JoinType joinType) {
        // A missing join type means INNER, and the one type applies to every join along the path,
        // not only the last.
        JoinType type = joinType == null ? JoinType.INNER : joinType;
        // StringUtils.split drops empty tokens, so "orders..status" reads as ["orders", "status"].
        // Trace for "orders.status" with LEFT: the loop runs once for "orders", a plural
        // attribute, so key "orders||LEFT" is looked up or joined and cached, then the result is
        // join.get("status").
        String[] names = StringUtils.split(propertyName, '.');
        Path<?> path = root;
        ManagedType<?> model = root.getModel();
        String prefix = null;
        // Only the segments before the last are walked; a plain name such as "status" skips the
        // loop and gives root.get("status").
        for (int i = 0; i < names.length - 1; i++) {
            String name = names[i];
            // The prefix grows as "customer", then "customer.address", so one attribute name
            // reached by two routes gets two cache keys.
            prefix = prefix == null ? name : prefix + "." + name;
            Attribute<?, ?> attribute = model.getAttribute(name);
            // The next model is the element type of a collection, else the attribute's own type;
            // the cast at the end of the step needs an embeddable or entity here, so only the last
            // segment may be a basic attribute.
            Type<?> target = attribute instanceof PluralAttribute ? ((PluralAttribute) attribute).getElementType()
                    : ((SingularAttribute) attribute).getType();
            // Associations and collections are joined from the current path, which is the root or
            // an earlier join at this point.
            if (attribute.isAssociation() || attribute instanceof PluralAttribute) {
                String key = prefix + "||" + type;
                Join<T, ?> join = joinPaths.get(key);
                if (join == null) {
                    join = ((From) path).join(name, type);
                    joinPaths.put(key, join);
                }
                path = join;
            } else {
                // Embedded parts are joined when the current path is a From and read with get
                // otherwise; these joins are not put in the map, so each call adds its own.
                path = path instanceof From ? ((From) path).join(name, type) : path.get(name);
            }
            model = (ManagedType<?>) target;
        }
        // The last segment is always read with get, never joined.
        return path.get(names[names.length - 1]);
    }

    // The same map given to the constructor, holding every join added so far.
    public Map<String, Join<T, ?>> getJoinPaths() {
        return joinPaths;
    }

    public Class<T> getEntityClass() {
        return entityClass;
    }
}
