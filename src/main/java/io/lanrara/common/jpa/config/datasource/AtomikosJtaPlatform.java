/*
 * Hands Hibernate the JTA transaction manager and user transaction through static fields that
 * AtomikosTransactionManagerConfig fills in while building its beans.
 */
package io.lanrara.common.jpa.config.datasource;

import jakarta.transaction.TransactionManager;
import jakarta.transaction.UserTransaction;

import org.hibernate.engine.transaction.jta.platform.internal.AbstractJtaPlatform;

public class AtomikosJtaPlatform extends AbstractJtaPlatform {

    private static final long serialVersionUID = 1L;

    /**
     * Both fields stay null until those beans are created, so a lookup made earlier returns null.
     */
    static TransactionManager transactionManager;
    static UserTransaction userTransaction;

    @Override
    protected TransactionManager locateTransactionManager() {
        return transactionManager;
    }

    @Override
    protected UserTransaction locateUserTransaction() {
        return userTransaction;
    }
}
