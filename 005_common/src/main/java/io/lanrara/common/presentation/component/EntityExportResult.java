/*
 * Marks the outcome of an entity export, adding no state of its own to the generic transfer
 * result.
 */
package io.lanrara.common.presentation.component;

/**
 * Export result
 *
 */
public class EntityExportResult extends EntityTransferResult<EntityExportResult> {

    @Override
    public boolean equals(final Object o) {
        // Equality looks only at type: any two instances that accept each other through canEqual
        // are equal, which matches the constant hash code of 1.
        if (o == this) return true;
        if (!(o instanceof EntityExportResult)) return false;
        final EntityExportResult other = (EntityExportResult) o;
        if (!other.canEqual((Object) this)) return false;
        return true;
    }

    @Override
    protected boolean canEqual(final Object other) {
        return other instanceof EntityExportResult;
    }

    @Override
    public int hashCode() {
        int result = 1;
        return result;
    }

    @Override
    public String toString() {
        return "EntityExportResult()";
    }
}
