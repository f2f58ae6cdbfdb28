/*
 * Starts only OssConfiguration, with an application name and a private bucket as base properties,
 * and checks that invalid setups stop the context with an IllegalArgumentException.
 */
package cn.melneria.ad.oss.autoconfigure;

import static org.assertj.core.api.Assertions.assertThat;

import org.junit.jupiter.api.Test;
import org.springframework.boot.autoconfigure.AutoConfigurations;
import org.springframework.boot.test.context.runner.ApplicationContextRunner;

class OssPropertiesTest {

    private final ApplicationContextRunner runner = new ApplicationContextRunner()
        .withConfiguration(AutoConfigurations.of(OssConfiguration.class))
        .withPropertyValues("spring.application.name=oss-test", "app.oss.buckets.private.bucket=ad-private");

    /**
     * The extra properties are added to the base ones, and the context must fail with exactly this
     * message as its root cause.
     */
    private void assertRefused(String message, String... properties) {
        runner.withPropertyValues(properties).run(context ->
            assertThat(context).getFailure().rootCause().isInstanceOf(IllegalArgumentException.class).hasMessage(message));
    }

    @Test
    void refusesAnInvalidSetup() {
        // The base properties alone give no endpoint.
        assertRefused("OSS endpoint is required!");
        assertRefused("bucket just support private or public",
            "app.oss.endpoint=http://127.0.0.1:8081", "app.oss.buckets.other.bucket=ad-other");
        // The public bucket may not be set both through app.oss.bucket and under buckets.public.
        assertRefused("public bucket already defined",
            "app.oss.endpoint=http://127.0.0.1:8081", "app.oss.bucket=ad-public", "app.oss.buckets.public.bucket=ad-public");
    }
}
