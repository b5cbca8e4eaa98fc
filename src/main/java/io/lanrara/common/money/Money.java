/*
 * Holds a fixed amount and currency, read through Lombok getters. A currency comes from an ISO
 * 4217 code, or else from defaultCurrency. That method asks the money extension handlers first,
 * then the message locale's country, and falls back to USD. equals compares amounts by value
 * regardless of scale, and hashCode strips trailing zeros to agree with it.
 */
package io.lanrara.common.money;

import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.extension.ExtensionResultStatusType;
import io.lanrara.common.i18n.service.MessageSourceHelper;
import io.lanrara.common.money.service.extension.MoneyServiceExtensionManager;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Currency;
import java.util.Locale;
import java.util.Objects;

import lombok.Getter;

/**
 * An amount in a currency; without a currency it takes the default currency.
 */
@Getter
public class Money implements Serializable {
    /**
     * May be null when passed in, since no constructor checks it. The no-arg constructor uses
     * zero.
     */
    private final BigDecimal amount;
    private final Currency currency;

    public Money() {
        this(BigDecimal.ZERO);
    }

    public Money(BigDecimal amount) {
        this.amount = amount;
        this.currency = defaultCurrency();
    }

    /**
     * Currency.getInstance throws IllegalArgumentException for an unknown code such as "XYZ", and
     * NullPointerException for null.
     */
    public Money(BigDecimal amount, String currency) {
        this.amount = amount;
        this.currency = Currency.getInstance(currency);
    }

    /**
     * The currency the MoneyServiceExtensionManager's handlers give, else that of the message locale's
     * country, else US dollars.
     */
    public static Currency defaultCurrency() {
        ExtensionResultHolder<Currency> holder = new ExtensionResultHolder<>();
        // The handler writes its answer into the holder, while the returned status tells whether
        // any handler acted.
        ExtensionResultStatusType status = MoneyServiceExtensionManager.getExtensionManager().getProxy().getDefaultCurrency(holder);
        // Both checks are needed: a handled call may still leave no result, and then the locale is
        // tried.
        if (status != ExtensionResultStatusType.NOT_HANDLED && holder.getResult() != null) {
            return holder.getResult();
        }
        Locale locale = MessageSourceHelper.getLocale();
        Currency currency = null;
        // Accepts only two-letter country codes. A locale with no country, or a numeric region
        // such as "419", skips the lookup. For ko_KR this yields KRW.
        if (locale.getCountry().length() == 2) {
            try {
                currency = Currency.getInstance(locale);
            } catch (IllegalArgumentException e) {
                // a country code that ISO 3166 doesn't know
            }
        }
        // getInstance(locale) may also return null for a country with no currency, which falls
        // through to USD here as well.
        return currency != null ? currency : Currency.getInstance("USD");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Money)) {
            return false;
        }
        Money other = (Money) o;
        // compareTo ignores scale, so 1.0 and 1.00 are equal. Two null amounts also count as
        // equal.
        boolean sameAmount = amount == null ? other.amount == null
                : other.amount != null && amount.compareTo(other.amount) == 0;
        return sameAmount && Objects.equals(currency, other.currency);
    }

    @Override
    public int hashCode() {
        // Stripping trailing zeros keeps this consistent with equals: 1.0 and 1.00 both become 1
        // and hash the same.
        return Objects.hash(amount == null ? null : amount.stripTrailingZeros(), currency);
    }

    @Override
    public String toString() {
        // currency is never null, because both sources give a non-null Currency. An amount of
        // 12.50 in USD prints as "12.50 USD", and a null amount prints as "null USD".
        return amount + " " + currency.getCurrencyCode();
    }
}
