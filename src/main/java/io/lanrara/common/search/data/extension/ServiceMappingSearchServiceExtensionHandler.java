/*
 * Filters entities by the service they are mapped to, as Hibernate Search predicates, query
 * condition items or a base-class query condition result. ServiceMapping classes are filtered on
 * up to four fields of the ServiceIdentifier carried by a ServiceMappingSearchForm: serviceId,
 * serviceAlias, serviceEntityId and parentServiceEntityId. Each non-blank field adds its own
 * condition. ServiceIdMapping classes that are not ServiceMapping are filtered only on the
 * serviceId from getServiceId. Alias and entity id fields accept comma-separated lists, and any
 * listed value may match. The handler is registered at priority 1400, against 800 for the name,
 * nickname and phone number handlers.
 */
package io.lanrara.common.search.data.extension;

import io.lanrara.common.extension.RegisterExtensionHandler;
import io.lanrara.common.jpa.domain.template.ServiceIdMapping;
import io.lanrara.common.persistence.jpa.domain.template.ServiceIdentifier;
import io.lanrara.common.persistence.jpa.domain.template.ServiceMapping;
import io.lanrara.common.jpa.domain.template.presentation.HasServiceIdMapping;
import io.lanrara.common.jpa.domain.template.presentation.HasServiceMapping;
import io.lanrara.common.jpa.domain.template.searchform.ServiceMappingSearchForm;
import io.lanrara.common.jpa.query.type.ConditionOperatorType;
import io.lanrara.common.jpa.query.type.QueryConditionType;
import io.lanrara.common.search.data.HibernateSearchPredicateHolder;
import io.lanrara.common.search.data.query.CombinedConditionItem;
import io.lanrara.common.search.data.query.QueryConditionItem;
import io.lanrara.common.search.data.query.SingleConditionItem;
import io.lanrara.common.util.StringUtil;
import io.lanrara.common.web.request.data.SearchForm;
import io.lanrara.common.web.request.data.SearchFormWrapper;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.hibernate.search.engine.search.predicate.SearchPredicate;
import org.hibernate.search.engine.search.predicate.dsl.BooleanPredicateClausesStep;
import org.hibernate.search.engine.search.predicate.dsl.SearchPredicateFactory;

@RegisterExtensionHandler(priority = 1400, manager = "rcmSearchServiceExtensionManager")
public class ServiceMappingSearchServiceExtensionHandler extends AbstractSearchServiceExtensionHandler {
    /**
     * Only a ServiceMappingSearchForm carries a ServiceIdentifier. Any other form gets null here,
     * so ServiceMapping classes then receive no service filter.
     */
    protected ServiceIdentifier getSearchServiceIdentifier(SearchFormWrapper searchForm) {
        if(searchForm instanceof ServiceMappingSearchForm) {
            return ((ServiceMappingSearchForm) searchForm).getServiceIdentifier();
        }
        return null;
    }

    /**
     * The checks run in a fixed order, so a ServiceMappingSearchForm supplies its own id even if
     * it also implements HasServiceMapping or HasServiceIdMapping. Other forms fall back to the
     * "serviceId" search value, and the result passes through getValidSearchValue.
     */
    protected String getServiceId(SearchFormWrapper searchForm) {
        String serviceId;
		if(searchForm instanceof ServiceMappingSearchForm) {
			serviceId = ((ServiceMappingSearchForm) searchForm).getServiceId();
        } else if(searchForm instanceof HasServiceMapping) {
		    serviceId = ((HasServiceMapping) searchForm).getServiceId();
        } else if(searchForm instanceof HasServiceIdMapping) {
            serviceId = ((HasServiceIdMapping) searchForm).getServiceId();
        } else {
		    serviceId = searchForm.getSafeSearchValue("serviceId");
        }
		return getValidSearchValue(serviceId);
	}

