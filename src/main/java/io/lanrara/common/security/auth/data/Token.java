/*
 * Holds an issued token pair with its expiry times, plus user, tenant and site identifiers that
 * can still be set after construction.
 */
package io.lanrara.common.security.auth.data;

import io.lanrara.common.util.LocalDateTimeUtil;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@NoArgsConstructor
@AllArgsConstructor
@Getter
@Builder
@ToString
public class Token implements Serializable {

    private String grantType;
    private String accessToken;
    private String refreshToken;
    private long accessTokenExpirationTime;
    private long refreshTokenExpirationTime;

    @Setter
    private String userId;
    @Setter
    private String tenantAlias;
    @Setter
    private String siteAlias;

    public boolean isRefreshNeeded(){
        Date date = new Date(this.accessTokenExpirationTime);
        LocalDateTime dateTime = LocalDateTimeUtil.asLocalDateTime(date);
        // The expiry is read as epoch milliseconds: an access token that expires 5 minutes from
        // now, or has already expired, needs a refresh, while one expiring in 15 minutes does not.
        return dateTime.isBefore(LocalDateTime.now().plusMinutes(10));
    }
}
