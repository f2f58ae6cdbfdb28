/*
 * Gathers checks for several text and reflection helpers: Message placeholder filling,
 * first-letter capitalisation, cached regex lookup, getter discovery by property name, containment
 * between Region values, allEquals and parsing of host:port addresses. Regions are built by a
 * local helper so province and city can be given in one call.
 */
package cn.melneria.ad.common.lang.util;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import cn.melneria.ad.common.lang.pojo.Region;

import java.util.List;

import org.junit.jupiter.api.Test;

class TextUtilsTest {

    @Test
    void messageFillsPlaceholdersAndKeepsExtraArguments() {
        // Each {} is filled left to right; missing arguments leave the rest as {}, and extra
        // arguments are appended after 其他参数： joined by commas.
        assertThat(Message.of("a {} b {}", 1, 2)).isEqualTo("a 1 b 2");
        assertThat(Message.of("a {} b {}", 1)).isEqualTo("a 1 b {}");
        assertThat(Message.of("a {}", 1, 2, 3)).isEqualTo("a 1 其他参数：2,3");
        assertThat(Message.of("no placeholder")).isEqualTo("no placeholder");
        // A null template yields an empty string.
        assertThat(Message.of(null)).isEmpty();
    }

    @Test
    void firstToUpper() {
        assertThat(StringUtils.firstToUpper("name")).isEqualTo("Name");
        assertThat(StringUtils.firstToUpper(null)).isNull();
    }

    @Test
    void regExCachesPatternsAndFindsMatches() {
        // Two lookups of the same pattern text return the same compiled instance.
        assertThat(RegExUtils.of("a+b")).isSameAs(RegExUtils.of("a+b"));
        assertThat(RegExUtils.findMatch("xaab", "a+b")).isTrue();
        // Text "[" with pattern "[" gives true, although "[" alone would not compile as a Java
        // regular expression.
        assertThat(RegExUtils.findMatch("[", "[")).isTrue();
        // Null text gives false rather than an exception.
        assertThat(RegExUtils.findMatch(null, "a")).isFalse();
        assertThat(RegExUtils.findMatch("xyz", "a+b")).isFalse();
    }

    public static class Bean {
        public String getName() {
            return "n";
        }

        public boolean isActive() {
            return true;
        }
    }

    @Test
    void findAccessMethodPrefersGetThenIs() throws Exception {
        // For name the get form is found and for the boolean active the is form; an unknown
        // property gives null and a blank name throws.
        assertThat(ReflectionUtils.findAccessMethod(Bean.class, "name").getName()).isEqualTo("getName");
        assertThat(ReflectionUtils.findAccessMethod(Bean.class, "active").getName()).isEqualTo("isActive");
        assertThat(ReflectionUtils.findAccessMethod(Bean.class, "missing")).isNull();
        // The Field overload finds the getter from the field, here Region.city to getCity.
        assertThat(ReflectionUtils.findAccessMethod(Region.class.getDeclaredField("city")).getName()).isEqualTo("getCity");
        assertThatThrownBy(() -> ReflectionUtils.findAccessMethod(Bean.class, " ")).isInstanceOf(IllegalArgumentException.class);
    }

    private static Region region(String province, String city) {
        Region region = new Region();
        region.setProvince(province);
        region.setCity(city);
        return region;
    }

    @Test
    void regionContainsSmallerRegion() {
        Region guangdong = region("广东", null);
        Region shenzhen = region("广东省", "深圳市");
        // 全国 as province contains 深圳; a province without 省 still matches 广东省, and a city without 市
        // matches 深圳市.
        assertThat(RegionUtils.contains(region("全国", null), shenzhen)).isTrue();
        assertThat(RegionUtils.contains(guangdong, shenzhen)).isTrue();
        assertThat(RegionUtils.contains(region("广东", "深圳市"), shenzhen)).isTrue();
        assertThat(RegionUtils.contains(region("广东", "深圳"), shenzhen)).isTrue();
        // A city-level region contains neither the whole province, nor another city of the same
        // province, nor a region of another province.
        assertThat(RegionUtils.contains(region("广东", "深圳市"), guangdong)).isFalse();
        assertThat(RegionUtils.contains(region("广东", "广州市"), shenzhen)).isFalse();
        assertThat(RegionUtils.contains(region("浙江", null), shenzhen)).isFalse();
        // The list overload is true when one of the listed regions contains the target.
        assertThat(RegionUtils.contains(List.of(region("浙江", null), guangdong), shenzhen)).isTrue();
        // A region with a null province is rejected.
        assertThatThrownBy(() -> RegionUtils.contains(region(null, null), shenzhen)).isInstanceOf(IllegalArgumentException.class);
    }

    @Test
    void allEquals() {
        assertThat(ObjectUtils.allEquals("a", "a", "a")).isTrue();
        assertThat(ObjectUtils.allEquals("a", "a", "b")).isFalse();
        // A null among the values makes allEquals false, and a single value throws.
        assertThat(ObjectUtils.allEquals("a", null)).isFalse();
        assertThatThrownBy(() -> ObjectUtils.allEquals("a")).isInstanceOf(IllegalArgumentException.class);
    }

    @Test
    void socketAddressesParseHostAndPort() {
        assertThat(SocketAddressUtils.parse("localhost:6379").getPort()).isEqualTo(6379);
        // parses splits on ";", the full-width "；" and whitespace, keeping input order.
        assertThat(SocketAddressUtils.parses("localhost:1;localhost:2；localhost:3 localhost:4"))
            .extracting(java.net.InetSocketAddress::getPort).containsExactly(1, 2, 3, 4);
        assertThat(SocketAddressUtils.parses(List.of("localhost:5"))).hasSize(1);
        // An address without a port, or blank input, is rejected.
        assertThatThrownBy(() -> SocketAddressUtils.parse("localhost")).isInstanceOf(IllegalArgumentException.class);
        assertThatThrownBy(() -> SocketAddressUtils.parses(" ")).isInstanceOf(IllegalArgumentException.class);
    }
}
