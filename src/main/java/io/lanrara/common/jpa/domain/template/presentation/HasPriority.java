package io.lanrara.common.jpa.domain.template.presentation;

import io.lanrara.common.persistence.domain.template.ClassTransformTarget;
import io.lanrara.common.jpa.domain.template.Priority;

import java.math.BigDecimal;

/**
 * 해당  {@link DataClass}의 Priority 를 사용하고 싶은 경우 사용한다.
 * <p>
 * Priority member 는 {@link ClassTransformTarget} 을 통해 자동 생성한다.
 *
 * priority 는 데이터의 우선순위를 표현한다.
 * <ul>
 * <li>같은 site 에 등록된 두개의 엔티티의 우선순위를 표시할 때 사용한다.</li>
 * <li>사용하는 범위를 제한하면 유용하다. home 에 올리는 배너뉴스를 priority 로 구분한다던지,</li>
 * <li>relation entity 에서</li>
 * <li>data 에서</li>
 * <li>taxonomy 에서</li>
 * <li>게시글을 특정 카테고리 형태로 분리해야 할 때</li>
 * <li>예약된 게시물 중 특정 게시물의 noti 우선순위를 보장해야 할때</li>
 * <li>우선순위가 중요한 data 에서 우선순위가 다들어 가을 때</li>
 *
 * </ul>
 *
 */
public interface HasPriority<T> extends ClassTransformTarget {
	/**
	 * 기본 값은 0 이다.
	 */
	default BigDecimal getPriority() {
		// Returns a new zero on each call, never null. This differs from HasPriorityImpl, whose
		// field starts as null.
		return new BigDecimal(0);
	}

	default void setPriority(BigDecimal priority) {

	}

  default void setPriority(Integer priority) {
    // A null Integer leaves the current priority unchanged.
    if (priority != null) {
      this.setPriority(new BigDecimal(priority));
    }
  }

	default T withPriority(BigDecimal priority) {
		this.setPriority(priority);
		return (T) this;
	}

  default T withPriority(Integer priority) {
    this.setPriority(priority);
    return (T) this;
  }

  /**
   * Sorts in ascending order and compares only the int parts, so 1.2 against 1.9 returns 0. Both
   * priorities must be non-null.
   */
  default int compareTo(Priority p) {
    if (p.getPriority().intValue() > this.getPriority().intValue()) {
      return -1;
    } else if (p.getPriority().intValue() == this.getPriority().intValue()) {
      return 0;
    } else {
      return 1;
    }
  }

  default int getPriorityNumber() {
    // Treats a null priority as 0 and drops any fraction, so 2.7 gives 2.
    return this.getPriority() != null ? this.getPriority().intValue() : 0;
  }

}
