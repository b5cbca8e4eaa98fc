/*
 * Contract for a page section that supplies header text, a search form, route criteria and buttons
 * grouped by action type. Its default methods merge extra buttons into a group and sort every
 * group by button order, returning the results for the implementer to store.
 */
package io.lanrara.common.presentation.component;

import io.lanrara.common.presentation.component.button.FormButton;
import io.lanrara.common.presentation.type.FormActionType;
import io.lanrara.common.web.request.data.SearchForm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

public interface SectionSupported {
    BreadCrumb getBreadCrumb();

    String getTitle();

    String getSubTitle();

    String getHelpText();

    /**
     * True when the subtitle or the help text is non-empty.
     */
    default boolean useHeaderTooltip() {
        return !StringUtils.isAllEmpty(getSubTitle(), getHelpText());
    }

    String getError();

    SearchForm getSearchForm();

    Map<FormActionType, List<FormButton<?>>> getButtons();

    RouteCriteria getRouteCriteria();

    default boolean useSectionHeader() {
        return true;
    }

    Class<?> getAssignedEntityClass();

    /**
     * Returns a new list of the existing group followed by the given buttons, or just the given
     * buttons as a fixed-size list when the group is absent. With no buttons given it returns the
     * stored group itself, or null if absent. The button map is not modified here.
     */
    default List<FormButton<?>> getAddedButtons(FormActionType actionType, FormButton<?>... formButtons) {
        Map<FormActionType, List<FormButton<?>>> buttons = getButtons();
        if (ArrayUtils.isNotEmpty(formButtons)) {
            if (buttons.containsKey(actionType)) {
                List<FormButton<?>> list = new ArrayList<>();
                list.addAll(buttons.get(actionType));
                list.addAll(Arrays.asList(formButtons));
                return list;
            } else {
                return Arrays.asList(formButtons);
            }
        } else {
            return buttons.containsKey(actionType) ? buttons.get(actionType) : null;
        }
    }

    /**
     * Each list is sorted in place, so the caller's lists are reordered too; the entries go into a
     * new map, and a null or empty input gives an empty map.
     */
    default Map<FormActionType, List<FormButton<?>>> getSortedButtons(Map<FormActionType, List<FormButton<?>>> buttons) {
        if (MapUtils.isNotEmpty(buttons)) {
            Map<FormActionType, List<FormButton<?>>> map = new HashMap<>();
            for (Map.Entry<FormActionType, List<FormButton<?>>> entry : buttons.entrySet()) {
                List<FormButton<?>> values = entry.getValue();
                Collections.sort(values, Comparator.comparing(FormButton::getOrder));
                map.put(entry.getKey(), values);
            }
            return map;
        } else {
            return new HashMap<>();
        }
    }
}
