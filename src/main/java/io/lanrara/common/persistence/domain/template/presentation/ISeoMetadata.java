/*
 * Declares abstract getters and setters for meta header, title and description, plus with methods
 * returning T for chaining. withSeoMetadata takes another ISeoMetadata of any type parameter.
 */
package io.lanrara.common.persistence.domain.template.presentation;

public interface ISeoMetadata<T> {

    String getMetaHeader();
    void setMetaHeader(String metaHeader);
    String getMetaTitle();
    void setMetaTitle(String metaTitle);
    String getMetaDescription();
    void setMetaDescription(String metaDescription);

    public T withMetaHeader(String metaHeader);
    public T withMetaTitle(String metaTitle);
    public T withMetaDescription(String metaDescription);
    public T withSeoMetadata(ISeoMetadata<?> seoMetadata);
}
