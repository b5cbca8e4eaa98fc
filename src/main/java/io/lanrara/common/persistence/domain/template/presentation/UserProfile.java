/*
 * Read-only view of a user giving login name, name, nickname, a string id and a SiteType.
 */
package io.lanrara.common.persistence.domain.template.presentation;

import io.lanrara.common.util.type.SiteType;

public interface UserProfile {

    String getLoginName();

    String getName();

    String getNickname();

    String getId();

    SiteType getSiteType();
}
