/*
 * Turns on Spring Data JPA repositories for every package under io.lanrara, building each with
 * MultiTenantJpaRepositoryFactoryBean.
 */
package io.lanrara.common.jpa.multitenant;

import org.springframework.context.annotation.Configuration;
import org.springframework.data.jpa.repository.config.EnableJpaRepositories;

@Configuration
@EnableJpaRepositories(basePackages = "io.lanrara", repositoryFactoryBeanClass = MultiTenantJpaRepositoryFactoryBean.class)
public class MultiTenantJpaRepositoryConfig {
}
