/*
 * Immutable, serializable cache entry that pairs a login name and site type with the resolved
 * UserDetails.
 */
package io.lanrara.common.security.auth.data;

import java.io.Serializable;
import java.time.LocalDateTime;

import org.springframework.security.core.userdetails.UserDetails;

public class UserDetailsCacheItem implements Serializable {
    private final String loginName;
    private final String siteType;
    private final UserDetails userDetails;
    private final LocalDateTime createdAt;

    public UserDetailsCacheItem(String loginName, String siteType, UserDetails userDetails) {
        this.loginName = loginName;
        this.siteType = siteType;
        this.userDetails = userDetails;
        // Stamped with the local clock at construction, so createdAt records when the entry was
        // built and callers can judge its age.
        this.createdAt = LocalDateTime.now();
    }

    public String getLoginName() {
        return loginName;
    }

    public String getSiteType() {
        return siteType;
    }

    public UserDetails getUserDetails() {
        return userDetails;
    }

    public LocalDateTime getCreatedAt() {
        return createdAt;
    }
}