    @Override
    protected HibernateSearchPredicateHolder addHibernateSearchPredicates(Class<?> entityClass, SearchFormWrapper<?> searchForm, String[] explicitFilterNames, SearchPredicateFactory factory, HibernateSearchPredicateHolder holder) {
        // This method does not consult explicitFilterNames, so every non-blank identifier field is
        // filtered. The identifier's values are tested with isNotBlank and are not passed through
        // getValidSearchValue.
        if(ServiceMapping.class.isAssignableFrom(entityClass)) {
            ServiceIdentifier serviceIdentifier = getSearchServiceIdentifier(searchForm);
            if(serviceIdentifier != null) {
                String serviceId = serviceIdentifier.getServiceId();
                String serviceAlias = serviceIdentifier.getServiceAlias();
                String serviceEntityId = serviceIdentifier.getServiceEntityId();
                String parentServiceEntityId = serviceIdentifier.getParentServiceEntityId();
                // Each field is added to the holder with AND, so all non-blank fields must match
                // together.
                if (StringUtils.isNotBlank(serviceId)) {
                    SearchPredicate predicate = factory.match().field("serviceId")
                            .matching(serviceId)
                            .toPredicate();
                    holder.addPredicate(ConditionOperatorType.AND, predicate);
                }
                if (StringUtils.isNotBlank(serviceAlias)) {
                    // A comma turns the alias into alternatives. For "a,b", StringUtil.splitArray
                    // splits the value and each part becomes a should clause on serviceAlias. The
                    // bool group matches when at least one clause matches, and it is ANDed with
                    // the other fields. A value without a comma gets a single match predicate.
                    if (StringUtils.contains(serviceAlias, ",")) {
                        String[] aliases = StringUtil.splitArray(serviceAlias, ",");
                        BooleanPredicateClausesStep<?> booleanJunction = factory.bool();
                        for(String alias : aliases) {
                            booleanJunction.should(factory.match().field("serviceAlias").matching(alias));
                        }
                        holder.addPredicate(ConditionOperatorType.AND, booleanJunction.toPredicate());
                    } else {
                        SearchPredicate predicate = factory.match().field("serviceAlias")
                                .matching(serviceAlias)
                                .toPredicate();
                        holder.addPredicate(ConditionOperatorType.AND, predicate);
                    }
                }
                if (StringUtils.isNotBlank(serviceEntityId)) {
                    // Applies the same comma handling as the alias, on serviceEntityId.
                    if (StringUtils.contains(serviceEntityId, ",")) {
                        String[] entityIds = StringUtil.splitArray(serviceEntityId, ",");
                        BooleanPredicateClausesStep<?> booleanJunction = factory.bool();
                        for(String entityId : entityIds) {
                            booleanJunction.should(factory.match().field("serviceEntityId").matching(entityId));
                        }
                        holder.addPredicate(ConditionOperatorType.AND, booleanJunction.toPredicate());
                    } else {
                        SearchPredicate predicate = factory.match().field("serviceEntityId")
                                .matching(serviceEntityId)
                                .toPredicate();
                        holder.addPredicate(ConditionOperatorType.AND, predicate);
                    }
                }
                if (StringUtils.isNotBlank(parentServiceEntityId)) {
                    // Applies the same comma handling again, on parentServiceEntityId.
                    if (StringUtils.contains(parentServiceEntityId, ",")) {
                        String[] entityIds = StringUtil.splitArray(parentServiceEntityId, ",");
                        BooleanPredicateClausesStep<?> booleanJunction = factory.bool();
                        for(String entityId : entityIds) {
                            booleanJunction.should(factory.match().field("parentServiceEntityId").matching(entityId));
                        }
                        holder.addPredicate(ConditionOperatorType.AND, booleanJunction.toPredicate());
                    } else {
                        SearchPredicate predicate = factory.match().field("parentServiceEntityId")
                                .matching(parentServiceEntityId)
                                .toPredicate();
                        holder.addPredicate(ConditionOperatorType.AND, predicate);
                    }
                }
            }
        } else if(ServiceIdMapping.class.isAssignableFrom(entityClass) && StringUtils.isNotBlank(getServiceId(searchForm))) {
            // Reached only for classes that are ServiceIdMapping but not ServiceMapping, and only
            // when getServiceId gives a non-blank value. The id is read a second time here for the
            // predicate.
            String serviceId = getServiceId(searchForm);
            SearchPredicate predicate = factory.match().field("serviceId")
                    .matching(serviceId)
                    .toPredicate();
            holder.addPredicate(ConditionOperatorType.AND, predicate);
        }
        return holder;
    }

