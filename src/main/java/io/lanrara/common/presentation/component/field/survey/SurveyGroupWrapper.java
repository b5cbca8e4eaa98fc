package io.lanrara.common.presentation.component.field.survey;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The survey groups edited by a survey group field, each a map of its properties; stored as JSON.
 */
public class SurveyGroupWrapper implements Serializable {

    protected List<Map<String, Object>> groups = new ArrayList<>();

    public boolean isEmpty() {
        return groups == null || groups.isEmpty();
    }

    public List<Map<String, Object>> getGroups() {
        return groups;
    }

    public void setGroups(List<Map<String, Object>> groups) {
        this.groups = groups;
    }
}
