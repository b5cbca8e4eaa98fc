/*
 * Carries a modification request: target ids, a flag for modifying all, new values keyed by
 * string, the fields being edited and an optional error. Chained with-methods replace each
 * collection, while addTargetId appends to the current list.
 */
package io.lanrara.common.presentation.component;

import io.lanrara.common.exception.error.ErrorDTO;
import io.lanrara.common.presentation.component.field.Field;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
public class EntityModifyForm implements Serializable {
    protected List<String> targetIds = new ArrayList<>();

    protected Boolean modifyAll = false;

    protected Map<String, Object> values = new HashMap<>();

    protected List<Field<?, ?>> modifyFields = new ArrayList<>();

    protected ErrorDTO error;

    /**
     * Appends in the given order and keeps duplicates, adding to whatever list withTargetIds last
     * set.
     */
    public EntityModifyForm addTargetId(String... ids) {
        targetIds.addAll(Arrays.asList(ids));
        return this;
    }

    public EntityModifyForm withTargetIds(List<String> targetIds) {
        this.targetIds = targetIds;
        return this;
    }

    public EntityModifyForm withModifyAll(Boolean modifyAll) {
        this.modifyAll = modifyAll;
        return this;
    }

    public EntityModifyForm withValues(Map<String, Object> values) {
        this.values = values;
        return this;
    }

    public EntityModifyForm withModifyFields(List<Field<?, ?>> modifyFields) {
        this.modifyFields = modifyFields;
        return this;
    }

    public EntityModifyForm withError(ErrorDTO error) {
        this.error = error;
        return this;
    }

    /**
     * True only when an error is set and that error itself reports being an error; a null error
     * gives false.
     */
    public boolean isError() {
        return error != null && error.isError();
    }
}
