/*
 * Entity contract for a cross-app login grant tied to an admin. It holds a token, an expiry, a
 * forward URL, a customer, free-form parameters and roles stored as one string with a list view.
 * History and soft-delete fields come from the parent templates.
 */
package io.lanrara.common.crossapp.domain;

import io.lanrara.common.jpa.domain.template.Historical;
import io.lanrara.common.jpa.domain.template.SoftDelete;

import java.time.LocalDateTime;
import java.util.List;

public interface CrossApp extends Historical, SoftDelete {
    public Long getAdminId();

    public void setAdminId(Long adminId);

    public Long getCustomerId();

    public void setCustomerId(Long customerId);

    public String getToken();

    public void setToken(String token);

    public String getForwardUrl();

    public void setForwardUrl(String forwardUrl);

    public LocalDateTime getExpirationDate();

    public void setExpirationDate(LocalDateTime expirationDate);

    /**
     * The service stores roles comma-joined, for example ROLE_ADMIN,ROLE_CSR.
     */
    public String getRoles();

    public void setRoles(String roles);

    public String getParameters();

    public void setParameters(String parameters);

    public List<String> getRoleList();
}
