/*
 * Covers CollectionUtils, GroupUtils, ArrayUtils and MapUtils at their boundaries: half-open
 * ranges, what null or empty input returns, how duplicates and nulls are kept, and how map entries
 * are joined into parameter text with and without URL encoding.
 */
package cn.melneria.ad.common.lang.util;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class CollectionsTest {

    @Test
    void createAndRange() {
        assertThat(CollectionUtils.create(3)).containsExactly(0, 1, 2);
        // range is half-open, so range(2, 4) gives 2 and 3, equal ends give an empty list, and a
        // start above the end throws.
        assertThat(CollectionUtils.range(2, 4)).containsExactly(2, 3);
        assertThat(CollectionUtils.range(3, 3)).isEmpty();
        assertThatThrownBy(() -> CollectionUtils.range(3, 1)).isInstanceOf(IllegalArgumentException.class);
    }

    @Test
    void checkOneAndIsAnyNull() {
        // checkOne returns null for an empty list and the sole element for one, and throws for
        // more than one.
        assertThat(CollectionUtils.checkOne(List.<String>of())).isNull();
        assertThat(CollectionUtils.checkOne(List.of("a"))).isEqualTo("a");
        assertThatThrownBy(() -> CollectionUtils.checkOne(List.of("a", "b"))).isInstanceOf(IllegalArgumentException.class);

        // isAnyNull reports true for an empty list, so a false result also means there is at least
        // one element.
        assertThat(CollectionUtils.isAnyNull(List.of())).isTrue();
        assertThat(CollectionUtils.isAnyNull(Arrays.asList("a", null))).isTrue();
        assertThat(CollectionUtils.isAnyNull(List.of("a"))).isFalse();
    }

    @Test
    void groupSplitsArraysIterablesAndMapsIntoChunks() {
        // Chunks of two over five elements give two full chunks and a remainder of one; only the
        // chunk contents are asserted, not their order.
        assertThat(GroupUtils.group(2, new Integer[] {1, 2, 3, 4, 5}))
            .containsExactlyInAnyOrder(List.of(1, 2), List.of(3, 4), List.of(5));
        assertThat(GroupUtils.group(3, (Integer[]) null)).isEmpty();
        // A non-list iterable such as ArrayDeque is also accepted; three elements in chunks of two
        // give two chunks.
        assertThat(GroupUtils.group(2, new java.util.ArrayDeque<>(List.of("a", "b", "c")))).hasSize(2);

        Map<String, Integer> map = new LinkedHashMap<>();
        map.put("a", 1);
        map.put("b", 2);
        map.put("c", 3);
        List<Map<String, Integer>> groups = GroupUtils.group(2, map);
        // Three entries in chunks of two give maps of sizes 2 and 1 whose values together are
        // exactly 1, 2 and 3.
        assertThat(groups).extracting(Map::size).containsExactlyInAnyOrder(2, 1);
        assertThat(groups).flatExtracting(Map::values).containsExactlyInAnyOrder(1, 2, 3);
    }

    @Test
    void arrayIgnoreBlankAndDistinct() {
        assertThat(ArrayUtils.ignoreBlank("a", " ", null, "b")).containsExactly("a", "b");
        assertThat(ArrayUtils.ignoreBlank((String[]) null)).isEmpty();
        Integer[] distinct = ArrayUtils.distinct(1, 2, 1);
        assertThat(distinct).containsExactly(1, 2);
        assertThat(ArrayUtils.<Integer>distinct()).isEmpty();
        // distinct treats null as an ordinary value: the two nulls collapse into one and
        // first-seen order is kept.
        assertThat(ArrayUtils.distinct(null, "a", null)).containsExactly(null, "a");
        // Mixed Integer and Long arguments infer a Number array, and 1 and 2L stay separate
        // entries.
        Number[] numbers = ArrayUtils.distinct(1, 2L, 1);
        assertThat(numbers).containsExactly(1, 2L);
    }

    @Test
    void mapLazyValuesParamsAndEmptiness() {
        Map<String, List<Integer>> lazy = MapUtils.lazyMap(java.util.ArrayList::new);
        // Reading a missing key creates a value from the supplier and stores it, so the add lands
        // inside the map.
        lazy.get("a").add(1);
        assertThat(lazy).containsEntry("a", List.of(1));
        Map<String, List<Integer>> lists = MapUtils.lazyArrayListValueMap();
        lists.get("b").add(2);
        assertThat(lists).containsEntry("b", List.of(2));

        Map<String, Object> params = new LinkedHashMap<>();
        params.put("a", null);
        params.put("b", "x y");
        // Without a charset a null value becomes an empty string and spaces stay raw; with UTF-8
        // the value is form-encoded, so "x y" becomes "x+y".
        assertThat(MapUtils.toParams(params)).isEqualTo("a=&b=x y");
        assertThat(MapUtils.toParams(params, "UTF-8")).isEqualTo("a=&b=x+y");
        assertThat(MapUtils.toParams(Map.of())).isEmpty();
        // An unknown charset name surfaces as an unchecked exception.
        assertThatThrownBy(() -> MapUtils.toParams(params, "no-such-charset")).isInstanceOf(RuntimeException.class);

        assertThat(MapUtils.isEmpty(null)).isTrue();
        assertThat(MapUtils.isNotEmpty(params)).isTrue();
    }
}
