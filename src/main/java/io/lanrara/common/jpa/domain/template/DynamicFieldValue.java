package io.lanrara.common.jpa.domain.template;

/**
 * <pre>
 * 해당 Template를 상속받는 Entity는 Dynamic한 Field를 렌더링 하기 위한 Template를 가진다.
 *
 * 해당 인터페이스에 있는 property를 Entity를 Extends하는 class에서 override하게 되면
 * 템플릿으로 조건부로 사용할 수 있게 된다.
 *
 * templateAlias ( template KEY)와 Field의 Value를 가지고 해당 Key의 Value에 다라서 field를 치환해준다.
 * </pre>
 */
public interface DynamicFieldValue<T> extends Attribute {


    /**
     * calc value(downstream)
     * Dynamic하게 치환되당 Template의 Name
     *
     * @return
     */
    default String getTemplateAlias() {
        // The interface stores nothing. Unless a class overrides these, the alias always reads
        // null and the setter has no effect.
        return null;
    }

    /**
     * calc value(downstream)
     * Dynamic하게 치환되당 Template의 Name 설정
     *
     * @param templateAlias
     */
    default void setTemplateAlias(String templateAlias) {
        return;
    }

    /**
     * invalid field와 대응되는 템플릿 Alias가 같은 Alias인지 체크한다.
     *
     * @param compareTo
     * @return
     */
    default boolean isEqualTemplateAlias(String compareTo) {
        // The default never matches, not even for two nulls.
        return false;
    }


    default T withTemplateAlias(String templateAlias) {
        setTemplateAlias(templateAlias);
        // This cast is unchecked. T must be the implementing type, or the caller fails when it
        // uses the result.
        return (T) this;
    }
}
