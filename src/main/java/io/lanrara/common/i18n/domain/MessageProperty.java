package io.lanrara.common.i18n.domain;

/**
 * A message text stored in the database, by key and locale.
 */
public interface MessageProperty {

    Long getId();
}
