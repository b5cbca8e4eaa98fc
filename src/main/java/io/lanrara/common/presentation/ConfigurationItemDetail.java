/*
 * Field annotation kept at runtime so reflection can read its required itemName and itemValue
 * pair; DETAIL_FIELD_NAME is a plain string constant.
 */
package io.lanrara.common.presentation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ConfigurationItemDetail {
    public final static String DETAIL_FIELD_NAME = "DETAIL_FIELD_NAME";

    public String itemName();
    public String itemValue();
}
