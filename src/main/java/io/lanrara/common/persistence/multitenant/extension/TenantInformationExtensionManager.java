/*
 * Spring service that manages the handlers for tenant lookup; the provider reaches them through
 * this manager's proxy.
 */
package io.lanrara.common.persistence.multitenant.extension;

import io.lanrara.common.extension.ExtensionManager;

import org.springframework.stereotype.Service;

@Service("rcmTenantInformationExtensionManager")
public class TenantInformationExtensionManager extends ExtensionManager<TenantInformationExtensionHandler> {

    public TenantInformationExtensionManager(){
        super(TenantInformationExtensionHandler.class);
    }

}
