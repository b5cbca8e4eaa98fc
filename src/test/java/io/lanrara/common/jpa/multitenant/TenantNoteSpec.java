package io.lanrara.common.jpa.multitenant;

/** The interface PlatformEntityManager.create resolves to TenantNote. */
public interface TenantNoteSpec {

    String getText();

    void setText(String text);
}
