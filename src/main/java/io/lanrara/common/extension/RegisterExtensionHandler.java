package io.lanrara.common.extension;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.core.annotation.AliasFor;
import org.springframework.stereotype.Component;

/***
 * This should be used to register all the handlers that implements the ExtensionHandler interface.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Component
public @interface RegisterExtensionHandler {
  /**
   * This is an alias of Component.value, so it sets the registered bean name.
   */
  @AliasFor(annotation = Component.class)
  String value() default "";
  /**
   * Manager and priority have no defaults and must be given on every use.
   */
  String manager();
  int priority();
}
