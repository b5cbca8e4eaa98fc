/*
 * Presents a boolean form field that keeps its stored and input values as strings and converts
 * them to Boolean when read. A pending input takes precedence over the stored value.
 */
package io.lanrara.common.presentation.component.field;

import io.lanrara.common.presentation.type.PresentationFieldType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.apache.commons.lang3.BooleanUtils;

@Data
@EqualsAndHashCode(callSuper=false)
public class BooleanField extends Field<BooleanField, Boolean> implements DerivedField<BooleanField> {

    protected Map<String, List<DerivedView>> derivedViews = new HashMap<>();

    public BooleanField() {
        this.type = PresentationFieldType.BOOLEAN;
    }

    public Boolean getBooleanValue() {
        return getObjectValue();
    }

    @Override
    public Boolean getObjectValue() {
        Boolean input = getObjectInputValue();
        // The input is null when it is empty or unrecognized, for example "maybe". In that case
        // the stored value is parsed the same way, so a stored "yes" gives TRUE.
        return input == null ? BooleanUtils.toBooleanObject(getValue()) : input;
    }

    @Override
    public Boolean getObjectInputValue() {
        return BooleanUtils.toBooleanObject(getInputValue());
    }

    @Override
    public void setObjectInputValue(Boolean value) {
        // A null Boolean becomes a null input string, which clears the input.
        setInputValue(BooleanUtils.toStringTrueFalse(value));
    }

    @Override
    public BooleanField clone() {
        return super.clone(new BooleanField()
                .withDerivedViews(cloneDerivedViews()));
    }

    public List<BooleanItem> getOptions() {
        // Required fields get a different list of options from optional ones.
        if (isRequired())
            return BooleanItem.REQUIRED_LIST;
        else
            return BooleanItem.NON_REQUIRED_LIST;
    }
}
