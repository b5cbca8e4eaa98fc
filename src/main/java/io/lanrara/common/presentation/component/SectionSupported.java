/*
 * Defines what a page section supplies: header text, breadcrumb, search form, route criteria,
 * assigned entity class and buttons grouped by form action type. The default methods work on
 * getButtons, merging extra buttons for one action type and sorting every action type's buttons by
 * order.
 */
package io.lanrara.common.presentation.component;

import io.lanrara.common.presentation.component.button.FormButton;
import io.lanrara.common.presentation.type.FormActionType;
import io.lanrara.common.web.request.data.FieldsSearchForm;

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
	 * True when either the subtitle or the help text is non-empty.
	 */
	default boolean useHeaderTooltip() {
		return !StringUtils.isAllEmpty(getSubTitle(), getHelpText());
	}

	String getError();

	FieldsSearchForm getSearchForm();

	Map<FormActionType, java.util.List<FormButton<?>>> getButtons();

	RouteCriteria getRouteCriteria();

	default boolean useSectionHeader() {
		return true;
	}

	Class<?> getAssignedEntityClass();

	/**
	 * getButtons must not return null, since it is read before any check. Extra buttons go after
	 * the stored ones in a new list. With no stored list, the result is a fixed-size list over the
	 * given array. With no extras, the stored list itself or null is returned.
	 */
	default java.util.List<FormButton<?>> getAddedButtons(FormActionType actionType, FormButton<?>... formButtons) {
		Map<FormActionType, java.util.List<FormButton<?>>> buttons = getButtons();
		if (ArrayUtils.isNotEmpty(formButtons)) {
			if (buttons.containsKey(actionType)) {
				java.util.List<FormButton<?>> list = new ArrayList<>();
				list.addAll(buttons.get(actionType));
				list.addAll(Arrays.asList(formButtons));
				return list;
			} else {
				return Arrays.asList(formButtons);
			}
		}
		return buttons.containsKey(actionType) ? buttons.get(actionType) : null;
	}

	/**
	 * Each list is sorted in place, so the lists inside the passed map are reordered too. Only the
	 * outer map is new. A null or empty map gives an empty map.
	 */
	default Map<FormActionType, java.util.List<FormButton<?>>> getSortedButtons(Map<FormActionType, java.util.List<FormButton<?>>> buttons) {
		if (MapUtils.isNotEmpty(buttons)) {
			Map<FormActionType, java.util.List<FormButton<?>>> map = new HashMap<>();
			for (java.util.Map.Entry<FormActionType, java.util.List<FormButton<?>>> entry : buttons.entrySet()) {
				java.util.List<FormButton<?>> values = entry.getValue();
				Collections.sort(values, Comparator.comparing(FormButton::getOrder));
				map.put(entry.getKey(), values);
			}
			return map;
		}
		return new HashMap<>();
	}

}
