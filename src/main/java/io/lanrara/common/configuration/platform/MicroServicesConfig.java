/*
 * Holds deployment flags, with each per-service switch bound from platform.config.microservice.*
 * and two more flags read through @Value from their own keys. Spring-managed code can read them
 * from the bean's isX getters. Other code can call the static getX accessors, which fetch the bean
 * from ApplicationContextHolder on first use and cache it in a static field. Because of this, the
 * static accessors depend on the application context already holding this bean when they are first
 * called.
 */
package io.lanrara.common.configuration.platform;

import io.lanrara.common.configuration.ApplicationContextHolder;

import lombok.Data;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

@Data
@Configuration
@ConfigurationProperties(prefix = "platform.config.microservice")
public class MicroServicesConfig {
  /**
   * Empty until getConfig first runs, then kept for the life of the class. It is never cleared, so
   * a refreshed context is not picked up.
   */
  private static MicroServicesConfig config;

  protected boolean monolithic;
  protected boolean admin;
  protected boolean asset;
  protected boolean cms;
  protected boolean commerceCatalog;
  protected boolean commerceOrder;
  protected boolean commercePromotion;
  protected boolean customer;
  protected boolean event;
  protected boolean support;
  protected boolean tenant;

  /**
   * These keys fall outside the class prefix, so they default to false when absent instead of
   * following platform.config.microservice.*.
   */
  @Value("${platform.config.datasource.data-per-service:false}")
  protected boolean dataPerServices;

  @Value("${platform.config.security.server:false}")
  protected boolean securityServer;

  // Declared explicitly: the static getX accessors below keep Lombok from generating them
  public boolean isMonolithic() {
    return monolithic;
  }

  public boolean isAdmin() {
    return admin;
  }

  public boolean isAsset() {
    return asset;
  }

  public boolean isCms() {
    return cms;
  }

  public boolean isCommerceCatalog() {
    return commerceCatalog;
  }

  public boolean isCommerceOrder() {
    return commerceOrder;
  }

  public boolean isCommercePromotion() {
    return commercePromotion;
  }

  public boolean isCustomer() {
    return customer;
  }

  public boolean isEvent() {
    return event;
  }

  public boolean isSupport() {
    return support;
  }

  public boolean isTenant() {
    return tenant;
  }

  public boolean isDataPerServices() {
    return dataPerServices;
  }

  public boolean isSecurityServer() {
    return securityServer;
  }

  /**
   * The first call looks up the bean and stores it. Later calls return the stored instance without
   * going back to the context.
   */
  public static MicroServicesConfig getConfig() {
    if (config == null) {
      config = ApplicationContextHolder.getBean(MicroServicesConfig.class);
    }
    return config;
  }

  /**
   * Each static accessor reads the field directly from the cached bean: for example getCms()
   * returns getConfig().cms and bypasses the instance getter.
   */
  public static final boolean getMonolithic() {
    return getConfig().monolithic;
  }

  public static final boolean getAdmin() {
    return getConfig().admin;
  }

  public static final boolean getAsset() {
    return getConfig().asset;
  }

  public static final boolean getCms() {
    return getConfig().cms;
  }

  public static final boolean getCommerceCatalog() {
    return getConfig().commerceCatalog;
  }

  public static final boolean getCommerceOrder() {
    return getConfig().commerceOrder;
  }

  public static final boolean getCommercePromotion() {
    return getConfig().commercePromotion;
  }

  public static final boolean getCustomer() {
    return getConfig().customer;
  }

  public static final boolean getEvent() {
    return getConfig().event;
  }

  public static final boolean getSupport() {
    return getConfig().support;
  }

  public static final boolean getTenant() {
    return getConfig().tenant;
  }

  public static final boolean getDataPerServices() {
    return getConfig().dataPerServices;
  }

  public static final boolean getSecurityServer() {
    return getConfig().securityServer;
  }
}
