/*
 * Copying contract whose shorter overloads fall through to the two-flag form, keeping the id and
 * leaving out relations by default.
 */
package io.lanrara.common.persistence.domain.template;

import java.io.Serializable;

public interface DeepCopy<T> extends Serializable {

    default T deepCopy() {
        return deepCopy(true, false);
    }

    default T deepCopy(boolean includeId) {
        return deepCopy(includeId, false);
    }

    T deepCopy(boolean includeId,
               boolean includeRelations);

}
