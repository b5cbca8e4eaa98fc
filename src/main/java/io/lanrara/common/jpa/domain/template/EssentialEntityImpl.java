package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.persistence.domain.template.EnhancedTemplate;
import io.lanrara.common.transformer.TemplateClass;

import java.util.Objects;

/**
 * Template for EssentialEntity: two instances of one entity class with the same id are equal and
 * have the same hash code (the entity lock keys a row by it), whatever instance loaded them.
 * Without an id an instance is equal to itself only.
 */
@TemplateClass(EssentialEntity.class)
public class EssentialEntityImpl implements EnhancedTemplate {

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        Long id = ((EssentialEntity<?>) this).getId();
        return id != null && other != null && other.getClass() == getClass()
                && id.equals(((EssentialEntity<?>) other).getId());
    }

    @Override
    public int hashCode() {
        Long id = ((EssentialEntity<?>) this).getId();
        return id == null ? System.identityHashCode(this) : Objects.hash(getClass().getName(), id);
    }
}
