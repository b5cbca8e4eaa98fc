/*
 * Builds the Atomikos JTA beans when the atomikos provider flag is on. Both Atomikos objects get
 * the configured timeout and are published into AtomikosJtaPlatform's static fields, where
 * Hibernate finds them. A primary Spring JtaTransactionManager then wraps the pair. The @DependsOn
 * ordering makes the Atomikos manager exist, and be stored in the platform, before the Spring
 * manager is built.
 */
package io.lanrara.common.jpa.config.datasource;

import com.atomikos.icatch.jta.UserTransactionImp;
import com.atomikos.icatch.jta.UserTransactionManager;

import io.lanrara.common.jpa.config.datasource.provider.data.AtomikosProperties;

import jakarta.transaction.TransactionManager;
import jakarta.transaction.UserTransaction;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.DependsOn;
import org.springframework.context.annotation.Primary;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.annotation.EnableTransactionManagement;
import org.springframework.transaction.jta.JtaTransactionManager;

/**
 * The expression falls back to false, so the whole configuration stays off unless the property is
 * set to true.
 */
@ConditionalOnExpression("${platform.config.datasource.provider.atomikos:false}")
@Configuration
@EnableTransactionManagement
public class AtomikosTransactionManagerConfig {

    private final static Logger log = LoggerFactory.getLogger(AtomikosTransactionManagerConfig.class);

    private final AtomikosProperties properties;

    public AtomikosTransactionManagerConfig(AtomikosProperties properties) {
        this.properties = properties;
    }

    @Bean
    public UserTransaction userTransaction() throws Throwable {
        UserTransactionImp userTransactionImp = new UserTransactionImp();
        // JTA timeouts are in seconds, so the default of 10 gives ten-second transactions.
        userTransactionImp.setTransactionTimeout(properties.getTimeout());
        return userTransactionImp;
    }

    /**
     * Spring calls init after creation and close on context shutdown, so the manager's lifecycle
     * is tied to the application context.
     */
    @Bean(initMethod = "init", destroyMethod = "close")
    public TransactionManager atomikosTransactionManager() throws Throwable {
        UserTransactionManager userTransactionManager = new UserTransactionManager();
        // With force shutdown off, close is not told to force termination of transactions that are
        // still active.
        userTransactionManager.setForceShutdown(false);
        userTransactionManager.setTransactionTimeout(properties.getTimeout());
        // This assignment is the only place the platform's transaction manager is set, and it
        // happens as a side effect of creating this bean.
        AtomikosJtaPlatform.transactionManager = userTransactionManager;
        return userTransactionManager;
    }

    @Primary
    @Bean
    @DependsOn("atomikosTransactionManager")
    public PlatformTransactionManager transactionManager() throws Throwable {
        // The configuration class is proxied, so these calls return the existing userTransaction
        // and atomikosTransactionManager singletons rather than new instances.
        UserTransaction userTransaction = userTransaction();
        userTransaction.setTransactionTimeout(properties.getTimeout());
        AtomikosJtaPlatform.userTransaction = userTransaction;
        return new JtaTransactionManager(userTransaction, atomikosTransactionManager());
    }

}
