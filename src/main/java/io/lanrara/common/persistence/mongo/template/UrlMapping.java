/*
 * Declares URL and URL-prefix accessors whose defaults throw ClassTransformException until the
 * class transform fills them in. The fluent withUrl and withUrlPrefix calls pass through the
 * setters and return this, cast to T.
 */
package io.lanrara.common.persistence.mongo.template;

import io.lanrara.common.persistence.domain.template.ClassTransformTarget;
import io.lanrara.common.persistence.domain.template.exception.ClassTransformException;

/**
 * <p>
 * 기본 메서드는 클래스 변환 시 UrlMappingImpl 템플릿의 구현으로 대체됨.
 * </p>
 */
public interface UrlMapping<T> extends ClassTransformTarget {
    default String getUrl() {
        throw new ClassTransformException();
    }

    default void setUrl(String url) {
        throw new ClassTransformException();
    }

    default String getUrlPrefix() {
        throw new ClassTransformException();
    }

    default void setUrlPrefix(String urlPrefix) {
        throw new ClassTransformException();
    }

    default void generateUrl() {
        throw new ClassTransformException();
    }

    /**
     * The unchecked cast assumes the implementing class is T; on an untransformed class setUrl
     * throws first.
     */
    default T withUrl(String url) {
        setUrl(url);
        return (T) this;
    }

    default T withUrlPrefix(String urlPrefix) {
        setUrlPrefix(urlPrefix);
        return (T) this;
    }

}
