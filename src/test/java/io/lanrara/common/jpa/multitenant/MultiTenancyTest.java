/*
 * Adds a test-only tenant handler at priority 10 to the program's tenant information manager, and
 * switches the current tenant by setting the static WebRequestContext around a piece of work.
 * Tests check that the provider returns the handler's tenant or empty fields, and that the
 * repository bean is built by MultiTenantJpaRepositoryFactoryBean. They also check that queries
 * see only the current tenant's rows, while with no tenant set they see all rows. Static state is
 * reset after each test.
 */
package io.lanrara.common.jpa.multitenant;

import static org.assertj.core.api.Assertions.assertThat;

import io.lanrara.CommonApplication;
import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.extension.ExtensionResultStatusType;
import io.lanrara.common.extension.RegisterExtensionHandler;
import io.lanrara.common.jpa.PlatformEntityManager;
import io.lanrara.common.persistence.multitenant.TenantInformation;
import io.lanrara.common.persistence.multitenant.TenantInformationProvider;
import io.lanrara.common.persistence.multitenant.extension.TenantInformationExtensionHandler;
import io.lanrara.common.web.request.WebRequestContext;

import jakarta.annotation.Resource;

import java.util.List;
import java.util.function.Supplier;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.Import;
import org.springframework.data.repository.core.support.RepositoryFactoryInformation;
import org.springframework.test.context.ActiveProfiles;

/** Tenant information, the platform entity manager and repositories of MultiTenantJpaRepositoryFactory. */
@SpringBootTest(classes = CommonApplication.class)
@ActiveProfiles("test")
@Import(MultiTenancyTest.TenantHandler.class)
class MultiTenancyTest {

    /** Gives the tenant of the test when one is set. */
    @RegisterExtensionHandler(manager = "rcmTenantInformationExtensionManager", priority = 10)
    static class TenantHandler implements TenantInformationExtensionHandler {
        /**
         * Static, so tests set it directly on the class; while it is null the handler declines.
         */
        static TenantInformation tenant;

        @Override
        public ExtensionResultStatusType findTenantInformation(ExtensionResultHolder<TenantInformation> holder) {
            if (tenant == null) {
                return ExtensionResultStatusType.NOT_HANDLED;
            }
            holder.setResult(tenant);
            return ExtensionResultStatusType.HANDLED;
        }
    }

    @Autowired
    TenantInformationProvider tenantInformationProvider;

    @Autowired
    TenantNoteRepository repository;

    @Resource(name = "platformEntityManager")
    PlatformEntityManager platformEntityManager;

    @Autowired
    ApplicationContext context;

    @AfterEach
    void reset() {
        TenantHandler.tenant = null;
        WebRequestContext.setWebRequestContext(null);
    }

    <T> T inTenant(String tenantAlias, Supplier<T> work) {
        // Only the tenant alias is given; the other context values are null and the admin flag is
        // false.
        WebRequestContext.setWebRequestContext(new WebRequestContext(null, null, tenantAlias, null, false));
        try {
            return work.get();
        } finally {
            WebRequestContext.setWebRequestContext(null);
        }
    }

    @Test
    void tenantInformationComesFromTheHandler() {
        TenantHandler.tenant = new TenantInformation("tenant-a", "site-a");

        TenantInformation information = tenantInformationProvider.getTenantInformation();

        assertThat(information.getTenantAlias()).isEqualTo("tenant-a");
        assertThat(information.getSiteAlias()).isEqualTo("site-a");
    }

    @Test
    void withoutAHandlerTheTenantInformationIsEmpty() {
        // With no tenant set the handler declines, yet the provider still returns an object whose
        // aliases are both null.
        TenantInformation information = tenantInformationProvider.getTenantInformation();

        assertThat(information.getTenantAlias()).isNull();
        assertThat(information.getSiteAlias()).isNull();
    }

    @Test
    void aRepositoryOfTheMultiTenantFactorySavesAndFinds() {
        // The & prefix asks Spring for the factory bean itself rather than the repository it
        // produces.
        Object factoryBean = context.getBean("&tenantNoteRepository");
        assertThat(factoryBean).isInstanceOf(MultiTenantJpaRepositoryFactoryBean.class);
        assertThat(((RepositoryFactoryInformation<?, ?>) factoryBean).getEntityInformation().getJavaType()).isEqualTo(TenantNote.class);

        // create is asked for the interface and returns a TenantNote, which the cast below relies
        // on.
        TenantNoteSpec created = platformEntityManager.create(TenantNoteSpec.class);
        created.setText("first note");
        TenantNote saved = repository.save((TenantNote) created);

        assertThat(repository.findById(saved.getId())).get().extracting(TenantNote::getText).isEqualTo("first note");
    }

    @Test
    void eachTenantSeesOnlyItsOwnRowsAndNoTenantSeesAll() {
        // no TenantNote in a signature here: JUnit would load it before the class transformation starts
        for (String tenant : List.of("acme", "globex")) {
            TenantNoteSpec note = platformEntityManager.create(TenantNoteSpec.class);
            note.setText(tenant + " note");
            // The save runs inside the tenant, so the row is stored with that tenant's alias.
            inTenant(tenant, () -> repository.save((TenantNote) note).getId());
        }

        // Every row read under acme has the alias acme. The checks use contains rather than exact
        // lists, so rows written by other tests do not matter.
        List<TenantNote> acmeRows = inTenant("acme", repository::findAll);
        assertThat(acmeRows).extracting(TenantNote::getTenantAlias).containsOnly("acme");
        assertThat(acmeRows).extracting(TenantNote::getText).contains("acme note");
        // Queries through the platform entity manager are limited to the current tenant as well:
        // globex sees its own note but not acme's.
        assertThat(inTenant("globex", () -> platformEntityManager.createQuery("select n from TenantNote n", TenantNote.class)
                .getResultList())).extracting(TenantNote::getText).contains("globex note").doesNotContain("acme note");

        // With no tenant in the context, findAll returns the rows of both tenants.
        assertThat(repository.findAll()).extracting(TenantNote::getText).contains("acme note", "globex note");
    }
}
