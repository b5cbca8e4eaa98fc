package io.lanrara.common.presentation.component.button;

import io.lanrara.common.presentation.type.FormActionType;

public class ToolbarButton<T extends FormButton> extends FormButton<T> {

    protected FormActionType formActionType;

    public T withFormActionType(FormActionType actionType) {
        this.formActionType = actionType;
        return (T)this;
    }

    @Override
    public T clone() {
        return super.clone((T) new ToolbarButton().withFormActionType(this.formActionType));
    }

    @java.lang.SuppressWarnings("all")
    @lombok.Generated
    public FormActionType getFormActionType() {
        return this.formActionType;
    }

    @java.lang.SuppressWarnings("all")
    @lombok.Generated
    public void setFormActionType(final FormActionType formActionType) {
        this.formActionType = formActionType;
    }
}
