/*
 * Plain string field for a block editor. Its object value is the stored string and its object
 * input value is the pending input string, both unconverted, and clone starts from a new instance.
 */
package io.lanrara.common.presentation.component.field;

public class BlockEditorField extends Field<BlockEditorField, String> {


    @Override
    public String getObjectValue() {
        return getValue();
    }

    @Override
    public String getObjectInputValue() {
        return getInputValue();
    }

    @Override
    public void setObjectInputValue(String value) {
        setInputValue(value);
    }

    @Override
    public BlockEditorField clone() {
        return super.clone(new BlockEditorField());
    }

}
