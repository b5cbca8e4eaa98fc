/*
 * Serializable holder for an array of disabled system header names, with Lombok accessors.
 */
package io.lanrara.common.documentation.api;

import lombok.Data;

import java.io.Serializable;

@Data
public class ProtocolProfileBehavior implements Serializable {

    private String[] disabledSystemHeaders;
}
