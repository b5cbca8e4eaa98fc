/*
 * Keeps an ordering priority as a BigDecimal with two decimal places, initialised to 100. It maps
 * to the indexed ORDER_PRIORITY column and a sortable search field, and AdminField declares it as
 * an INTEGER bounded by -9999 and 9999. compareTo orders ascending by integer part.
 */
package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.persistence.domain.template.EnhancedTemplate;
import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.presentation.annotation.AdminField;
import io.lanrara.common.presentation.annotation.HeaderField;
import io.lanrara.common.presentation.type.PresentationFieldType;
import io.lanrara.common.transformer.TemplateClass;

import jakarta.persistence.Column;

import java.io.Serializable;
import java.math.BigDecimal;

import org.hibernate.annotations.Index;
import org.hibernate.search.engine.backend.types.Sortable;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.GenericField;

@TemplateClass(value = Priority.class)
public class PriorityImpl implements Serializable, EnhancedTemplate, Comparable<Priority>
{

    /**
     * 우선순위
     */
    @Column(name = "ORDER_PRIORITY", precision = 10, scale = 2)
    @Description(name = "우선순위", comment = "우선순위. 오름차순, 즉 작은 수가 높은 우선순위를 갖는다.")
    @Index(name = "ENHANCED_ORDER_PRIORITY_INDEX", columnNames = "ORDER_PRIORITY")
    @AdminField(order = 200,
        name = "Display_Priority",
        headerField = @HeaderField(searchable = false, sortable = false, order = 200),
        fieldType = PresentationFieldType.INTEGER,
            minLength = "-9999", maxLength = "9999")
    @GenericField(sortable = Sortable.YES)
    protected BigDecimal priority = new BigDecimal(100);

    public BigDecimal getPriority() {
        // A null set through setPriority reads back as 100, so comparisons never see null on this
        // side, while the field itself stays null.
        return priority == null ? new BigDecimal(100) : priority;
    }

    public void setPriority(BigDecimal priority) {
        this.priority = priority;
    }

    @Override
    public int compareTo(Priority p) {
        // Only intValue is compared, so fractions are dropped: 1.25 and 1.75 both become 1 and
        // compare equal. The argument and its getPriority result must be non-null, or a
        // NullPointerException follows.
        if (p.getPriority().intValue() > this.getPriority().intValue()) {
            // Example: this is 100 and p is 200, so the result is -1 and this sorts first.
            return -1;//sort ascending
        } else if (p.getPriority().intValue() == this.getPriority().intValue()) {
            return 0;
        } else {
            return 1;//sort ascending
        }
    }
}
