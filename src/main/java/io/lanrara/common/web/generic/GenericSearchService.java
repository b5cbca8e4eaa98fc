/*
 * Finds attribute records whose given parent-id field matches a value, using a Hibernate Search
 * context, and folds them into a map keyed by each record's name. Both public defaults call one
 * private method, which does the query and the mapping. The boolean flag only decides whether each
 * map value is the plain string or an AttributeDTO holding the name and that string.
 */
package io.lanrara.common.web.generic;

import com.google.gson.JsonObject;

import io.lanrara.common.jpa.domain.data.AttributeDTO;
import io.lanrara.common.jpa.query.type.ConditionOperatorType;
import io.lanrara.common.search.data.HibernateSearchContext;
import io.lanrara.common.web.request.data.DefaultSearchForm;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.search.engine.search.predicate.SearchPredicate;
import org.hibernate.search.engine.search.predicate.dsl.BooleanPredicateClausesStep;

public interface GenericSearchService<T, S> {

	default Map<String, String> getCustomFieldAttributes(Class<?> attributeClass,
			String parentIdPropertyName, Object parentId) {
		// Values are plain strings, or null when the record has neither a usable value nor a
		// txtValue.
		return getCustomFieldAttributes(attributeClass, parentIdPropertyName, parentId, false);
	}

	default Map<String, AttributeDTO> getCustomFieldAttributesUsingDTO(Class<?> attributeClass,
			String parentIdPropertyName, Object parentId) {
		return getCustomFieldAttributes(attributeClass, parentIdPropertyName, parentId, true);
	}

	@SuppressWarnings("rawtypes")
	private Map getCustomFieldAttributes(Class<?> attributeClass,
			String parentIdPropertyName, Object parentId, boolean useAttributeDTO) {
		// The form starts at page 0 with a page size of 100; how many documents getAllDocuments
		// returns past that first page is up to the context.
		HibernateSearchContext subContext = new HibernateSearchContext<>(attributeClass,
				new DefaultSearchForm()
						.withPageSize(100)
						.withPage(0));
		BooleanPredicateClausesStep bool =  subContext.getFactory().bool();
		// A bool with only a should clause needs that clause to match, so the parent-id match is
		// required; the AND predicate then adds it to the context.
		bool.should(subContext.getFactory().match().field(parentIdPropertyName).matching(parentId));
		SearchPredicate predicate = bool.toPredicate();
		subContext.addPredicate(ConditionOperatorType.AND, predicate);
		List<JsonObject> documents = subContext.getAllDocuments();
		Map result;
		if (useAttributeDTO) {
			result = new HashMap<String, AttributeDTO>();
		} else {
			result = new HashMap<String, String>();
		}
		for(JsonObject document : documents) {
			// Every document must carry a name field, because get returns null for a missing key
			// and the getAsString call then throws.
			String name = document.get("name").getAsString();
			String value = document.has("value") && !document.get("value").isJsonNull() ? document.get("value").getAsString() : null;
			String txtValue = document.has("txtValue") && !document.get("txtValue").isJsonNull() ? document.get("txtValue").getAsString() : null;
			// value wins when it is non-empty; an absent, JSON-null or empty value falls back to
			// txtValue, so value "" with txtValue "abc" gives "abc", and with both absent the
			// result is null.
			value = StringUtils.defaultIfEmpty(value, txtValue);
			Object mapValue;
			if (useAttributeDTO) {
				mapValue = new AttributeDTO().withName(name).withValue(value);
			} else {
				mapValue = value;
			}
			// Documents sharing a name overwrite each other, so the last one returned wins.
			result.put(name, mapValue);
		}
		return result;
	}
}
