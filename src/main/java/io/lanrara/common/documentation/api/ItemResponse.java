/*
 * Empty serializable response holder; Lombok @Data supplies equals, hashCode and toString.
 */
package io.lanrara.common.documentation.api;

import lombok.Data;

import java.io.Serializable;

@Data
public class ItemResponse implements Serializable {
    // 필요시 추가.
}
