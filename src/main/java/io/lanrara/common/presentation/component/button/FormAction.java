/*
 * Callback with no arguments, run by calling process.
 */
package io.lanrara.common.presentation.component.button;

public interface FormAction {
    void process();
}
