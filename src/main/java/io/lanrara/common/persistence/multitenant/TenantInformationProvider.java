/*
 * Supplies the current tenant and site aliases by asking the extension manager's proxy for a
 * TenantInformation. When no handler takes the call, it falls back to a TenantInformation whose
 * aliases are both null.
 */
package io.lanrara.common.persistence.multitenant;

import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.extension.ExtensionResultStatusType;
import io.lanrara.common.persistence.multitenant.extension.TenantInformationExtensionHandler;
import io.lanrara.common.persistence.multitenant.extension.TenantInformationExtensionManager;

import org.springframework.stereotype.Component;

/**
 * MultiTenant(다중회사) 구현을 위한 TenantInformationProvider implementation
 * <p>
 * 이 프로바이더는 현재 사용될 회사정보와 사이트정보를 제공한다. 확장 핸들러가 처리하지 않으면 빈 정보를 돌려준다.
 */

@Component("rcmTenantInformationProvider")
public class TenantInformationProvider {

    /**
     * Protected so subclasses can reach the same manager.
     */
    protected final TenantInformationExtensionManager extensionManager;

    public TenantInformationProvider(TenantInformationExtensionManager extensionManager) {
        this.extensionManager = extensionManager;
    }

    public TenantInformation getTenantInformation() {
        // A fresh holder per call, so results from earlier lookups never leak in.
        ExtensionResultHolder<TenantInformation> resultHolder = new ExtensionResultHolder<>();
        ExtensionResultStatusType extensionResultStatusType = this.extensionManager.getProxy().findTenantInformation(resultHolder);
        TenantInformation information = null;
        // Any status other than NOT_HANDLED counts as handled, so the holder's result is returned
        // as is.
        if (!extensionResultStatusType.equals(ExtensionResultStatusType.NOT_HANDLED)) {
            information = resultHolder.getResult();
        }
        else {
            // Callers get an object with null aliases rather than a null reference.
            information = new TenantInformation(null, null);
        }
        return information;
    }

}
