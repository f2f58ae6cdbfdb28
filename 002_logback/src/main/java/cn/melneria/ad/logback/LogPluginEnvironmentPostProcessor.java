/*
 * Puts the server's IP address into the Spring environment as the property
 * spring.application.ip-address, looked up once through IpUtils while the environment is
 * post-processed.
 */
package cn.melneria.ad.logback;

import cn.melneria.ad.logback.util.IpUtils;

import java.util.Properties;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.env.EnvironmentPostProcessor;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.core.env.ConfigurableEnvironment;
import org.springframework.core.env.PropertiesPropertySource;

@ComponentScan
public class LogPluginEnvironmentPostProcessor implements EnvironmentPostProcessor {

    @Override
    public void postProcessEnvironment(ConfigurableEnvironment environment, SpringApplication application) {
        Properties properties = new Properties();
        properties.put("spring.application.ip-address", IpUtils.getServerIp());
        PropertiesPropertySource propertySource = new PropertiesPropertySource("pcLog", properties);
        // Added last, so this is the lowest-priority source: any other source that defines the
        // same key wins over it.
        environment.getPropertySources().addLast(propertySource);
    }
}
