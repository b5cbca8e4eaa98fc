/*
 * Collects validation messages per property name. Repeated error calls for one property merge into
 * a single ValidationErrorMessage, whose LinkedHashSet drops duplicate messages but keeps
 * first-insertion order. getErrorMessages flattens this into a new property-to-list map.
 */
package io.lanrara.common.presentation.component.validation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections4.MapUtils;

public class ValidationError implements Serializable {

    /**
     * Returns this for chaining. A second call with the same property only adds messages that are
     * not already present.
     */
    public ValidationError error(String propertyName, String... errorMessage) {
        if(errors.containsKey(propertyName)) {
            errors.get(propertyName).putMessage(errorMessage);
        } else {
            errors.put(propertyName, new ValidationErrorMessage().putMessage(errorMessage));
        }
        return this;
    }

    public boolean isError() {
        return MapUtils.isNotEmpty(errors);
    }

    protected Map<String, ValidationErrorMessage> errors;

    public ValidationError() {
        errors = new HashMap<>();
    }

    /**
     * Non-static inner class, so each message object keeps a reference to its enclosing
     * ValidationError. The error method never sets property.
     */
    public class ValidationErrorMessage implements Serializable {

        protected String property;

        protected Set<String> errorMessages;

        public ValidationErrorMessage() {
            super();
            errorMessages = new LinkedHashSet<>();
        }

        public ValidationErrorMessage putMessage(String... messages) {
            this.errorMessages.addAll(Arrays.asList(messages));
            return this;
        }

        public String getProperty() {
            return property;
        }

        public Set<String> getErrorMessages() {
            return errorMessages;
        }

        public void setProperty(final String property) {
            this.property = property;
        }

        public void setErrorMessages(final Set<String> errorMessages) {
            this.errorMessages = errorMessages;
        }
    }

    /**
     * Returns an empty map when no errors exist; otherwise each set is copied, in order, into a
     * new list. The source keys are already unique, so the merge function is never invoked.
     */
    public Map<String, List<String>> getErrorMessages() {
        Map<String, List<String>> messages = new HashMap<>();
        if(MapUtils.isNotEmpty(errors)) {
            messages = this.errors.entrySet().stream().collect(Collectors.toMap(Map.Entry::getKey, entry -> {
                return new ArrayList<>(entry.getValue().getErrorMessages());
            }, (a, b) -> {
                return b;
            }));
        }
        return messages;
    }
}
