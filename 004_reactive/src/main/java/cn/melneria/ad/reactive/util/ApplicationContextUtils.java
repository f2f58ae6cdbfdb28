package cn.melneria.ad.reactive.util;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * Keeps the application's context for static access. Made as a bean by ReactiveAutoConfiguration.
 */
public class ApplicationContextUtils implements ApplicationContextAware {

    /**
     * Static, so it is null until Spring sets the bean up, and the last context to set it wins.
     */
    private static ApplicationContext applicationContext;

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) {
        ApplicationContextUtils.applicationContext = applicationContext;
    }

    public static ApplicationContext getApplicationContext() {
        return applicationContext;
    }
}
