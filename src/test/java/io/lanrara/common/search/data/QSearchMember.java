/*
 * Hand-kept QueryDSL root path for SearchMember; the static instance uses the variable
 * searchMember, the same alias as the PathBuilder in SearchTest.
 */
package io.lanrara.common.search.data;

import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;

/**
 * Hand-written QueryDSL path of SearchMember.
 */
public class QSearchMember extends EntityPathBase<SearchMember> {
    public static final QSearchMember searchMember = new QSearchMember("searchMember");

    public QSearchMember(String variable) {
        super(SearchMember.class, PathMetadataFactory.forVariable(variable));
    }
}
