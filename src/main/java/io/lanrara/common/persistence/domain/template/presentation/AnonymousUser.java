/*
 * Placeholder UserProfile with fixed values: id and login name are both ANONYMOUS_USER, name and
 * nickname are both Anonymous, and the site is FRONT. Lombok makes the setters private, so outside
 * code can only read these defaults.
 */
package io.lanrara.common.persistence.domain.template.presentation;

import io.lanrara.common.util.type.SiteType;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter(value = AccessLevel.PRIVATE)
public class AnonymousUser implements UserProfile {

	public static final String USER_ID = "ANONYMOUS_USER";
	public static final String USER_NAME = "Anonymous";
	protected String loginName = USER_ID;
	protected String name = USER_NAME;
	protected String nickname = USER_NAME;
	protected String id = USER_ID;
	protected SiteType siteType = SiteType.FRONT;

}
