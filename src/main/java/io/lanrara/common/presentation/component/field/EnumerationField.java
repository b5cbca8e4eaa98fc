/*
 * Describes a selectable field whose options are an ordered map from value to label, filled from a
 * given map, an enum class or an explicit value list. addEnumerationFieldConfig picks the option
 * source, records the custom key and explicit list, then trims or builds the options from that
 * list. The default helpers edit the map returned by getOptions(), so removals only take effect if
 * that is the field's own map.
 */
package io.lanrara.common.presentation.component.field;

import io.lanrara.common.enumeration.EnumType;
import io.lanrara.common.i18n.service.MessageSourceHelper;
import io.lanrara.common.util.EnumTypeUtil;
import io.lanrara.common.util.MapUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

public interface EnumerationField<T> extends DerivedField<T> {

    String getValue();

    Object getFilterObjectValue();

    LinkedHashMap<String, String> getOptions();

    T withOptions(LinkedHashMap<String, String> options);

    T addOption(String value, String label);

    void setOptions(LinkedHashMap<String, String> options);

    T withHorizontal(boolean horizontal);

    void setHorizontal(boolean horizontal);

    Class getEnumType();

    void setEnumType(Class enumType);

    boolean isHorizontal();

    /**
     * Removes the given values in place and does nothing when the map or the array is empty.
     */
    default void removeOptions(String... enumerationValues) {
        if (MapUtils.isNotEmpty(getOptions()) && ArrayUtils.isNotEmpty(enumerationValues)) {
            Arrays.stream(enumerationValues).forEach(key -> getOptions().remove(key));
        }
    }

    /**
     * Appends options without clearing existing ones. EnumType classes give options sorted by
     * getOrder with translated labels, and plain enums give them in declaration order. Any other
     * class adds nothing, and a missing class is rethrown.
     */
    default void setEnumerationClass(String className, String[] explicitOptions) throws ClassNotFoundException {
        if (ArrayUtils.isNotEmpty(explicitOptions)) {
            // 특정 목록만 하기 위한 값을 넣어 준다.
            setExplicitOptions(explicitOptions);
        }
        if (StringUtils.isNotEmpty(className)) {
            try {
                Class<?> clazz = Class.forName(className);
                if (EnumType.class.isAssignableFrom(clazz)) {
                    // EnumType 확장한 경우
                    setEnumType(clazz);
                    List<EnumType<?>> types = EnumTypeUtil.getEnumTypes(clazz);
                    Collections.sort(types, Comparator.comparing(EnumType::getOrder));
                    for (EnumType enumType : CollectionUtils.emptyIfNull(types)) {
                        addOption(enumType.getType(), enumType.getTranslatedType());
                    }
                } else if (clazz.isEnum()) {
                    // EnumType 아닌 enum 이면 실행
                    setEnumType(clazz);
                    Object[] enums = clazz.getEnumConstants();
                    for (Object en : enums) {
                        try {
                            // name() gives the value and getDescription() the label when present,
                            // else the name is reused. A failing constant is printed and skipped
                            // without stopping the loop.
                            Method name = en.getClass().getMethod("name");
                            String type = (String) name.invoke(en);
                            String desc = type;
                            try {
                                Method description = en.getClass().getMethod("getDescription");
                                desc = (String) description.invoke(en);
                            } catch (Exception ig) {
                            }
                            addOption(type, desc);
                        } catch (Exception ignored) {
                            ignored.printStackTrace();
                        }
                    }
                }
            } catch (ClassNotFoundException e) {
                throw e;
            }
        }
    }

    /**
     * Each label is resolved through MessageSourceHelper.getMessage, so stored labels can be
     * message keys. The map order is kept, and an empty map gives an empty list.
     */
    default List<EnumerationFieldOption> getComboFieldOptions() {
        if (MapUtils.isEmpty(getOptions())) {
            return new ArrayList<>();
        }
        List<EnumerationFieldOption> enumerationFieldOptions = new ArrayList<>();
        for (Map.Entry<String, String> entry : getOptions().entrySet()) {
            String label = MessageSourceHelper.getMessage(entry.getValue());
            enumerationFieldOptions.add(new EnumerationFieldOption().withValue(entry.getKey()).withLabel(label));
        }
        return enumerationFieldOptions;
    }

    String getEnumerationKey();

    void setEnumerationKey(final String enumerationKey);

    /**
     * Only checks that an enumeration key is set, and an empty string counts as unset.
     */
    default boolean isCustomOptionData() {
        return StringUtils.isNotEmpty(getEnumerationKey());
    }


    /**
     * The keys are copied first so entries can be removed while looping, and the map's own order
     * is kept. Unlike addEnumerationFieldConfig, a listed value missing from the map is not added.
     */
    default void explicitOptions(String[] enumerationValues) {
        if (MapUtils.isNotEmpty(getOptions()) && ArrayUtils.isNotEmpty(enumerationValues)) {
            List<String> keepKeys = Arrays.asList(enumerationValues);
            List<String> keys = new ArrayList<>(getOptions().keySet());
            for (String key : keys) {
                if (!keepKeys.contains(key)) {
                    getOptions().remove(key);
                }
            }
        }
    }

    String[] getExplicitOptions();

    void setExplicitOptions(String[] options);

    /**
     * A non-empty options map wins and is copied into a new LinkedHashMap. Only without one is
     * enumType loaded, and any failure is printed, not rethrown.
     */
    default T addEnumerationFieldConfig(LinkedHashMap<String, String> options,
                                        String[] explicitOptions,
                                        String enumType,
                                        String customOptionKey) {
        if (MapUtils.isNotEmpty(options)) {
            setOptions((LinkedHashMap) MapUtil.clone(options, new LinkedHashMap<>()));
        } else if (StringUtils.isNotEmpty(enumType)) {
            try {
                setEnumerationClass(enumType, explicitOptions);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (StringUtils.isNotEmpty(customOptionKey)) {
            setEnumerationKey(customOptionKey);
        }

        // The argument is passed on even when null or empty, after any list set during class
        // loading.
        setExplicitOptions(explicitOptions);

        // Rebuilds the options in the list's order and drops unknown values, so {A:a, B:b, C:c}
        // with [C, A, X] becomes {C:c, A:a}. With no options at all, each listed value is its own
        // label, so [X, Y] gives {X:X, Y:Y}.
        if (ArrayUtils.isNotEmpty(explicitOptions)) {
            options = getOptions();
            if (MapUtils.isNotEmpty(options)) {
                LinkedHashMap<String, String> remainOptions = new LinkedHashMap<>();
                for (String option : explicitOptions) {
                    if (options.containsKey(option)) {
                        remainOptions.put(option, options.get(option));
                    }
                }
                setOptions(remainOptions);
            } else {
                for (String value : explicitOptions) {
                    addOption(value, value);
                }
            }
        }
        return (T) this;
    }
}
