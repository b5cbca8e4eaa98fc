/*
 * Adds name and description filters to searches over entities that are subtypes of NameDescription
 * or NameDescriptionIndex, for two query back ends. The Hibernate Search path builds full-text
 * predicates on the "name" and "description" index fields. The QueryDSL path builds predicates
 * through the alias proxy passed in as aliasClass. Both methods only add to the holder they are
 * given and return that same holder, leaving it untouched when the form has no name or description
 * or the entity type does not match.
 */
package io.lanrara.common.search.data.extension;

import static com.querydsl.core.alias.Alias.$;

import com.querydsl.core.types.Predicate;
import com.querydsl.core.types.dsl.PathBuilder;

import io.lanrara.common.extension.RegisterExtensionHandler;
import io.lanrara.common.jpa.domain.template.NameDescription;
import io.lanrara.common.jpa.domain.template.NameDescriptionIndex;
import io.lanrara.common.search.data.HibernateSearchPredicateHolder;
import io.lanrara.common.search.data.QueryDslSearchPredicateHolder;
import io.lanrara.common.web.request.data.SearchForm;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.hibernate.search.engine.search.predicate.SearchPredicate;
import org.hibernate.search.engine.search.predicate.dsl.SearchPredicateFactory;

@RegisterExtensionHandler(priority = 800, manager = "rcmSearchServiceExtensionManager")
public class NamDescriptionSearchServiceExtensionHandler extends AbstractSearchServiceExtensionHandler {


    @Override
    protected HibernateSearchPredicateHolder addHibernateSearchPredicates(Class<?> entityClass,
                                                                          SearchForm<?> searchForm,
                                                                          SearchPredicateFactory factory,
                                                                          HibernateSearchPredicateHolder holder) {
        // Entities of any other type pass through with the holder unchanged.
        if (NameDescription.class.isAssignableFrom(entityClass) || NameDescriptionIndex.class.isAssignableFrom(entityClass)) {
            String name = searchForm.getName();
            if (StringUtils.isNotEmpty(name)) {
                // Exact match uses a match predicate; otherwise the name is passed as a wildcard
                // pattern, so any * or ? it contains acts as a wildcard, e.g. "ab*" matches a name
                // of "abc".
                final SearchPredicate predicate = searchForm.isExactMatch() ? factory.match()
                    .field("name").matching(name).toPredicate() : factory.wildcard().field("name").matching(name).toPredicate();
                holder.addPredicate(predicate);
            }
            // Description filtering here applies to NameDescriptionIndex only, and always uses a
            // wildcard pattern whatever the exact-match flag says.
            if (NameDescriptionIndex.class.isAssignableFrom(entityClass)) {
                String description = searchForm.getDescription();
                if (StringUtils.isNotEmpty(description)) {
                    final SearchPredicate predicate = factory.wildcard().field("description").matching(description).toPredicate();
                    holder.addPredicate(predicate);
                }
            }
        }
       return holder;
    }

    @Override
    protected QueryDslSearchPredicateHolder addQueryDslPredicate(Class<?> entityClass, Serializable aliasClass, PathBuilder entityPath, PathBuilder joinPath, SearchForm<?> searchForm, QueryDslSearchPredicateHolder holder) {
        String name = searchForm.getName();
        // Predicates are gathered first so they reach the holder in a single addPredicates call,
        // and not at all when none apply.
        List<com.querydsl.core.types.Predicate> predicates = new ArrayList<>();
        if (StringUtils.isNotEmpty(name)) {
            if(NameDescription.class.isAssignableFrom(entityClass)) {
                // The cast needs aliasClass to be a QueryDSL alias proxy of the same type as
                // entityClass; $(alias.getName()) turns the recorded getter call into a path
                // expression.
                final NameDescription alias = (NameDescription) aliasClass;
                // like gets the form value unchanged, so % or _ must be in it for partial matches;
                // without them the whole value must match, e.g. "ab" does not match "abc".
                final Predicate predicate = searchForm.isExactMatch() ? $(alias.getName()).eq(name) : $(alias.getName()).like(name);
                predicates.add(predicate);
            }else if(NameDescriptionIndex.class.isAssignableFrom(entityClass)) {
                final NameDescriptionIndex alias = (NameDescriptionIndex) aliasClass;
                final Predicate predicate = searchForm.isExactMatch() ? $(alias.getName()).eq(name) : $(alias.getName()).like(name);
                predicates.add(predicate);
            }
        }
        String description = searchForm.getDescription();
        if (StringUtils.isNotEmpty(description)) {
            // Unlike the Hibernate Search path, description filtering here applies to
            // NameDescription as well as NameDescriptionIndex.
            if(NameDescription.class.isAssignableFrom(entityClass)) {
                final NameDescription alias = (NameDescription) aliasClass;
                final Predicate predicate = $(alias.getDescription()).like(description);
                predicates.add(predicate);
            }else if(NameDescriptionIndex.class.isAssignableFrom(entityClass)) {
                final NameDescriptionIndex alias = (NameDescriptionIndex) aliasClass;
                final Predicate predicate = $(alias.getDescription()).like(description);
                predicates.add(predicate);
            }
        }
        if(CollectionUtils.isNotEmpty(predicates)) {
            holder.addPredicates(predicates.toArray(new Predicate[0]));
        }
        return holder;
    }
}
