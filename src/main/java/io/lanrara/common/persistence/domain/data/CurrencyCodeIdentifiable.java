/*
 * Resolves an implementor's currency code to a Currency, falling back to the default locale's
 * currency.
 */
package io.lanrara.common.persistence.domain.data;

import java.util.Currency;
import java.util.Locale;

public interface CurrencyCodeIdentifiable {
    String getCurrencyCode();
    default Currency getCurrency() {
        try {
            // A null code throws NullPointerException and an unknown code
            // IllegalArgumentException; both are caught below.
            return Currency.getInstance(this.getCurrencyCode());
        } catch (Exception e){
            return Currency.getInstance(Locale.getDefault());
        }
    }
}
