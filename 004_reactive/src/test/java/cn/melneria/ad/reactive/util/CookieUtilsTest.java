/*
 * Binds a test client directly to one router function whose handler echoes the "user" cookie or
 * "none". It then checks the lookup with the matching cookie, with another cookie, with no
 * cookies, and that a blank name is refused.
 */
package cn.melneria.ad.reactive.util;

import static org.assertj.core.api.Assertions.assertThatThrownBy;
import static org.springframework.web.reactive.function.server.RequestPredicates.GET;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.reactive.function.server.MockServerRequest;
import org.springframework.test.web.reactive.server.WebTestClient;
import org.springframework.web.reactive.function.server.RouterFunctions;
import org.springframework.web.reactive.function.server.ServerResponse;

class CookieUtilsTest {

    private final WebTestClient client = WebTestClient.bindToRouterFunction(RouterFunctions.route(GET("/user"),
        request -> ServerResponse.ok().bodyValue(CookieUtils.get(request, "user").orElse("none")))).build();

    @Test
    void aHandlerReadsTheCookieValue() {
        // With two cookies sent, only the named one's value is returned.
        client.get().uri("/user").cookie("other", "x").cookie("user", "ann").exchange()
            .expectBody(String.class).isEqualTo("ann");
        client.get().uri("/user").cookie("other", "x").exchange().expectBody(String.class).isEqualTo("none");
        client.get().uri("/user").exchange().expectBody(String.class).isEqualTo("none");
    }

    @Test
    void aBlankNameFails() {
        // A name made only of whitespace fails, even on a request that carries no cookies.
        assertThatThrownBy(() -> CookieUtils.get(MockServerRequest.builder().build(), " "))
            .isInstanceOf(IllegalArgumentException.class);
    }
}
