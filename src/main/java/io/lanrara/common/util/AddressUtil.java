/*
 * Turns a domain address into a flat transfer object through one static method that holds no
 * state. Nested country and phone objects are reduced to plain strings along the way.
 */
package io.lanrara.common.util;

import io.lanrara.common.address.domain.dto.AddressDTO;

import org.dalnovan.common.address.domain.Address;

public class AddressUtil {
    /**
     * Copies a Broadleaf address into a flat DTO field by field, with no trimming or defaults. A
     * null address yields null, not an empty DTO.
     */
    public static AddressDTO getAddressDTO(Address address) {
        // Returning here keeps the chained getters below from throwing a NullPointerException.
        if (address == null) return null;

        // The country and both phones are nested objects that may be absent. Each is null-checked
        // before its alpha-2 code or number is read, so a missing one leaves that DTO field null
        // instead of throwing. For example, an address with no secondary phone gives
        // phoneSecondary null.
        AddressDTO addressDTO =
                new AddressDTO().withId(address.getId())
                                .withDefaultAddress(address.isDefault())
                                .withAddressLine1(address.getAddressLine1())
                                .withAddressLine2(address.getAddressLine2())
                                .withAddressLine3(address.getAddressLine3())
                                .withPostalCode(address.getPostalCode())
                                .withFullName(address.getFullName())
                                .withFirstName(address.getFirstName())
                                .withLastName(address.getLastName())
                                .withEmailAddress(address.getEmailAddress())
                                .withCity(address.getCity())
                                .withIsoCountryAlpha2(address.getIsoCountryAlpha2() != null ? address.getIsoCountryAlpha2()
                                        .getAlpha2() : null)
                                .withStateProvinceRegion(address.getStateProvinceRegion())
                                .withPhonePrimary(address.getPhonePrimary() != null ? address.getPhonePrimary()
                                        .getPhoneNumber() : null)
                                .withPhoneSecondary(address.getPhoneSecondary() != null ? address.getPhoneSecondary()
                                        .getPhoneNumber() : null);

        return addressDTO;
    }
}
