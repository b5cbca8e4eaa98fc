/*
 * Binds the platform.config.datasource.provider.atomikos settings. Unset values fall back to these
 * defaults: a pool of 50 to 100 connections, a 10-second timeout, and MySQL's XA data source
 * class.
 */
package io.lanrara.common.jpa.config.datasource.provider.data;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

@Configuration
@ConfigurationProperties("platform.config.datasource.provider.atomikos")
public class AtomikosProperties {

    /**
     * Kept as a Boolean so an unset flag is null. isUse reports null as false.
     */
    private Boolean use;

    private String dataSourceClass;

    private int maxPoolSize = 100;

    private int minPoolSize = 50;

    /**
     * Used as the timeout for both the user transaction and the transaction manager.
     */
    private int timeout = 10;

    public String getDataSourceClass() {
        // A null class name falls back to the MySQL XA data source class.
        return StringUtils.defaultString(dataSourceClass, "com.mysql.cj.jdbc.MysqlXADataSource");
    }

    public boolean isUse() {
        return BooleanUtils.toBoolean(use);
    }

    public Boolean getUse() {
        return use;
    }

    public int getMaxPoolSize() {
        return maxPoolSize;
    }

    public int getMinPoolSize() {
        return minPoolSize;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setUse(final Boolean use) {
        this.use = use;
    }

    public void setDataSourceClass(final String dataSourceClass) {
        this.dataSourceClass = dataSourceClass;
    }

    public void setMaxPoolSize(final int maxPoolSize) {
        this.maxPoolSize = maxPoolSize;
    }

    public void setMinPoolSize(final int minPoolSize) {
        this.minPoolSize = minPoolSize;
    }

    public void setTimeout(final int timeout) {
        this.timeout = timeout;
    }
}
