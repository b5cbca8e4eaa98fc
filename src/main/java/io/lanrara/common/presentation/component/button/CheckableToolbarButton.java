/*
 * Toolbar button tied to list-grid row selection: the constructor tags it with a selection
 * attribute, and its CSS classes hide it by default.
 */
package io.lanrara.common.presentation.component.button;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;

public class CheckableToolbarButton extends ToolbarButton<CheckableToolbarButton> {

    public static final String LIST_GRID_MULTI_SELECTION_ATTRIBUTE = "data-listgrid-table-toolbar";

    public CheckableToolbarButton(ButtonAction action) {
        this.setAction(action);
        this.attributes.put(LIST_GRID_MULTI_SELECTION_ATTRIBUTE, new String[]{"selected"});
    }

    /**
     * Adds d-none unless show or d-none is already present, without changing the stored array:
     * null or empty gives [d-none], [btn] gives [btn, d-none], and [btn, show] stays unchanged.
     */
    @Override
    public String[] getCssClass() {
        String[] cssClass = super.getCssClass();
        if (ArrayUtils.isEmpty(cssClass)) {
            return new String[]{"d-none"};
        } else {
            List<String> css = new ArrayList<>(Arrays.asList(cssClass));
            if (!css.contains("show") && !css.contains("d-none")) {
                css.add("d-none");
            }
            return css.toArray(new String[0]);
        }
    }

    @Override
    public CheckableToolbarButton clone() {
        return super.clone(new CheckableToolbarButton(this.getAction()).withFormActionType(this.formActionType));
    }
}
