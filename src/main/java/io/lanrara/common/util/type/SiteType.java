/*
 * Declares the front and admin site kinds as EnumType constants, each with an order spaced by 100,
 * a code, English and Korean labels and a message key.
 */
package io.lanrara.common.util.type;

import io.lanrara.common.enumeration.EnumType;

/**
 * The kind of site a user signs in to.
 */
public class SiteType extends EnumType<SiteType> {
    public static final SiteType FRONT = new SiteType(100, "FRONT", "Front site", "사용자 사이트", "site.type.front");
    public static final SiteType ADMIN = new SiteType(200, "ADMIN", "Admin site", "관리자 사이트", "site.type.admin");

    public SiteType(int order, String type, String friendlyType, String description, String messageKey) {
        super(order, type, friendlyType, description, messageKey);
    }
}
