/*
 * Reads one cookie value from a functional reactive request; a null request or blank name throws
 * IllegalArgumentException, and missing cookies yield an empty Optional.
 */
package cn.melneria.ad.reactive.util;

import java.util.Optional;

import org.springframework.http.HttpCookie;
import org.springframework.util.Assert;
import org.springframework.util.MultiValueMap;
import org.springframework.web.reactive.function.server.ServerRequest;

public class CookieUtils {

  public static Optional<String> get(ServerRequest request, String name) {
    Assert.notNull(request, "request is need!");
    Assert.hasText(name, "cookie name is need!");
    MultiValueMap<String, HttpCookie> cookies = request.cookies();
    if (cookies.isEmpty()) {
      return Optional.empty();
    }
    // If several cookies share the name, only the first one's value is returned.
    HttpCookie httpCookie = cookies.getFirst(name);
    return Optional.ofNullable(httpCookie != null ? httpCookie.getValue() : null);
  }

  private CookieUtils() {
  }
}
