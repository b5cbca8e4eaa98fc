/*
 * Persists one payment method setup as a JPA entity in T_PAYMENT_CONFIG, with fields that the
 * admin annotations expose for editing: a name, a description, a gateway type, a set of payment
 * types, and account and API settings. Enumerated values are stored as strings and turned back
 * into PaymentGatewayType and PaymentType objects only inside the accessors. Payment types go from
 * a list through setSelectableFieldValues into one column. They come back through
 * getSelectableFieldValues into a transient list, which is cached until either setter of that
 * column clears it. Links to sites are SitePaymentConfigXref rows that this entity cascades to and
 * deletes once they leave its list.
 */
package io.lanrara.common.payment.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.Text;
import io.lanrara.common.presentation.AdminPresentationGroup;
import io.lanrara.common.presentation.client.ModifiableType;
import io.lanrara.common.site.domain.SitePaymentConfigXref;
import io.lanrara.common.site.domain.SitePaymentConfigXrefImpl;

import java.util.ArrayList;
import java.util.List;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Inheritance;
import jakarta.persistence.InheritanceType;
import jakarta.persistence.OneToMany;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import org.dalnovan.common.payment.PaymentGatewayType;
import org.dalnovan.common.payment.PaymentType;
import org.dalnovan.common.presentation.AdminPresentation;
import org.dalnovan.common.presentation.AdminPresentationClass;
import org.dalnovan.common.presentation.AdminPresentationCollection;
import org.dalnovan.common.presentation.client.SupportedFieldType;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * JOINED inheritance keeps subclass columns in their own tables keyed to T_PAYMENT_CONFIG. Rows
 * are cached read-write in the shared CACHE_REGION_NAME region.
 */
@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_PAYMENT_CONFIG")
@Description(name = "결제 수단 설정", comment = "각 SITE 에서 사용할 수 있는 결제 수단 설정 정보")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = PaymentConfig.CACHE_REGION_NAME)
@AdminPresentationClass(friendlyName = "NotificationAutomateImpl", additionalCustomCriteria = {PaymentConfig.ADMIN_CRITERIA})
public class PaymentConfigImpl implements PaymentConfig {

    // The key is stored in PAYMENT_CFG_ID and assigned through the IdGenerator named Payment;
    // under JOINED inheritance each subclass row shares this key.
    @Id
    @Description(name = "ID", comment = "시퀀스 ID")
    @IdGenerator(value = "Payment", columnName = "PAYMENT_CFG_ID")
    protected Long id;

    // Name, gateway type and payment types are the prominent fields, and their gridOrder values
    // 100, 1000 and 1100 are the only grid orders set in this class.
    @Column(name = "NAME")
    @AdminPresentation(friendlyName = "PaymentConfigImpl_Name", order = 100, prominent = true, gridOrder = 100)
    protected String name;

    // @Text marks the description as long text, and largeEntry sets it apart from the plain name
    // field in the admin form.
    @Column(name = "DESCR")
    @Text
    @AdminPresentation(friendlyName = "PaymentConfigImpl_Description", order = 200, largeEntry = true)
    protected String description;

    // The gateway type is persisted as its type string. It is converted to and from
    // PaymentGatewayType only in the accessors.
    @Column(name = "PAYMENT_GATEWAY_TYPE")
    @AdminPresentation(
            friendlyName = "PaymentConfigImpl_PaymentGatewayType",
            broadleafEnumeration = "org.dalnovan.common.payment.PaymentGatewayType",
            fieldType = SupportedFieldType.BROADLEAF_ENUMERATION,
            tooltip = "PaymentConfigImpl_PaymentGatewayType_Tooltip",
            prominent = true,
            order = 1000,
            gridOrder = 1000,
            modifiableType = ModifiableType.ADD_ONLY,
            group = @AdminPresentationGroup(name = "Group_Advanced", order = 500)
    )
    protected String paymentGatewayType;

