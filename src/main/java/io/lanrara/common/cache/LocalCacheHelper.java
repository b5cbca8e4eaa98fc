/*
 * Looks up the LocalCacheManager bean by its bean name, giving null when the application context
 * holds none.
 */
package io.lanrara.common.cache;

import io.lanrara.common.configuration.ApplicationContextHolder;

public class LocalCacheHelper {

    public static LocalCacheManager getCacheManager() {
        return ApplicationContextHolder.getBean(LocalCacheManager.BEAN_NAME, LocalCacheManager.class);
    }
}
