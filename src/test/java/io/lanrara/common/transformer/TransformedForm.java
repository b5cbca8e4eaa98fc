package io.lanrara.common.transformer;

import io.lanrara.common.jpa.domain.template.DynamicFieldValue;
import io.lanrara.common.jpa.domain.template.presentation.HasNickname;

/**
 * The tests' DTO: its state comes from HasNicknameImpl and DynamicFieldValueImpl, the latter with
 * its super class AttributeImpl (DynamicFieldValue extends the Attribute template).
 */
public class TransformedForm implements HasNickname<TransformedForm>, DynamicFieldValue<TransformedForm> {

    private final String title;

    public TransformedForm(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
