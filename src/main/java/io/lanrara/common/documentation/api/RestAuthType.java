/*
 * Auth kinds an endpoint can declare; RestEndpoint defaults to NONE.
 */
package io.lanrara.common.documentation.api;

public enum RestAuthType {

    CUSTOMER, ADMIN, NONE;
}
