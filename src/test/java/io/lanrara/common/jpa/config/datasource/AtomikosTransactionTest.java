/*
 * Boots the application with the Atomikos property set and checks the wiring: the data source is
 * an Atomikos XA bean over H2's XA data source, and the transaction manager is Spring's JTA one.
 * Two transactions each persist a note through the platform entity manager. A plain JdbcTemplate
 * over the same data source then reads the outcome after both have ended.
 */
package io.lanrara.common.jpa.config.datasource;

import static org.assertj.core.api.Assertions.assertThat;

import com.atomikos.jdbc.AtomikosDataSourceBean;

import io.lanrara.CommonApplication;
import io.lanrara.common.jpa.PlatformEntityManager;
import io.lanrara.common.jpa.multitenant.TenantNote;

import jakarta.annotation.Resource;

import javax.sql.DataSource;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ActiveProfiles;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.jta.JtaTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

/** With the Atomikos switch on, the program runs on an XA data source and commits and rolls back through JTA. */
@SpringBootTest(classes = CommonApplication.class, properties = "platform.config.datasource.provider.atomikos=true")
@ActiveProfiles("test")
class AtomikosTransactionTest {

    @Autowired
    DataSource dataSource;

    @Autowired
    PlatformTransactionManager transactionManager;

    /**
     * Injected by bean name.
     */
    @Resource(name = "platformEntityManager")
    PlatformEntityManager entityManager;

    @Test
    void aWriteIsCommittedAndAnotherRolledBack() {
        assertThat(dataSource).isInstanceOf(AtomikosDataSourceBean.class);
        assertThat(((AtomikosDataSourceBean) dataSource).getXaDataSourceClassName()).isEqualTo("org.h2.jdbcx.JdbcDataSource");
        assertThat(transactionManager).isInstanceOf(JtaTransactionManager.class);
        TransactionTemplate transaction = new TransactionTemplate(transactionManager);
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        // Counts by exact text, so the two transactions' rows are told apart.
        String count = "select count(*) from T_TEST_TENANT_NOTE where text = ?";

        transaction.executeWithoutResult(status -> {
            TenantNote note = new TenantNote();
            note.setText("committed");
            // No explicit flush here, so the insert is written at commit.
            entityManager.persist(note);
        });
        transaction.executeWithoutResult(status -> {
            TenantNote note = new TenantNote();
            note.setText("rolled back");
            entityManager.persist(note);
            // The flush forces the insert now, so the JPQL count inside the same transaction sees
            // the row.
            entityManager.flush();
            assertThat(entityManager.createQuery("select count(n) from TenantNote n where n.text = 'rolled back'").getSingleResult())
                    .isEqualTo(1L);
            // Makes the transaction roll back when the callback returns instead of committing.
            status.setRollbackOnly();
        });

        // Read outside any transaction, so only committed rows count: 1 for the first note, 0 for
        // the one that was flushed and then rolled back.
        assertThat(jdbc.queryForObject(count, Integer.class, "committed")).isEqualTo(1);
        assertThat(jdbc.queryForObject(count, Integer.class, "rolled back")).isZero();
    }
}
