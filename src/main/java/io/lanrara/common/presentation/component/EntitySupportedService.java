/*
 * Declares no methods, so implementing it only marks a type.
 */
package io.lanrara.common.presentation.component;

public interface EntitySupportedService {

}
