/*
 * Template interface pairing a rule key with a rule, both strings; the accessors throw
 * ClassTransformException until the class is transformed, and withRuleKey and withRule chain their
 * setters.
 */
package io.lanrara.common.persistence.domain.template.presentation;

import io.lanrara.common.persistence.domain.template.ClassTransformTarget;
import io.lanrara.common.persistence.domain.template.exception.ClassTransformException;

@SuppressWarnings("unchecked")
public interface HasRuleMapping<T> extends ClassTransformTarget {

    default String getRuleKey() {
        throw new ClassTransformException();
    }

    default void setRuleKey(String ruleKey) {
        throw new ClassTransformException();
    }

    /**
     * The rule is held as an opaque string; nothing here parses or validates it.
     */
    default String getRule() {
        throw new ClassTransformException();
    }

    default void setRule(String rule) {
        throw new ClassTransformException();
    }

    default T withRuleKey(String ruleKey) {
        setRuleKey(ruleKey);
        return (T) this;
    }

    default T withRule(String rule) {
        setRule(rule);
        return (T) this;
    }
}
