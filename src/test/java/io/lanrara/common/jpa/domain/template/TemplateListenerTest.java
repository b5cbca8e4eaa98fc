/*
 * Signs a user in through both Spring Security and the static WebRequestContext, then persists and
 * changes TemplateSample rows in separate transactions. Rows are read back in fresh transactions,
 * so the values come from the database rather than from the saving transaction's objects. The
 * audit fields depend on who is signed in when each transaction commits, and the tenant alias on
 * the context's tenant. The url listener's report is checked in the captured console output.
 */
package io.lanrara.common.jpa.domain.template;

import static org.assertj.core.api.Assertions.assertThat;

import io.lanrara.common.jpa.domain.type.AuditUserType;
import io.lanrara.common.search.data.integration.BaseIntegrationTest;
import io.lanrara.common.web.request.WebRequestContext;

import jakarta.persistence.EntityManager;
import jakarta.persistence.PersistenceContext;

import java.time.LocalDateTime;
import java.util.Locale;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.authority.AuthorityUtils;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * The listeners and state that the templates bring to an entity that declares none of them
 * (TemplateSample), persisted through the program's own entity manager.
 */
@ExtendWith(OutputCaptureExtension.class)
class TemplateListenerTest extends BaseIntegrationTest {

    @Autowired
    private TransactionTemplate transactionTemplate;
    @PersistenceContext
    private EntityManager entityManager;

    @AfterEach
    void clearContext() {
        // Both holders are thread-bound, so without clearing them the next test would start signed
        // in.
        WebRequestContext.setWebRequestContext(null);
        SecurityContextHolder.clearContext();
    }

    /**
     * The authentication supplies the audit user name. The admin flag chooses the user type: ADMIN
     * when true and CUSTOMER when false, as the assertions show.
     */
    private void signIn(String user, String tenantAlias, boolean admin) {
        SecurityContextHolder.getContext().setAuthentication(
                new UsernamePasswordAuthenticationToken(user, "n/a", AuthorityUtils.NO_AUTHORITIES));
        WebRequestContext.setWebRequestContext(new WebRequestContext(Locale.KOREA, "site", tenantAlias, 7L, admin));
    }

    /**
     * Each call commits its own transaction, and persist assigns the generated id that is
     * returned.
     */
    private Long persist(String name, String tenantAlias, String url) {
        return transactionTemplate.execute(status -> {
            TemplateSample sample = new TemplateSample();
            sample.setName(name);
            sample.setTenantAlias(tenantAlias);
            sample.setUrl(url);
            entityManager.persist(sample);
            return sample.getId();
        });
    }

    /** typed Object so that no signature of this class names the entity: JUnit's look at the
     *  methods must not load it before the transformation is set up */
    private Object find(Long id) {
        return transactionTemplate.execute(status -> (Object) entityManager.find(TemplateSample.class, id));
    }

    @Test
    void auditAndTenantListenersFillTheTemplateState(CapturedOutput output) {
        signIn("admin-1", "tenant-a", true);
        // One second of slack, so a creation time taken within the same second still counts as
        // after.
        LocalDateTime before = LocalDateTime.now().minusSeconds(1);
        // The tenant alias is null, so the listener must fill it from the request context.
        Long id = persist("first", null, "/first");

        TemplateSample created = (TemplateSample) find(id);
        assertThat(created.getCreatedAt()).isAfter(before);
        assertThat(created.getCreatedBy()).isEqualTo("admin-1");
        assertThat(created.getCreatedByUserType()).isEqualTo(AuditUserType.ADMIN);
        // A fresh insert leaves the update audit fields unset.
        assertThat(created.getUpdatedAt()).isNull();
        // the tenant listener fills an empty tenant alias from the request, keeps a given one
        assertThat(created.getTenantAlias()).isEqualTo("tenant-a");
        // The sample is given "tenant-b" while the context holds "tenant-a", and the stored value
        // stays "tenant-b".
        assertThat(((TemplateSample) find(persist("second", "tenant-b", "/second"))).getTenantAlias()).isEqualTo("tenant-b");
        // the url-mapping listener reports the stored url after the insert
        assertThat(output).contains("Registered url is /first from " + TemplateSample.class.getName());

        signIn("customer-9", "tenant-a", false);
        // The loaded entity is changed inside the transaction, and the change is flushed at commit
        // while customer-9 is signed in, which fills the update audit fields.
        transactionTemplate.executeWithoutResult(status -> entityManager.find(TemplateSample.class, id).setName("renamed"));

        TemplateSample updated = (TemplateSample) find(id);
        assertThat(updated.getUpdatedBy()).isEqualTo("customer-9");
        assertThat(updated.getUpdatedByUserType()).isEqualTo(AuditUserType.CUSTOMER);
        // The update time must not come before the creation time, though the two may be equal.
        assertThat(updated.getUpdatedAt()).isAfterOrEqualTo(updated.getCreatedAt());
        // The creation audit fields are unchanged by the update.
        assertThat(updated.getCreatedBy()).isEqualTo("admin-1");
    }

    @Test
    void softDeleteArchivesTheRowInsteadOfRemovingIt() {
        Long id = persist("removable", "tenant-a", null);
        assertThat(((TemplateSample) find(id)).isActive()).isTrue();

        // Removing the entity does not delete its row.
        transactionTemplate.executeWithoutResult(status -> entityManager.remove(entityManager.find(TemplateSample.class, id)));

        // A find by id no longer returns the archived row.
        assertThat(find(id)).isNull();
        // A native query reads the table directly, showing that the row still exists with its
        // archive flag set.
        Object archived = transactionTemplate.execute(status -> entityManager
                .createNativeQuery("select IS_ARCHIVED from T_TEMPLATE_SAMPLE where ID = :id")
                .setParameter("id", id).getSingleResult());
        assertThat(archived).isEqualTo(Boolean.TRUE);
    }
}
