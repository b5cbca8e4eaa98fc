/*
 * Immutable pairing of a handler with its priority, exposed through getters that Lombok generates.
 */
package io.lanrara.common.extension;

import lombok.Getter;

@Getter
public class ProxyHandlerRegistered<T extends ExtensionHandler> {
  private final Integer priority;
  private final T handler;

  public ProxyHandlerRegistered(final Integer priority, final T handler) {
    this.priority = priority;
    this.handler = handler;
  }

  /**
   * Gives the runtime class of the instance, which may be a subclass of T.
   */
  public Class<?> getHandlerClass() {
    return handler.getClass();
  }
}
