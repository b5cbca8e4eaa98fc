/*
 * Yes/no field that keeps its value and input as strings and reads them as Boolean through
 * BooleanUtils. Pending input takes priority over the stored value. getOptions offers two or three
 * choices depending on whether the field is required, and derived views are carried into clones.
 */
package io.lanrara.common.presentation.component.field;

import io.lanrara.common.presentation.type.PresentationFieldType;
import io.lanrara.common.util.CollectionUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import org.apache.commons.lang3.BooleanUtils;

@Getter
@Setter
@EqualsAndHashCode(callSuper = false)

@ToString
public class BooleanField extends Field<BooleanField, Boolean> implements DerivedField<BooleanField> {

    public static final BooleanItem TRUE_VALUE = new BooleanItem("BooleanItem_True", true);
    public static final BooleanItem FALSE_VALUE = new BooleanItem("BooleanItem_False", false);
    public static final BooleanItem NULL_VALUE = new BooleanItem("BooleanItem_Null", null);

    private static final List<BooleanItem> REQUIRED_LIST = CollectionUtil.list(TRUE_VALUE, FALSE_VALUE);
    private static final List<BooleanItem> NON_REQUIRED_LIST = CollectionUtil.list(TRUE_VALUE, FALSE_VALUE, NULL_VALUE);

    protected Map<String, List<DerivedView>> derivedViews = new HashMap<>();

    public BooleanField() {
        type = PresentationFieldType.BOOLEAN;
    }

    public Boolean getBooleanValue() {
        return getObjectValue();
    }

    @Override
    public Boolean getObjectValue() {
        // Unparseable input counts as absent: input "maybe" becomes null, so the stored value is
        // parsed instead. Input "false" wins over a stored "true".
        Boolean input = getObjectInputValue();
        return input == null ? BooleanUtils.toBooleanObject(getValue()) : input;
    }

    @Override
    public Boolean getObjectInputValue() {
        return BooleanUtils.toBooleanObject(getInputValue());
    }


    @Override
    public void setObjectInputValue(Boolean value) {
        // Null stays a null string, and true or false become "true" or "false", so
        // getObjectInputValue reads them back unchanged.
        setInputValue(BooleanUtils.toStringTrueFalse(value));
    }

    @Override
    public BooleanField clone() {
        return super.clone(new BooleanField().withDerivedViews(cloneDerivedViews()));
    }

    /**
     * Returns a shared static list, so callers must not modify it. A required field gets only true
     * and false; an optional one also gets the null choice.
     */
    public List<BooleanItem> getOptions() {

        if (isRequired()) {
            return REQUIRED_LIST;
        }

        return NON_REQUIRED_LIST;
    }

    @Getter
    public static class BooleanItem implements Serializable {
        private String label;
        private Boolean value;

        public BooleanItem(String label, Boolean value) {
            this.label = label;
            this.value = value;
        }
    }
}
