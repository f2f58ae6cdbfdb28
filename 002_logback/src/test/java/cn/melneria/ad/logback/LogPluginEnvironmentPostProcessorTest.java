/*
 * Starts a minimal non-web Spring context and reads spring.application.ip-address from its
 * environment, expecting the host address from IpUtils when the property is absent and a value
 * passed in to be kept.
 */
package cn.melneria.ad.logback;

import static org.assertj.core.api.Assertions.assertThat;

import cn.melneria.ad.logback.util.IpUtils;

import org.junit.jupiter.api.Test;
import org.springframework.boot.WebApplicationType;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.annotation.Configuration;

class LogPluginEnvironmentPostProcessorTest {

    @Configuration
    static class Application {
    }

    /**
     * The context is closed by try-with-resources right after the property is read, so each case
     * starts from a fresh environment.
     */
    private static String ipAddress(String... args) {
        try (ConfigurableApplicationContext context = new SpringApplicationBuilder(Application.class)
            .web(WebApplicationType.NONE).run(args)) {
            return context.getEnvironment().getProperty("spring.application.ip-address");
        }
    }

    @Test
    void everyApplicationGetsTheHostAddress() {
        assertThat(ipAddress()).isEqualTo(IpUtils.getServerIp());
    }

    @Test
    void aGivenAddressStays() {
        // A command-line value is already present, so it must not be overwritten.
        assertThat(ipAddress("--spring.application.ip-address=given")).isEqualTo("given");
    }
}
