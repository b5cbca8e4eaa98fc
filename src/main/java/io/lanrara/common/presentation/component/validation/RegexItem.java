package io.lanrara.common.presentation.component.validation;

import lombok.Data;

/**
 * A rule that the input must match regex; errorMessage is a message key.
 */
@Data
public class RegexItem implements ValidationItem {

    private String regex;
    private String errorMessage;

    @Override
    public RegexItem clone() {
        RegexItem item = new RegexItem();
        item.setRegex(regex);
        item.setErrorMessage(errorMessage);
        return item;
    }
}
