/*
 * Supplies a fixed placeholder UserProfile. The constructor sets every value once: the same
 * literal for login name and id, another literal for name and nickname, and the FRONT site type.
 * The getters only return those fields. The setters are private, so outside code can change values
 * only through the protected fields in a subclass.
 */
package io.lanrara.common.jpa.domain.template.presentation;

import io.lanrara.common.persistence.domain.template.presentation.UserProfile;
import io.lanrara.common.util.type.SiteType;

public class AnonymousUser implements UserProfile {
    protected String loginName;
    protected String name;
    protected String nickname;
    protected String id;

    protected SiteType siteType;


    /**
     * Id and login name share one literal, so code that compares them gets a match for this user;
     * name and nickname likewise share the display literal.
     */
    public AnonymousUser(){
        String userId = "ANONYMOUS_USER";
        String userName = "No User";

        this.loginName = userId;
        this.name = userName;
        this.nickname = userName;
        this.id = userId;
        this.siteType = SiteType.FRONT;
    }

    @Override
    public String getLoginName() {
        return loginName;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getNickname() {
        return nickname;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public SiteType getSiteType() {
        return siteType;
    }

    private void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    private void setName(String name) {
        this.name = name;
    }

    private void setNickname(String nickname) {
        this.nickname = nickname;
    }

    private void setId(String id) {
        this.id = id;
    }

    private void setSiteType(SiteType siteType) {
        this.siteType = siteType;
    }
}
