/*
 * Turns entity deletion into archiving: Hibernate runs the @SQLDelete update instead of a DELETE,
 * setting IS_ARCHIVED to true for the row with the given id. The @Where clause then hides archived
 * rows from loads and queries, while rows whose IS_ARCHIVED is null stay visible. Two flags are
 * kept, and isActive combines them, so archiving a row also makes it inactive.
 */
package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.persistence.domain.template.EnhancedTemplate;
import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.transformer.TemplateClass;
import io.lanrara.common.presentation.annotation.AdminField;
import io.lanrara.common.presentation.annotation.HeaderField;
import io.lanrara.common.presentation.type.ModifiableType;
import io.lanrara.common.presentation.type.PresentationFieldType;

import jakarta.persistence.Column;

import org.apache.commons.lang3.BooleanUtils;
import org.hibernate.annotations.Index;
import org.hibernate.annotations.SQLDelete;
import org.hibernate.annotations.Where;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.GenericField;

@TemplateClass(SoftDelete.class)
@SQLDelete(sql = "UPDATE __TABLE_NAME__ SET IS_ARCHIVED = true WHERE __ID__ = ?")
@Where(clause = "(IS_ARCHIVED is null or IS_ARCHIVED = false)")
public class SoftDeleteImpl implements EnhancedTemplate {

    @Column(name = "IS_ARCHIVED")
    @Description(name = "삭제 여부", comment = "삭제 여부")
    @Index(name = "SOFT_DELETE_ARCHIVED_INDEX", columnNames = "IS_ARCHIVED")
    protected Boolean archived = false;

    /**
     * Indexed for Hibernate Search. The admin settings sort this field first among admin fields
     * (MIN_VALUE) and last among header fields (MAX_VALUE), with a default of true.
     */
    @GenericField
    @Column(name = "IS_ACTIVE")
    @Index(name = "SOFT_DELETE_ACTIVE_INDEX", columnNames = "IS_ACTIVE")
    @Description(name = "활성화 여부", comment = "활성화 여부, 기본적으로 isActive는 archived 되지 않은 것이다.")
    @AdminField(name = "SoftDeleteImpl_IsActive",
            order = Integer.MIN_VALUE,
            fieldType = PresentationFieldType.BOOLEAN,
            defaultValue = "true",
            modifiableType = ModifiableType.MODIFY_ONLY,
            headerField = @HeaderField(order = Integer.MAX_VALUE))
    protected Boolean active = true;

    public boolean isActive() {
        // An archived row is never active, even if IS_ACTIVE is true; a null active counts as
        // true.
        return !this.isArchived() && BooleanUtils.toBooleanDefaultIfNull(active, true);
    }

    /**
     * Null counts as false, so a row loaded with IS_ARCHIVED null is reported as not archived.
     */
    public boolean isArchived() {
        return BooleanUtils.toBooleanDefaultIfNull(this.archived, false);
    }

    public void setActive(Boolean isActive) {
        // Null maps to the defaults, so after a setter call the field never holds null.
        this.active = BooleanUtils.toBooleanDefaultIfNull(isActive, true);
    }

    /**
     * Null becomes false, so this setter never writes a null archived flag.
     */
    public void setArchived(Boolean isArchived) {
        this.archived = BooleanUtils.toBooleanDefaultIfNull(isArchived, false);
    }

}
