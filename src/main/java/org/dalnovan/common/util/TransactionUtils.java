/*
 * Begins and ends a transaction by hand through a PlatformTransactionManager. The status that
 * createTransaction returns must be handed to finalizeTransaction, which either commits it or
 * rolls it back.
 */
package org.dalnovan.common.util;

import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.DefaultTransactionDefinition;

/**
 * Programmatic transactions: begin one with a name and propagation, then commit or roll it back.
 */
public class TransactionUtils {

    public static TransactionStatus createTransaction(String name, int propagationBehavior, PlatformTransactionManager transactionManager) {
        // The propagation constant decides whether a running transaction is joined or a new one is
        // begun.
        DefaultTransactionDefinition definition = new DefaultTransactionDefinition(propagationBehavior);
        definition.setName(name);
        return transactionManager.getTransaction(definition);
    }

    public static void finalizeTransaction(TransactionStatus status, PlatformTransactionManager transactionManager, boolean isRollback) {
        if (isRollback) {
            transactionManager.rollback(status);
        } else {
            transactionManager.commit(status);
        }
    }
}
