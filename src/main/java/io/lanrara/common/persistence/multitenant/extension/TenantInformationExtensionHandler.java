/*
 * Declares the extension point for tenant lookup: an implementation puts a TenantInformation in
 * the holder and reports through its return value whether it handled the call.
 */
package io.lanrara.common.persistence.multitenant.extension;

import io.lanrara.common.extension.ExtensionHandler;
import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.extension.ExtensionResultStatusType;
import io.lanrara.common.persistence.multitenant.TenantInformation;

public interface TenantInformationExtensionHandler extends ExtensionHandler {

    /**
     * Returning NOT_HANDLED makes the provider ignore the holder and use null aliases.
     */
    ExtensionResultStatusType findTenantInformation(ExtensionResultHolder<TenantInformation> holder);

}
