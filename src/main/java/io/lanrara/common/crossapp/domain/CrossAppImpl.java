/*
 * JPA entity stored in T_CROSS_APP holding a token with the admin or customer it belongs to, a
 * forward URL, an expiration time, roles and free-form parameters. Roles are kept as one
 * comma-separated column and split on read.
 */
package io.lanrara.common.crossapp.domain;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.List;

import lombok.Getter;
import lombok.Setter;
import org.apache.commons.lang3.StringUtils;

@Entity
@Table(name = "T_CROSS_APP")
@Getter
@Setter
public class CrossAppImpl implements CrossApp {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "CROSS_APP_ID")
    protected Long id;

    @Column(name = "ADMIN_ID")
    protected Long adminId;

    @Column(name = "CUSTOMER_ID")
    protected Long customerId;

    @Column(name = "TOKEN")
    protected String token;

    @Column(name = "FORWARD_URL", length = 2000)
    protected String forwardUrl;

    @Column(name = "EXPIRATION_DATE")
    protected LocalDateTime expirationDate;

    /**
     * Comma-separated role names, read back through getRoleList.
     */
    @Column(name = "ROLES", length = 1000)
    protected String roles;

    @Column(name = "PARAMETERS", length = 2000)
    protected String parameters;

    @Override
    public List<String> getRoleList() {
        // Empty tokens are dropped and null gives an empty list: "ADMIN,,USER" gives [ADMIN,
        // USER]. The returned list is fixed-size.
        return Arrays.asList(StringUtils.split(StringUtils.defaultString(roles), ","));
    }
}
