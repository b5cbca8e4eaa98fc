/*
 * Plain form button; clone copies only the shared FormButton properties.
 */
package io.lanrara.common.presentation.component.button;

public class GeneralButton extends FormButton<GeneralButton> {
    public GeneralButton clone() {
        return super.clone(new GeneralButton());
    }
}
