/*
 * Holds the joins for a query, each pairing a join type, a joined entity path and an optional
 * condition. Every add re-sorts the list with JoinProperty's ordering, so DEFAULT joins come
 * first, then inner joins, then outer joins. getJoinPaths reads out only the inner-join paths.
 */
package io.lanrara.common.search.data;

import com.querydsl.core.JoinType;
import com.querydsl.core.types.EntityPath;
import com.querydsl.core.types.Predicate;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class JoinContext  implements Serializable {

    protected List<JoinProperty> properties = new ArrayList<>();

    public JoinContext(final JoinType joinType, final EntityPath joinPath,final Predicate predicate){
        addJoinProperty(joinType, joinPath, predicate);
    }

    public JoinContext(final JoinProperty... properties){
        addJoinProperty(properties);
    }

    public JoinContext addJoinProperty(final JoinProperty... properties){
        if (properties != null && properties.length > 0) {
            final List<JoinProperty> list = Arrays.asList(properties);
            this.properties.addAll(list);
            // Re-sorting after each batch keeps that order whichever add method is used and in
            // whatever order it is called. List.sort is stable, so joins of equal rank keep their
            // insertion order.
            this.properties.sort(JoinProperty::compareTo);
        }
        return this;
    }

    public JoinContext addJoinProperty(final JoinType joinType, final EntityPath joinPath, final Predicate predicate){
        // The emptiness check runs before the add because a list that was empty ends up with one
        // element, which needs no sort.
        final boolean sort = CollectionUtils.isNotEmpty(properties);
        properties.add(new JoinProperty(joinType, joinPath, predicate));
        if (sort) {
            this.properties.sort(JoinProperty::compareTo);
        }
        return this;
    }

    public EntityPath<?>[] getJoinPaths(){
        if (CollectionUtils.isEmpty(properties)) {
            // With no joins at all this returns null, not an empty array; with joins but none of
            // them inner, it returns an empty array.
            return null;
        }
        final List<EntityPath> paths = new ArrayList<>();
        for (final JoinProperty property : properties) {
            if (property.getJoinType().isInner()) {
                paths.add(property.getJoinPath());
            }
        }
        return paths.toArray(new EntityPath[]{});
    }

    public boolean isEmpty(){
        return CollectionUtils.isEmpty(properties);
    }

    public List<JoinProperty> getProperties() {
        return properties;
    }

    private void setProperties(final List<JoinProperty> properties) {
        this.properties = properties;
    }
}
