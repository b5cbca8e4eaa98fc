/*
 * Stores, per match value, DerivedView entries each tied to a hidden flag, returning the
 * implementing object as T so calls can be chained. Implementers supply only the getter and
 * setter, and every change is written back through the setter.
 */
package io.lanrara.common.presentation.component.field;

import io.lanrara.common.util.CollectionUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.MapUtils;

public interface DerivedVisibleField<T> {
	default T withDerivedViews(Map<String, List<DerivedView>> derivedViews) {
		setDerivedViews(derivedViews);
		return (T) this;
	}

	Map<String, List<DerivedView>> getDerivedViews();

	void setDerivedViews(Map<String, List<DerivedView>> derivedViews);

	default T addDerivedView(String matchValue, boolean hidden, String... derivedProperties) {
		Map<String, List<DerivedView>> derivedViews = getDerivedViews();
		// A null map, an empty map or an unseen match value starts a new one-view list; an
		// existing empty map is reused.
		if(MapUtils.isEmpty(derivedViews) || !derivedViews.containsKey(matchValue)) {
			if(derivedViews == null) {
				derivedViews = new HashMap<>();
			}
			DerivedView view = new DerivedView(matchValue, hidden);
			view.addProperty(derivedProperties);
			derivedViews.put(matchValue, CollectionUtil.list(view));
			setDerivedViews(derivedViews);
			return (T) this;
		}

		List<DerivedView> views = derivedViews.get(matchValue);

		boolean duplicated = false;

		// merge into an existing view with the same visibility, if any
		for(DerivedView derivedView : views) {
			// Only the first view with the same hidden flag gets the properties, so two hidden
			// additions for one value share a single view.
			if(derivedView.isHidden() == hidden) {
				derivedView.addProperty(derivedProperties);
				duplicated = true;
				break;
			}
		}

		if(!duplicated) {
			DerivedView view = new DerivedView(matchValue, hidden);
			view.addProperty(derivedProperties);
			views.add(view);
		}

		// The setter is called even after the in-place change, so implementers that keep the map
		// only through it still see the update.
		derivedViews.put(matchValue, views);
		setDerivedViews(derivedViews);
		return (T) this;
	}

	default boolean hasDerivedViews() {
		return MapUtils.isNotEmpty(getDerivedViews());
	}
}
