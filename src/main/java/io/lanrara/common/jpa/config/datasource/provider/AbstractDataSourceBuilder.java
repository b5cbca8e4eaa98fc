package io.lanrara.common.jpa.config.datasource.provider;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.sql.DataSource;

import org.springframework.core.Ordered;

/**
 * Builds the data source of a persistence unit from its settings. Settings that are not the data source's own are
 * kept per unit as additional JPA properties.
 */
public abstract class AbstractDataSourceBuilder implements Ordered {

    private final Map<String, Map<String, Object>> additionalProperties = new HashMap<>();

    protected abstract DataSource generateDataSource(String dataSourceName, Properties properties);

    protected abstract Properties validate(Properties properties);

    protected abstract Map<String, Properties> transform(Map<String, Properties> parsedProps);

    protected abstract boolean canHandle(Properties properties);

    /**
     * The data source of the unit, or null when this builder does not handle its settings.
     */
    public DataSource build(String unitName, Properties properties) {
        if (!canHandle(properties)) {
            return null;
        }
        Properties transformed = transform(Map.of(unitName, properties)).get(unitName);
        return generateDataSource(unitName, validate(transformed == null ? new Properties() : transformed));
    }

    public Map<String, Object> getAdditionalProperties(String unitName) {
        return additionalProperties.getOrDefault(unitName, Map.of());
    }

    protected void addAdditionalProperties(String unitName, String key, Object value) {
        additionalProperties.computeIfAbsent(unitName, k -> new HashMap<>()).put(key, value);
    }

    /**
     * The entry's key in camel case: "driver-class-name" becomes "driverClassName".
     */
    protected String camelCase(Map.Entry<Object, Object> entry) {
        String[] words = String.valueOf(entry.getKey()).split("[-_]");
        StringBuilder key = new StringBuilder(words[0]);
        for (int i = 1; i < words.length; i++) {
            if (!words[i].isEmpty()) {
                key.append(Character.toUpperCase(words[i].charAt(0))).append(words[i].substring(1));
            }
        }
        return key.toString();
    }
}
