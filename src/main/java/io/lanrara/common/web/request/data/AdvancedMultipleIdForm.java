/*
 * Carries a list of identifiers and a cause text for a batch request; the with-methods set one
 * field on this same instance and return it, so calls can be chained.
 */
package io.lanrara.common.web.request.data;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * 고급기능 리스트형 목록을 위해 처리
 * @param <ID> 식별자 타입
 */

@lombok.Getter
@lombok.Setter
@lombok.EqualsAndHashCode
@lombok.ToString
@lombok.AllArgsConstructor
@lombok.NoArgsConstructor
public class AdvancedMultipleIdForm<ID> implements Serializable {
	private List<ID> ids;
	private String cause;

	public AdvancedMultipleIdForm<ID> withCause(String cause){
		this.cause = cause;
		return this;
	}

	public AdvancedMultipleIdForm withIds(List<ID> ids){
		this.ids = ids;
		return this;
	}

	/**
	 * True when ids is null or holds no elements, so callers can skip a batch without a separate
	 * null check.
	 */
	public boolean isEmpty(){
		return CollectionUtils.isEmpty(this.ids);
	}
}
