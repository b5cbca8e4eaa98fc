/*
 * When the class name is the message property interface or its implementation, clears the local
 * message property cache region and then records a CachedItem row that names that class and
 * region. The row is written in its own new transaction. The handler is registered at priority 100
 * on the named extension manager, and any other class name is ignored.
 */
package io.lanrara.common.cache.service.extension;

import io.lanrara.common.cache.LocalCacheManager;
import io.lanrara.common.cache.domain.CachedItem;
import io.lanrara.common.cache.domain.CachedItemImpl;
import io.lanrara.common.extension.RegisterExtensionHandler;
import io.lanrara.common.i18n.domain.MessageProperty;
import io.lanrara.common.i18n.domain.MessagePropertyImpl;
import io.lanrara.common.jpa.PlatformEntityManager;

import jakarta.annotation.Resource;

import org.dalnovan.common.util.TransactionUtils;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;

@RegisterExtensionHandler(manager = "rcmCacheEvictExtensionManager", priority = 100)
public class MessagePropertyCacheEvictExtensionHandler implements CacheEvictExtensionHandler {

    @Resource(name = "rcmLocalCacheManager")
    protected LocalCacheManager cacheManager;

    @Resource(name = "platformEntityManager")
    protected PlatformEntityManager em;

    @Resource(name = "rcmTransactionManager")
    protected PlatformTransactionManager transactionManager;

    @Override
    public void postEvictQueueProcess(String className, Long itemId) {
        // Either the interface name or the implementation name matches. A null className throws
        // NullPointerException at this call.
        if(className.equals(MessageProperty.class.getName())
                || className.equals(MessagePropertyImpl.class.getName())){
            // The local region is cleared before the row is written, so the clear stands even if
            // persisting later fails.
            cacheManager.removeAll("blMessagePropertyValueElements");

            // REQUIRES_NEW suspends any caller transaction, so the CachedItem commits or rolls
            // back on its own.
            TransactionStatus status = TransactionUtils.createTransaction("createCachedItem", TransactionDefinition.PROPAGATION_REQUIRES_NEW, transactionManager);
            try{
                CachedItem cachedItem = new CachedItemImpl();
                cachedItem.setEntityClassName(className);
                cachedItem.setCacheRegion("blMessagePropertyValueElements");
                em.persist(cachedItem);
                em.flush();

                TransactionUtils.finalizeTransaction(status, transactionManager, false);
            } catch(Exception e){
                TransactionUtils.finalizeTransaction(status, transactionManager, true);
            }
        }
    }
}