    // Every selected PaymentType is encoded into this single column. setSelectableFieldValues
    // writes it, and getSelectableFieldValues reads it back.
    @Column(name = "PAYMENT_TYPES")
    @AdminPresentation(
            friendlyName = "PaymentConfigImpl_PaymentTypes",
            broadleafEnumeration = "org.dalnovan.common.payment.PaymentType",
            fieldType = SupportedFieldType.BROADLEAF_ENUMERATION_MULTIPLE,
            tooltip = "PaymentConfigImpl_PaymentTypes_Tooltip",
            prominent = true,
            order = 1100,
            gridOrder = 1100,
            group = @AdminPresentationGroup(name = "Group_Advanced", order = 500)
    )
    protected String paymentTypes;

    // Like the API key, secret, URL and callback fields below, the account number is MODIFY_ONLY
    // in the admin, whereas the gateway type above is ADD_ONLY; all five sit in Group_Advanced.
    @Column(name = "ACCOUNT_NUMBER")
    @AdminPresentation(
            friendlyName = "PaymentConfigImpl_AccountNumber",
            tooltip = "PaymentConfigImpl_AccountNumber_Tooltip",
            order = 2000,
            modifiableType = ModifiableType.MODIFY_ONLY,
            group = @AdminPresentationGroup(name = "Group_Advanced", order = 500)
    )
    protected String accountNumber;

    @Column(name = "API_KEY")
    @AdminPresentation(
            friendlyName = "PaymentConfigImpl_ApiKey",
            tooltip = "PaymentConfigImpl_AccountNumber_Tooltip",
            order = 2100,
            modifiableType = ModifiableType.MODIFY_ONLY,
            group = @AdminPresentationGroup(name = "Group_Advanced", order = 500)
    )
    protected String apiKey;

    @Column(name = "API_SECRET")
    @AdminPresentation(
            friendlyName = "PaymentConfigImpl_ApiSecret",
            tooltip = "PaymentConfigImpl_AccountNumber_Tooltip",
            order = 2200,
            modifiableType = ModifiableType.MODIFY_ONLY,
            group = @AdminPresentationGroup(name = "Group_Advanced", order = 500)
    )
    protected String apiSecret;

    // The API URL and callback URL are kept as plain strings with no format check in this class.
    @Column(name = "API_URL")
    @AdminPresentation(
            friendlyName = "PaymentConfigImpl_ApiUrl",
            tooltip = "PaymentConfigImpl_AccountNumber_Tooltip",
            order = 2300,
            modifiableType = ModifiableType.MODIFY_ONLY,
            group = @AdminPresentationGroup(name = "Group_Advanced", order = 500)
    )
    protected String apiUrl;

    @Column(name = "CALLBACK_URL")
    @AdminPresentation(
            friendlyName = "PaymentConfigImpl_CallbackUrl",
            tooltip = "PaymentConfigImpl_AccountNumber_Tooltip",
            order = 2400,
            modifiableType = ModifiableType.MODIFY_ONLY,
            group = @AdminPresentationGroup(name = "Group_Advanced", order = 500)
    )
    protected String callbackUrl;

    // This is a decoded copy of paymentTypes and is never persisted. Null means "not decoded yet",
    // so each loaded entity decodes on its first read.
    @Transient
    protected List<PaymentType> supportedPaymentTypes = null;


