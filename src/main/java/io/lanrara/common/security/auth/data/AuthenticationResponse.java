package io.lanrara.common.security.auth.data;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;

/**
 * The user a UserDetailsServiceProvider finds for a sign-in: its encoded password, id and authorities.
 */
@Getter
@NoArgsConstructor
@AllArgsConstructor
public class AuthenticationResponse implements Serializable {
    private String loginName;
    private String password;
    private String userId;
    private List<String> authorities;
}
