package io.lanrara.common.extension;

/**
 * Base type of the handlers an ExtensionManager's proxy calls; a disabled handler is skipped.
 */
public interface ExtensionHandler {
    default boolean isEnabled() {
        return true;
    }
}
