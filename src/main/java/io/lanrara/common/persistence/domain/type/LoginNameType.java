/*
 * Lists the three kinds of identifier a user may log in with.
 */
package io.lanrara.common.persistence.domain.type;

public enum LoginNameType {
    LOGIN_NAME, EMAIL_ADDRESS, PHONE_NUMBER
}
