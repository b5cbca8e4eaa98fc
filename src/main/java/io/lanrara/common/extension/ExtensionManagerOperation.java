/*
 * Single-method contract that applies one operation to a handler and returns a status.
 */
package io.lanrara.common.extension;

public interface ExtensionManagerOperation {
  ExtensionResultStatusType execute(ExtensionHandler extensionHandler, Object... parameters);
}
