/*
 * Spring configuration that component-scans its own package tree and registers an
 * ApplicationContextUtils bean through a factory method.
 */
package cn.melneria.ad.reactive;

import cn.melneria.ad.reactive.util.ApplicationContextUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

@Configuration
@ComponentScan
public class ReactiveAutoConfiguration {

    private static final Logger log = LoggerFactory.getLogger(ReactiveAutoConfiguration.class);

    @Bean
    public ApplicationContextUtils applicationContextUtils() {
        return new ApplicationContextUtils();
    }
}
