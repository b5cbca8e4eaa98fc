package io.lanrara.common.transformer;

import io.lanrara.common.jpa.domain.template.presentation.HasExternalId;
import io.lanrara.common.jpa.domain.template.presentation.HasNickname;

/** The tests' DTO: its nickname and external id come from HasNicknameImpl and HasExternalIdImpl. */
public class TransformedForm implements HasNickname<TransformedForm>, HasExternalId<TransformedForm> {

    private final String title;

    public TransformedForm(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