    @Override
    protected QueryConditionItem[] createQueryItem(Class<?> entityClass, SearchFormWrapper<?> searchForm) {
        final List<QueryConditionItem> items = new ArrayList<>();
        // Selects the same fields as the predicate method, but does not test for commas. Every
        // non-blank alias and entity id value goes through CombinedConditionItem.anyOfSplitValues,
        // while serviceId becomes an equal condition.
        if(ServiceMapping.class.isAssignableFrom(entityClass)) {
            ServiceIdentifier serviceIdentifier = getSearchServiceIdentifier(searchForm);
            if(serviceIdentifier != null) {
                String serviceId = serviceIdentifier.getServiceId();
                String serviceAlias = serviceIdentifier.getServiceAlias();
                String serviceEntityId = serviceIdentifier.getServiceEntityId();
                String parentServiceEntityId = serviceIdentifier.getParentServiceEntityId();
                if(StringUtils.isNotBlank(serviceId)) {
                    items.add(SingleConditionItem.equal("serviceId", serviceId));
                }
                if(StringUtils.isNotBlank(serviceAlias)) {
                    QueryConditionItem item = CombinedConditionItem.anyOfSplitValues("serviceAlias", serviceAlias);
                    items.add(item);
                }
                if(StringUtils.isNotBlank(serviceEntityId)) {
                    QueryConditionItem item = CombinedConditionItem.anyOfSplitValues("serviceEntityId", serviceEntityId);
                    items.add(item);
                }
                if(StringUtils.isNotBlank(parentServiceEntityId)) {
                    QueryConditionItem item = CombinedConditionItem.anyOfSplitValues("parentServiceEntityId", parentServiceEntityId);
                    items.add(item);
                }
            }
        } else if(ServiceIdMapping.class.isAssignableFrom(entityClass) && StringUtils.isNotBlank(getServiceId(searchForm))) {
            // Reached for ServiceIdMapping classes that are not ServiceMapping, when getServiceId
            // gives a non-blank id.
            String serviceId = getServiceId(searchForm);
            items.add(SingleConditionItem.equal("serviceId", serviceId));
        }
        // Returns null, not an empty array, when no field applied.
        if(CollectionUtils.isNotEmpty(items)) {
            return items.toArray(new QueryConditionItem[0]);
        } else {
            return null;
        }
    }

    @Override
    protected QueryConditionResult createSearchQueryItem(Class<?> entityClass, SearchForm searchForm) {
        QueryConditionResult result = null;
        if(ServiceMapping.class.isAssignableFrom(entityClass)) {
            // Each call after the first receives the previous result, so the EQUAL conditions on
            // serviceId, serviceAlias, serviceEntityId and parentServiceEntityId build on one
            // another. The base class's getQueryConditionResult decides how they combine.
            result = getQueryConditionResult(searchForm, "serviceId", QueryConditionType.EQUAL);
            result = getQueryConditionResult(result, searchForm, "serviceAlias", QueryConditionType.EQUAL);
            result = getQueryConditionResult(result, searchForm, "serviceEntityId", QueryConditionType.EQUAL);
            result = getQueryConditionResult(result, searchForm, "parentServiceEntityId", QueryConditionType.EQUAL);
        } else if(ServiceIdMapping.class.isAssignableFrom(entityClass)) {
            // ServiceIdMapping classes that are not ServiceMapping get only the serviceId EQUAL
            // condition, and all other classes get null.
            result = getQueryConditionResult(searchForm, "serviceId", QueryConditionType.EQUAL);
        }
        return result;
    }
}
