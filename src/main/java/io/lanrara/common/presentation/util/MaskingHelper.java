package io.lanrara.common.presentation.util;

import io.lanrara.common.jpa.config.persistence.PlatformSessionFactoryBuilderFactory;
import io.lanrara.common.presentation.type.MaskingType;
import io.lanrara.common.util.CollectionUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.map.LRUMap;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Utility class that holds masking mechanism for a Masked entity property
 */
public class MaskingHelper {

	/**
	 * Map of Entity classname as key and Map of masked property and for the
	 * Properties as masking options as value
	 */
	protected static final Map<String, Map<String/*Property name*/, List<MaskingProperty>>> MASKING_PROPERTIES_CACHE = new LRUMap<>(100);

	/**
	 * Utility method that encapsulates masking mechanism
	 * @param entityClassName String - classname of the Entity which holds property which may be masked
	 * @param fieldName String - name of the field of the property to be masked
	 * @param propertyValue String - value of the field of the property to be masked
	 * @return String - masked value sensitive property
	 */
	public static synchronized String getMaskedValue(String entityClassName, String fieldName, String propertyValue) {
		// A null or empty list leaves the value unchanged, including when the class or field was
		// never registered.
		List<MaskingProperty> maskingProperties = getMaskingProperty(entityClassName, fieldName);
		if (CollectionUtils.isNotEmpty(maskingProperties)) {
			for (MaskingProperty maskingProperty : maskingProperties) {
				// Options are applied in list order, and each one masks the output of the previous
				// one, so the order of registration decides the result.
				propertyValue = MaskingType.getMaskingResult(propertyValue, maskingProperty.getType(), maskingProperty.getPadding());
			}
		}
		return propertyValue;
	}

	/**
	 * Utility method for adding masking option values for the property
	 * @param entityClassName String - classname of the Entity which holds property to be masked
	 * @param fieldName String - name of the field of the property to be masked
	 * @param maskingProperties {@link MaskingProperty} - masking option values for the property
	 */
	public static synchronized void addMaskingOptionValues(String entityClassName, String fieldName, MaskingProperty... maskingProperties) {
		// A missing class name, field name or option set registers nothing and leaves the cache as
		// it was.
		if (StringUtils.isEmpty(entityClassName) || StringUtils.isEmpty(fieldName) || ArrayUtils.isEmpty(maskingProperties)) {
			return;
		}

		// The cache key is the ceiling entity class name with a trailing "Impl" cut off, so
		// "a.b.CustomerImpl" is stored as "a.b.Customer".
		String fullyQualifiedClassName = PlatformSessionFactoryBuilderFactory.getCeilingEntityClassName(entityClassName);
		if (StringUtils.endsWith(fullyQualifiedClassName, "Impl")) {
			fullyQualifiedClassName = StringUtils.substringBeforeLast(fullyQualifiedClassName, "Impl");
		}

		if (!MASKING_PROPERTIES_CACHE.containsKey(fullyQualifiedClassName)) {
			Map<String, List<MaskingProperty>> props = new HashMap<String, List<MaskingProperty>>();
			props.put(fieldName, CollectionUtil.list(maskingProperties));
			// The LRUMap keeps at most 100 entity classes. Adding another evicts the least
			// recently used one, and its masking options are lost.
			MASKING_PROPERTIES_CACHE.put(fullyQualifiedClassName, props);
		} else {
			Map<String, List<MaskingProperty>> map = MASKING_PROPERTIES_CACHE.get(fullyQualifiedClassName);
			if (map.containsKey(fieldName)) {
				List<MaskingProperty> props = map.get(fieldName);
				// A field mapped to a null or empty list gets a new list built from the given
				// options.
				if (CollectionUtils.isEmpty(props)) {
					props = CollectionUtil.list(maskingProperties);
				} else {
					for (MaskingProperty p : maskingProperties) {
						// Options equal to one already present are skipped, so registering the
						// same option twice does not mask twice.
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

	/**
	 * Utility method for getting a masking option values for the property
	 * @param entityClassName String - classname of the Entity which holds property to be retrieved
	 * @param fieldName String - name of the field of the property to be retrieved
	 * @return {@link MaskingProperty} - masking option values for the property
	 */
	public static synchronized List<MaskingProperty> getMaskingProperty(String entityClassName, String fieldName) {
		// The result is null when the class or the field has no registered options.
		String fullyQualifiedClassName = PlatformSessionFactoryBuilderFactory.getCeilingEntityClassName(entityClassName);
		if (StringUtils.endsWith(fullyQualifiedClassName, "Impl")) {
			fullyQualifiedClassName = StringUtils.substringBeforeLast(fullyQualifiedClassName, "Impl");
		}
		if (!MASKING_PROPERTIES_CACHE.containsKey(fullyQualifiedClassName)) {
			return null;
		}
		final Map<String, List<MaskingProperty>> map = MASKING_PROPERTIES_CACHE.get(fullyQualifiedClassName);
		if (map.containsKey(fieldName)) {
			return map.get(fieldName);
		}
		return null;
	}

}
