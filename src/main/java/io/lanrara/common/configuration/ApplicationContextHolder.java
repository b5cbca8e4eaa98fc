package io.lanrara.common.configuration;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * Hands the program's ApplicationContext to code that Spring does not inject.
 */
@Component
public class ApplicationContextHolder implements ApplicationContextAware {
    private static ApplicationContext applicationContext;

    @Override
    public void setApplicationContext(ApplicationContext context) {
        applicationContext = context;
    }

    public static ApplicationContext getApplicationContext() {
        return applicationContext;
    }

    public static <T> T getBean(Class<T> type) {
        return applicationContext.getBean(type);
    }

    /**
     * The bean of that name, or null when the context holds none.
     */
    public static <T> T getBean(String name, Class<T> type) {
        return applicationContext.containsBean(name) ? applicationContext.getBean(name, type) : null;
    }
}
