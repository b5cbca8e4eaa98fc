package io.lanrara.common.persistence.domain.template.listener;

import io.lanrara.common.jpa.domain.template.AuditCreated;
import io.lanrara.common.jpa.domain.template.AuditUpdated;
import io.lanrara.common.jpa.domain.type.AuditUserType;
import io.lanrara.common.persistence.domain.template.listener.type.AuditType;
import io.lanrara.common.web.request.WebRequestContext;

import java.time.LocalDateTime;

import org.springframework.security.authentication.AnonymousAuthenticationToken;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;

/**
 * Fills the audit values of an entity: on CREATE the created time, user and user type (a time or
 * user already set is kept), on UPDATE the updated ones. The user is the signed-in principal's
 * name, the user type ADMIN for an admin request, else CUSTOMER.
 */
public interface AuditListener {

    default void audit(Object target, AuditType auditType) {
        LocalDateTime now = LocalDateTime.now();
        Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
        String user = authentication == null || !authentication.isAuthenticated()
                || authentication instanceof AnonymousAuthenticationToken ? null : authentication.getName();
        WebRequestContext context = WebRequestContext.getWebRequestContext();
        AuditUserType userType = context != null && context.isAdmin() ? AuditUserType.ADMIN : AuditUserType.CUSTOMER;

        if (auditType == AuditType.CREATE && target instanceof AuditCreated<?> created) {
            if (created.getCreatedAt() == null) {
                created.setCreatedAt(now);
            }
            if (created.getCreatedBy() == null) {
                created.setCreatedBy(user);
            }
            created.setCreatedByUserType(userType);
        }
        if (auditType == AuditType.UPDATE && target instanceof AuditUpdated<?> updated) {
            updated.setUpdatedAt(now);
            updated.setUpdatedBy(user);
            updated.setUpdatedByUserType(userType);
        }
    }
}
