package io.lanrara.common.configuration;

import org.springframework.beans.factory.config.BeanFactoryPostProcessor;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class TransactionManagerAliasConfiguration {

    /**
     * The program's transaction manager ("transactionManager": JPA, or JTA when Atomikos is on) also answers to
     * "rcmTransactionManager".
     */
    @Bean
    public static BeanFactoryPostProcessor rcmTransactionManagerAlias() {
        return beanFactory -> beanFactory.registerAlias("transactionManager", "rcmTransactionManager");
    }
}
