package io.lanrara.common.util.data;

import java.util.Map;

public class ParameterDTO {
    private final Map<String, String> parameters;

    public ParameterDTO(Map<String, String> parameters) {
        this.parameters = parameters;
    }

    public boolean hasParameters() {
        return !parameters.isEmpty();
    }

    /**
     * The first value of the parameter, or null when absent.
     */
    public String getParameter(String name) {
        return parameters.get(name);
    }
}
