/*
 * Defines the two segment-mapping modes as EnumType constants. Each constant passes an order, key,
 * display value, Korean description and message key to the EnumType base.
 */
package io.lanrara.common.persistence.domain.type;

import io.lanrara.common.enumeration.EnumType;

public class SegmentMappingType extends EnumType<SegmentMappingType> {

    /**
     * Order 10 against COLLECTION's 20; by its description, targets are matched by conditions
     * (rules).
     */
    public final static SegmentMappingType RULE =
        new SegmentMappingType(10, "RULE", "Rule", "세그멘트 매핑시 조건(룰)에 의해 매핑되는 방식", "global.type.segment.mapping.type.rule");

    /**
     * By its description, the user names the targets, one at a time or in bulk.
     */
    public final static SegmentMappingType COLLECTION = new SegmentMappingType(
        20, "COLLECTION", "Collection", "세그멘트 매핑시 사용자가 대상을 지정하여 직접 또는 일괄로 입력하는 방식", "global.type.segment.mapping.type.collection");

    public SegmentMappingType(int order, String key, String value, String description, String messageKey) {
        super(order, key, value, description, messageKey);
    }
}
