/*
 * Filters Nickname entities by the nickname from a search form, as a Hibernate Search predicate,
 * as query condition items, or as a base-class query condition result. getNickname supplies the
 * value to the first two, and an empty value adds nothing. Exact-match forms test the value as it
 * is, and other forms use a wildcard or LIKE test.
 */
package io.lanrara.common.search.data.extension;

import io.lanrara.common.extension.RegisterExtensionHandler;
import io.lanrara.common.jpa.domain.template.Nickname;
import io.lanrara.common.jpa.domain.template.presentation.HasNickname;
import io.lanrara.common.jpa.query.type.QueryConditionType;
import io.lanrara.common.search.data.HibernateSearchPredicateHolder;
import io.lanrara.common.search.data.HibernateSearchQueryHelper;
import io.lanrara.common.search.data.query.QueryConditionItem;
import io.lanrara.common.util.ArrayUtil;
import io.lanrara.common.web.request.data.SearchForm;
import io.lanrara.common.web.request.data.SearchFormWrapper;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.search.engine.search.predicate.SearchPredicate;
import org.hibernate.search.engine.search.predicate.dsl.SearchPredicateFactory;

@RegisterExtensionHandler(priority = 800, manager = "rcmSearchServiceExtensionManager")
public class NicknameSearchServiceExtensionHandler extends AbstractSearchServiceExtensionHandler {
    /**
     * A HasNickname form gives the value directly, and other forms use the "nickname" search
     * value. Either one is passed through getValidSearchValue.
     */
    protected String getNickname(SearchFormWrapper searchForm) {
        String nickname;
        if(searchForm instanceof HasNickname) {
            nickname = ((HasNickname) searchForm).getNickname();
        } else {
            nickname = searchForm.getSafeSearchValue("nickname");
        }
        return getValidSearchValue(nickname);
    }

    @Override
    protected HibernateSearchPredicateHolder addHibernateSearchPredicates(Class<?> entityClass, SearchFormWrapper<?> searchForm, String[] explicitFilterNames, SearchPredicateFactory factory, HibernateSearchPredicateHolder holder) {
        if(Nickname.class.isAssignableFrom(entityClass)) {
            // A "nickname" entry in explicitFilterNames suppresses this predicate even when the
            // form holds a nickname.
            boolean filterNickname = !ArrayUtil.contains(explicitFilterNames, "nickname");
            if(filterNickname) {
                String nickname = getNickname(searchForm);
                if(StringUtils.isNotEmpty(nickname)) {
                    // Without exact match, HibernateSearchQueryHelper rewrites the value into a
                    // wildcard pattern before it is matched.
                    SearchPredicate predicate = searchForm.isExactMatch() ?
                            factory.match().field("nickname").matching(nickname).toPredicate() :
                            factory.wildcard().field("nickname").matching(HibernateSearchQueryHelper.getWildcardQueryString(nickname)).toPredicate();
                    holder.addPredicate(predicate);
                }
            }
        }
        return holder;
    }

    @Override
    protected QueryConditionItem[] createQueryItem(Class<?> entityClass, SearchFormWrapper<?> searchForm) {
        final String nickname = getNickname(searchForm);
        // The nickname is read before the class is checked, so getNickname runs for every entity
        // class. A null return means no condition applies.
        if(StringUtils.isNotEmpty(nickname) && Nickname.class.isAssignableFrom(entityClass)) {
            if(searchForm.isExactMatch()) {
                return createEqualQueryItems("nickname", nickname);
            } else {
                return createQueryItems("nickname", QueryConditionType.LIKE, nickname);
            }
        }
        return null;
    }

    @Override
    protected QueryConditionResult createSearchQueryItem(Class<?> entityClass, SearchForm searchForm) {
        // Nickname classes get LIKE on "nickname", and all other classes get null.
        QueryConditionResult result = null;
        if(Nickname.class.isAssignableFrom(entityClass)) {
            result = getQueryConditionResult(searchForm, "nickname", QueryConditionType.LIKE);
        }
        return result;
    }
}
