/*
 * Adds derived-view bookkeeping to a field type T, kept as a map from match value to a list of
 * DerivedView. Implementors supply only the map getter and setter, and the default methods build,
 * test and deep-copy that map. The chaining methods cast the field to T, which assumes the
 * implementing class is T.
 */
package io.lanrara.common.presentation.component.field;

import io.lanrara.common.util.CollectionUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;

public interface DerivedField<T> {

    default T withDerivedViews(Map<String, List<DerivedView>> derivedViews) {
        setDerivedViews(derivedViews);
        return (T) this;
    }

    Map<String, List<DerivedView>> getDerivedViews();

    void setDerivedViews(Map<String, List<DerivedView>> derivedViews);

    /**
     * A missing map is created here and stored by the final setDerivedViews call. For a known
     * match value, names merge into the first view with the same hidden flag, and a new view is
     * appended only when none matches. Adding ("A", true, "x"), then ("A", true, "y"), then ("A",
     * false, "z") therefore leaves two views under "A": hidden [x,y] and shown [z].
     */
    default T addDerivedView(final String matchValue, boolean hidden, String... derivedProperties) {
        Map<String, List<DerivedView>> derivedViews = getDerivedViews();
        if (derivedViews == null) {
            derivedViews = new HashMap<>();
        }
        if (MapUtils.isEmpty(derivedViews) || !derivedViews.containsKey(matchValue)) {
            DerivedView view = new DerivedView(matchValue, hidden);
            view.addProperty(derivedProperties);
            derivedViews.put(matchValue, CollectionUtil.list(view));
        } else {
            List<DerivedView> views = derivedViews.get(matchValue);
            boolean duplicated = false;
            for (DerivedView derivedView : views) {
                if (derivedView.isHidden() == hidden) {
                    derivedView.addProperty(derivedProperties);
                    duplicated = true;
                    break;
                }
            }
            if (!duplicated) {
                DerivedView view = new DerivedView(matchValue, hidden);
                view.addProperty(derivedProperties);
                views.add(view);
            }
            derivedViews.put(matchValue, views);
        }
        this.setDerivedViews(derivedViews);
        return (T) this;
    }

    default boolean hasDerivedViews() {
        return MapUtils.isNotEmpty(this.getDerivedViews());
    }

    /**
     * Each view is cloned into a new HashMap, and a key with a null or empty list maps to an empty
     * list. With no views the result is an empty map, not null.
     */
    default Map<String, List<DerivedView>> cloneDerivedViews() {
        Map<String, List<DerivedView>> derivedViews = new HashMap<>();
        if (MapUtils.isNotEmpty(this.getDerivedViews())) {
            for (String key : this.getDerivedViews().keySet()) {
                List<DerivedView> list = this.getDerivedViews().get(key);
                List<DerivedView> newList = new ArrayList<>();
                if (CollectionUtils.isNotEmpty(list)) {
                    for (DerivedView view : list) {
                        newList.add(view.clone());
                    }
                }
                derivedViews.put(key, newList);
            }
        }
        return derivedViews;
    }
}
