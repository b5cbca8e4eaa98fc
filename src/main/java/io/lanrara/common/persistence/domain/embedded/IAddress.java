/*
 * Defines getters and setters for an address split into country, state, city, two lines, detail
 * and postal code. Defaults join these into one string and check the address for completeness.
 */
package io.lanrara.common.persistence.domain.embedded;

import io.lanrara.common.util.StringUtil;

import org.apache.commons.lang3.StringUtils;

public interface IAddress {
    String getCountry();

    String getState();

    String getCity();

    String getAddress1();

    String getAddress2();

    String getAddressDetail();

    String getPostalCode();

    void setCountry(String country);

    void setState(String state);

    void setCity(String city);

    void setAddress1(String address1);

    void setAddress2(String address2);

    void setAddressDetail(String addressDetail);

    void setPostalCode(String postalCode);

    /**
     * Joins the parts with single spaces, from country down to postal code.
     */
    default String getFullAddress() {
        return StringUtil.mergeWithSplitCode(
                " ",
                getCountry(),
                getState(),
                getCity(),
                getAddress1(),
                getAddress2(),
                getAddressDetail(),
                getPostalCode());
    }

    /**
     * Valid only when both address1 and addressDetail hold non-whitespace text; the other fields
     * are not checked.
     */
    default boolean isValidAddress() {
        return !StringUtils.isAnyBlank(this.getAddress1(), this.getAddressDetail());
    }
}
