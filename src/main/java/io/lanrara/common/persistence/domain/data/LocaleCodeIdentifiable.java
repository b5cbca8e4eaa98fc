/*
 * Turns an implementor's language-tag string into a Locale, with the JVM default as fallback.
 */
package io.lanrara.common.persistence.domain.data;

import java.util.Locale;

public interface LocaleCodeIdentifiable {
    String getLocaleCode();
    default Locale getLocale() {
        try {
            // Only a null tag throws here; a malformed tag still yields a Locale.
            return Locale.forLanguageTag(this.getLocaleCode());
        } catch (Exception e){
            return Locale.getDefault();
        }
    }
}
