/*
 * Keeps masking rules per entity class and field name in a static, size-bounded cache and applies
 * them to values. addMaskingOptionValues registers rules, getMaskingProperty finds them, and
 * getMaskedValue runs the found rules in order through MaskingType.getMaskingResult. Registration
 * and lookup both resolve the class name with getCeilingEntityClassName and cut a trailing "Impl",
 * so they agree on the key.
 */
package io.lanrara.common.presentation;

import io.lanrara.common.jpa.config.persistence.PlatformSessionFactoryBuilderFactory;
import io.lanrara.common.presentation.type.MaskingType;
import io.lanrara.common.presentation.util.MaskingProperty;
import io.lanrara.common.util.CollectionUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.map.LRUMap;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

public class MaskingHelper {
    /**
     * LRUMap keeps at most 100 class entries and drops the least recently used one when a new
     * class is added past that limit. Its get also updates recency, so every access, reads
     * included, goes through the synchronized methods.
     */
    protected static final Map<String, Map<String, List<MaskingProperty>>> MASKING_PROPERTIES_CACHE = new LRUMap<>(100);

    public static synchronized String getMaskedValue(String entityClassName, String fieldName, String propertyValue) {
        List<MaskingProperty> maskingProperties = getMaskingProperty(entityClassName, fieldName);
        if (CollectionUtils.isNotEmpty(maskingProperties)) {
            // Rules chain, with each result becoming the input of the next; with no rules the
            // value, even null, is returned unchanged.
            for (MaskingProperty maskingProperty : maskingProperties) {
                propertyValue = MaskingType.getMaskingResult(propertyValue, maskingProperty.getType(), maskingProperty.getPadding());
            }
        }

        return propertyValue;
    }

    public static synchronized void addMaskingOptionValues(String entityClassName, String fieldName, MaskingProperty... maskingProperties) {
        if (StringUtils.isEmpty(entityClassName) || StringUtils.isEmpty(fieldName) || ArrayUtils.isEmpty(maskingProperties)) {
            return;
        }

        String fullyQualifiedClassName = PlatformSessionFactoryBuilderFactory.getCeilingEntityClassName(entityClassName);
        // Turns a name such as com.example.OrderImpl into com.example.Order so it shares a key
        // with the lookup in getMaskingProperty.
        if (StringUtils.endsWith(fullyQualifiedClassName, "Impl")) {
            fullyQualifiedClassName = StringUtils.substringBeforeLast(fullyQualifiedClassName, "Impl");
        }

        if (!MASKING_PROPERTIES_CACHE.containsKey(fullyQualifiedClassName)) {
            Map<String, List<MaskingProperty>> props = new HashMap<>();
            props.put(fieldName, CollectionUtil.list(maskingProperties));
            MASKING_PROPERTIES_CACHE.put(fullyQualifiedClassName, props);
        } else {
            Map<String, List<MaskingProperty>> map = MASKING_PROPERTIES_CACHE.get(fullyQualifiedClassName);
            if (map.containsKey(fieldName)) {
                List<MaskingProperty> props = map.get(fieldName);
                // An empty stored list is replaced by the new rules; otherwise the new rules are
                // appended, skipping any already present by equals.
                if (CollectionUtils.isEmpty(props)) {
                    props = CollectionUtil.list(maskingProperties);
                } else {
                    for (MaskingProperty p : maskingProperties) {
                        if (!props.contains(p)) {
                            props.add(p);
                        }
                    }
                }
                map.put(fieldName, props);
            } else {
                map.put(fieldName, CollectionUtil.list(maskingProperties));
            }
            MASKING_PROPERTIES_CACHE.put(fullyQualifiedClassName, map);
        }
    }

    public static synchronized List<MaskingProperty> getMaskingProperty(String entityClassName, String fieldName) {
        String fullyQualifiedClassName = PlatformSessionFactoryBuilderFactory.getCeilingEntityClassName(entityClassName);
        if (StringUtils.endsWith(fullyQualifiedClassName, "Impl")) {
            fullyQualifiedClassName = StringUtils.substringBeforeLast(fullyQualifiedClassName, "Impl");
        }
        if (!MASKING_PROPERTIES_CACHE.containsKey(fullyQualifiedClassName)) {
            return null;
        }

        Map<String, List<MaskingProperty>> map = MASKING_PROPERTIES_CACHE.get(fullyQualifiedClassName);
        if (map.containsKey(fieldName)) {
            // Returns the cached list itself, so callers share it with the cache; unknown classes
            // or fields yield null rather than an empty list.
            return map.get(fieldName);
        }

        return null;
    }
}
