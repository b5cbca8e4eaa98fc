package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.persistence.domain.template.ClassTransformTarget;
import java.math.BigDecimal;

/**
 * <pre>
 * 해당 인터페이스를 명시한 클래스는 우선 순위 값을 항상 가지게 된다.
 * </pre>
 */
public interface Priority<T> extends ClassTransformTarget, Comparable<Priority<T>> {

    default BigDecimal getPriority(){
        // Defaults to zero here, whereas PriorityImpl defaults to 100.
        return new BigDecimal(0);
    }


    default void setPriority(BigDecimal priority){
        return;
    }



    /**
     * 게시물 우선 순위 설정
     *
     * @param priority
     */
    default void setPriority(Integer priority) {
        // A null Integer is ignored and leaves the current priority unchanged.
        if(priority != null){
            setPriority(new BigDecimal(priority));
        }
    }


    @Override
    default int compareTo(Priority p) {
        // Only integer parts are compared, so 1.25 and 1.75 rank equal. Smaller values sort first.
        if (p.getPriority().intValue() > this.getPriority().intValue()) {
            return -1;//sort ascending
        } else if (p.getPriority().intValue() == this.getPriority().intValue()) {
            return 0;
        } else {
            return 1;//sort ascending
        }
    }

    /**
     * 게시물 우선 순위
     *
     * @return
     */
    default int getPriorityNumber() {
        // Null maps to 0. Fractions are truncated, so 2.9 gives 2.
        return getPriority() != null ? getPriority().intValue() : 0;
    }

    default T withPriority(BigDecimal priority) {
        setPriority(priority);
        return (T) this;
    }

    default T withPriority(Integer priority) {
        setPriority(priority);
        return (T) this;
    }
}
