package io.lanrara.common.transformer.dto;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * The values of a @RestrictOnDelete field: the referencing entity and its property that block a
 * delete.
 */
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class RestrictOnDeleteDTO {

    private String entityClassName;
    private String property;
}
