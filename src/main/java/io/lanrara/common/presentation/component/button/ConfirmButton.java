/*
 * Holds a form button that asks for confirmation. It adds a dialog title, a message and two button
 * captions to the inherited settings. Each with-method sets one field and returns the same
 * instance, and clone copies both the confirmation fields and the inherited ones.
 */
package io.lanrara.common.presentation.component.button;

import lombok.Data;

@Data
public class ConfirmButton extends FormButton<ConfirmButton> {

    protected String confirmTitle;
    protected String confirmMessage;
    protected String confirmButtonText;
    protected String cancelButtonText;

    /**
     * Takes a boxed Integer, so it overloads rather than overrides the int version and returns
     * ConfirmButton; a null argument throws NullPointerException when unboxed.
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

    @Override
    public ConfirmButton clone() {
        // Fills the four confirmation fields on a new instance, then passes it to the base clone,
        // which copies the shared button fields onto it.
        return super.clone(
                new ConfirmButton()
                        .withConfirmTitle(confirmTitle)
                        .withConfirmMessage(confirmMessage)
                        .withConfirmButtonText(confirmButtonText)
                        .withCancelButtonText(cancelButtonText)
        );
    }
}
