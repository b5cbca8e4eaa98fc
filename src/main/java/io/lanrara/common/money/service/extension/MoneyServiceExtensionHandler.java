/*
 * Declares the handler type managed by MoneyServiceExtensionManager, with one hook for the default
 * currency.
 */
package io.lanrara.common.money.service.extension;

import io.lanrara.common.extension.ExtensionHandler;
import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.extension.ExtensionResultStatusType;

import java.util.Currency;

public interface MoneyServiceExtensionHandler extends ExtensionHandler {
    /**
     * Receives a holder typed for Currency and reports the outcome as a status value.
     */
    ExtensionResultStatusType getDefaultCurrency(ExtensionResultHolder<Currency> resultHolder);
}
