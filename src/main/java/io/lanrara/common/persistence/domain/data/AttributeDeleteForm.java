/*
 * Carries a list of attribute ids in a serializable form with Lombok-generated accessors, equality
 * and constructors; validate reports whether any ids are present.
 */
package io.lanrara.common.persistence.domain.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import org.apache.commons.collections4.CollectionUtils;

@Getter
@Setter
@EqualsAndHashCode
@ToString
@NoArgsConstructor
@AllArgsConstructor
public class AttributeDeleteForm implements Serializable {

    /**
     * Starts empty, so a no-args instance fails validate until ids are added.
     */
    private List<Long> attributeIds = new ArrayList<>();

    /**
     * CollectionUtils.isNotEmpty treats null as empty, so a null list also fails.
     */
    public boolean validate(){
        return CollectionUtils.isNotEmpty(attributeIds);
    }
}
