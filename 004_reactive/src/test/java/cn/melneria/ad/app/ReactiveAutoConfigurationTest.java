/*
 * Checks that an application in a package outside the module's own still gets exactly one
 * ApplicationContextUtils bean, and that its static holder points at the running context.
 */
package cn.melneria.ad.app;

import static org.assertj.core.api.Assertions.assertThat;

import cn.melneria.ad.reactive.util.ApplicationContextUtils;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.SpringBootConfiguration;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.ApplicationContext;

/**
 * An application of its own package, with the module on its class path.
 */
@SpringBootTest
class ReactiveAutoConfigurationTest {

    /**
     * This configuration declares no beans and scans nothing, so the bean has to come from
     * auto-configuration.
     */
    @SpringBootConfiguration
    @EnableAutoConfiguration
    static class Application {
    }

    @Autowired
    private ApplicationContext context;

    @Test
    void theApplicationGetsOneApplicationContextUtils() {
        assertThat(context.getBeansOfType(ApplicationContextUtils.class)).hasSize(1);
        assertThat(ApplicationContextUtils.getApplicationContext()).isSameAs(context);
    }
}
