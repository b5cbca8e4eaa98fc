/*
 * Describes a custom validation rule as a provider name plus a map from attribute key to its
 * values. The with methods replace a field and return this, and clone makes a copy with its own
 * map.
 */
package io.lanrara.common.presentation.component.validation;

import java.util.HashMap;
import java.util.Map;

/**
 * A rule checked by a Validator bean named by provider, with its attributes.
 */
public class CustomValidationItem implements ValidationItem {

    private String provider;
    private Map<String, String[]> properties = new HashMap<>();

    public CustomValidationItem withProvider(String provider) {
        this.provider = provider;
        return this;
    }

    public CustomValidationItem withProperties(Map<String, String[]> properties) {
        this.properties = properties;
        return this;
    }

    public String getProvider() {
        return provider;
    }

    public Map<String, String[]> getProperties() {
        return properties;
    }

    @Override
    public CustomValidationItem clone() {
        // The new HashMap copies the entries but shares their String arrays, so changing an array
        // in one item also changes it in the clone.
        return new CustomValidationItem().withProvider(provider).withProperties(new HashMap<>(properties));
    }
}
