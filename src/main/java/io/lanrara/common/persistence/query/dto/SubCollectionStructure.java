/*
 * Pairs a join path with the class of the sub-collection reached through it. Lombok generates
 * getters only, so the values are fixed once constructed.
 */
package io.lanrara.common.persistence.query.dto;

import java.io.Serializable;

import lombok.Getter;

@Getter
public class SubCollectionStructure implements Serializable {

    protected String joinPath;
    protected Class<?> subCollectionClass;

    public SubCollectionStructure(String joinPath, Class<?> subCollectionClass) {
        this.joinPath = joinPath;
        this.subCollectionClass = subCollectionClass;
    }
}
