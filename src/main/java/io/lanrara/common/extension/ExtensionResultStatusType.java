/*
 * Status values that ExtensionManagerOperation.execute returns for each handler it runs on.
 */
package io.lanrara.common.extension;

public enum ExtensionResultStatusType {
  HANDLED,
  HANDLED_CONTINUE,
  HANDLED_STOP,
  NOT_HANDLED
}
