/*
 * Starts the Spring Boot application and registers one functional router. The hello handler reads
 * a cookie and answers at once. The object handlers call OssTemplate, whose methods return their
 * results synchronously, on the bounded elastic scheduler, so the event loop thread is not held
 * while the store is contacted.
 */
package cn.melneria.ad.example;

import cn.melneria.ad.common.lang.util.Message;
import cn.melneria.ad.oss.OssTemplate;
import cn.melneria.ad.oss.emuns.BucketTypeEnum;
import cn.melneria.ad.reactive.util.CookieUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;
import org.springframework.web.reactive.function.server.RouterFunction;
import org.springframework.web.reactive.function.server.ServerRequest;
import org.springframework.web.reactive.function.server.ServerResponse;
import reactor.core.publisher.Mono;
import reactor.core.scheduler.Schedulers;

import static org.springframework.web.reactive.function.server.RouterFunctions.route;

/**
 * Hosts the four parts: GET /hello reads the cookie "user" and logs to Kafka, PUT and GET
 * /objects/{key} store and read objects in the public bucket.
 */
@SpringBootApplication
public class ExampleApplication {

    private static final Logger log = LoggerFactory.getLogger(ExampleApplication.class);

    public static void main(String[] args) {
        SpringApplication.run(ExampleApplication.class, args);
    }

    @Bean
    public RouterFunction<ServerResponse> routes(OssTemplate ossTemplate) {
        // PUT collects the whole body into one byte array before storing it, and answers with the
        // object's access URI as text; GET loads the full object into memory and returns it as the
        // body.
        return route()
            .GET("/hello", request -> {
                // A request without the cookie is greeted as guest.
                String user = CookieUtils.get(request, "user").orElse("guest");
                log.info(Message.of("hello {}", user));
                return ServerResponse.ok().bodyValue("hello " + user);
            })
            .PUT("/objects/{*key}", request -> request.bodyToMono(byte[].class)
                .flatMap(bytes -> Mono
                    .fromCallable(() -> ossTemplate.putObject(BucketTypeEnum.PUBLIC, key(request), bytes))
                    .subscribeOn(Schedulers.boundedElastic()))
                .flatMap(result -> ServerResponse.ok().bodyValue(result.getAccessUri().toString())))
            .GET("/objects/{*key}", request -> Mono
                .fromCallable(() -> ossTemplate.getObjectAsBytes(BucketTypeEnum.PUBLIC, key(request)))
                .subscribeOn(Schedulers.boundedElastic())
                .flatMap(bytes -> ServerResponse.ok().bodyValue(bytes)))
            .build();
    }

    /**
     * The captured path without its leading "/", e.g. "a/b.txt".
     */
    private static String key(ServerRequest request) {
        // The {*key} pattern captures the rest of the path together with its slash, so
        // /objects/a/b.txt yields "/a/b.txt", and dropping the first character leaves the key.
        return request.pathVariable("key").substring(1);
    }
}
