/*
 * Form button that also carries the title, message and button labels of a confirmation prompt; the
 * with methods set them fluently, and clone copies them before FormButton copies the shared
 * properties.
 */
package io.lanrara.common.presentation.component.button;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Lombok equality here compares only the four confirm texts, not inherited fields such as text or
 * order.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class ConfirmButton extends FormButton<ConfirmButton> {

    protected String confirmTitle;
    protected String confirmMessage;
    protected String confirmButtonText;
    protected String cancelButtonText;

    /**
     * Boxed overload; a null order throws NullPointerException on unboxing.
     */
    public ConfirmButton withOrder(Integer order) {
        this.order = order;
        return this;
    }

    public ConfirmButton withConfirmTitle(String confirmTitle) {
        this.confirmTitle = confirmTitle;
        return this;
    }

    public ConfirmButton withConfirmMessage(String confirmMessage) {
        this.confirmMessage = confirmMessage;
        return this;
    }

    public ConfirmButton withConfirmButtonText(String confirmButtonText) {
        this.confirmButtonText = confirmButtonText;
        return this;
    }

    public ConfirmButton withCancelButtonText(String cancelButtonText) {
        this.cancelButtonText = cancelButtonText;
        return this;
    }

    @Override
    public int getOrder() {
        return super.getOrder();
    }

    /**
     * The attribute map is copied into a new map, but its value arrays are shared with the
     * original.
     */
    @Override
    public ConfirmButton clone() {
        return super.clone(
                new ConfirmButton()
                        .withConfirmTitle(this.confirmTitle)
                        .withConfirmMessage(this.confirmMessage)
                        .withConfirmButtonText(this.confirmButtonText)
                        .withCancelButtonText(this.cancelButtonText)
        );
    }
}
