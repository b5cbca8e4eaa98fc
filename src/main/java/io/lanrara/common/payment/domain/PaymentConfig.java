/*
 * Declares the accessor contract for a payment configuration record: name, description, gateway
 * type, account number, API key, secret and URL, callback URL, the list of supported payment
 * types, and links to sites through cross-reference objects. Every member is an abstract getter
 * and setter pair, so implementations decide how values are stored. The extended template
 * interfaces contribute further shared behaviour.
 */
package io.lanrara.common.payment.domain;

import io.lanrara.common.jpa.domain.template.Alias;
import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.jpa.domain.template.Priority;
import io.lanrara.common.jpa.domain.template.SelectableField;
import io.lanrara.common.jpa.domain.template.SiteAware;
import io.lanrara.common.jpa.domain.template.SoftDelete;
import io.lanrara.common.site.domain.SitePaymentConfigXref;

import java.util.List;

import org.dalnovan.common.payment.PaymentGatewayType;
import org.dalnovan.common.payment.PaymentType;

public interface PaymentConfig extends EssentialEntity, Priority, SoftDelete, SiteAware, Alias, SelectableField {
    /**
     * Interface fields are implicitly public static final, so these three strings are compile-time
     * constants that any implementor or caller can reference.
     */
    String CACHE_REGION_NAME = "blStandardElements";
    String CACHE_QUERY_REGION_NAME = "query.ConfigurationModuleElements";
    String ADMIN_CRITERIA = "ADMIN_CRITERIA_PAYMENT_CONFIG";

    String getName();

    void setName(String name);

    String getDescription();

    void setDescription(String description);

    PaymentGatewayType getPaymentGatewayType();

    void setPaymentGatewayType(PaymentGatewayType paymentGatewayType);

    String getAccountNumber();

    void setAccountNumber(String accountNumber);

    String getApiKey();

    void setApiKey(String apiKey);

    String getApiSecret();

    void setApiSecret(String apiSecret);

    String getApiUrl();

    void setApiUrl(String apiUrl);

    String getCallbackUrl();

    void setCallbackUrl(String callbackUrl);

    List<PaymentType> getSupportedPaymentTypes();

    void setSupportedPaymentTypes(List<PaymentType> supportedPaymentTypes);

    List<SitePaymentConfigXref> getSitePaymentConfigXrefs();

    void setSitePaymentConfigXrefs(List<SitePaymentConfigXref> sitePaymentConfigXrefs);
}