    // The xref rows are owned through their paymentConfig property. Cascade ALL with orphanRemoval
    // deletes an xref once it is removed from this list.
    @OneToMany(targetEntity = SitePaymentConfigXrefImpl.class, mappedBy = "paymentConfig", cascade = CascadeType.ALL, orphanRemoval = true)
    @Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "blSiteElements")
    @AdminPresentationCollection(excluded = true)
    protected List<SitePaymentConfigXref> sitePaymentConfigXrefs = new ArrayList<>();

    // Unlike the payment type list, no conversion result is cached here, so the next call sees a
    // changed column at once.
    @Override
    public PaymentGatewayType getPaymentGatewayType() {
        // The enumeration instance is looked up from the stored string on every call.
        return PaymentGatewayType.getInstance(PaymentGatewayType.class, paymentGatewayType);
    }

    // getType yields the same string that getPaymentGatewayType later passes to getInstance, so a
    // type round-trips through the column.
    @Override
    public void setPaymentGatewayType(PaymentGatewayType paymentGatewayType) {
        // A null type clears the column instead of failing.
        this.paymentGatewayType = paymentGatewayType == null ? null : paymentGatewayType.getType();
    }

    @Override
    public List<PaymentType> getSupportedPaymentTypes() {
        // Decoding happens once per instance. Later calls return the same list, so adding to or
        // removing from it does not change paymentTypes until setSupportedPaymentTypes is called.
        if (supportedPaymentTypes == null) {
            // If getSelectableFieldValues returns null, the field stays null and the decode runs
            // again on the next call instead of being remembered.
            supportedPaymentTypes = getSelectableFieldValues(PaymentType.class, paymentTypes);
        }
        // Example: after setSupportedPaymentTypes with two types, the first call here decodes the
        // column into a new list and keeps it; a second call returns that same instance without
        // decoding.
        return supportedPaymentTypes;
    }

    @Override
    public void setSupportedPaymentTypes(List<PaymentType> supportedPaymentTypes) {
        // Encodes the list into the persisted column.
        this.paymentTypes = setSelectableFieldValues(supportedPaymentTypes);
        // drop the cached list so the next read reflects the new value
        this.supportedPaymentTypes = null;
    }

    @Override
    public Long getId() {
        return this.id;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public String getDescription() {
        return this.description;
    }

    // Raw encoded column value behind getSupportedPaymentTypes.
    public String getPaymentTypes() {
        return this.paymentTypes;
    }

    @Override
    public String getAccountNumber() {
        return this.accountNumber;
    }

    @Override
    public String getApiKey() {
        return this.apiKey;
    }

    @Override
    public String getApiSecret() {
        return this.apiSecret;
    }

    @Override
    public String getApiUrl() {
        return this.apiUrl;
    }

    @Override
    public String getCallbackUrl() {
        return this.callbackUrl;
    }

    @Override
    public List<SitePaymentConfigXref> getSitePaymentConfigXrefs() {
        // The managed list itself is returned. Removing an entry from it lets orphanRemoval delete
        // that xref row when the session flushes, and adding one cascades its insert.
        return this.sitePaymentConfigXrefs;
    }

    @Override
    public void setId(final Long id) {
        this.id = id;
    }

    @Override
    public void setName(final String name) {
        this.name = name;
    }

    @Override
    public void setDescription(final String description) {
        this.description = description;
    }

    // Unlike setSupportedPaymentTypes, this takes the already encoded string. Clearing the cached
    // list is required, because without it getSupportedPaymentTypes would keep returning types
    // decoded from the old value.
    public void setPaymentTypes(final String paymentTypes) {
        this.paymentTypes = paymentTypes;
        this.supportedPaymentTypes = null;
    }

    @Override
    public void setAccountNumber(final String accountNumber) {
        this.accountNumber = accountNumber;
    }

    @Override
    public void setApiKey(final String apiKey) {
        this.apiKey = apiKey;
    }

    @Override
    public void setApiSecret(final String apiSecret) {
        this.apiSecret = apiSecret;
    }

    @Override
    public void setApiUrl(final String apiUrl) {
        this.apiUrl = apiUrl;
    }

    @Override
    public void setCallbackUrl(final String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    @Override
    public void setSitePaymentConfigXrefs(final List<SitePaymentConfigXref> sitePaymentConfigXrefs) {
        // The xref side owns the mapping through paymentConfig, so each entry added here has to
        // point back at this config for its foreign key to be written.
        this.sitePaymentConfigXrefs = sitePaymentConfigXrefs;
    }
}
