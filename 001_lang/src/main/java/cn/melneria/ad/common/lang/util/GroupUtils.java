package cn.melneria.ad.common.lang.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.IterableUtils;

/**
 *  分组工具类
 *
 */
public final class GroupUtils {

    /**
     * 分组
     *
     * @param groupSize 每组数量
     * @param list      列表
     * @param <T>       对象类型
     * @return 分组列表
     */
    public static <T> List<List<T>> group(int groupSize, T[] list) {
        // A null array is passed on as a null iterable, so it yields an empty list rather than
        // failing.
        return group(groupSize, list == null ? null : Arrays.asList(list));
    }

    /**
     * 分组
     *
     * @param groupSize 每组数量
     * @param iterable  列表
     * @param <T>       对象类型
     * @return 分组列表
     */
    public static <T> List<List<T>> group(int groupSize, Iterable<T> iterable) {
        // Null or empty input returns an immutable empty list; callers must not add to it.
        if (IterableUtils.isEmpty(iterable)) {
            return Collections.emptyList();
        }
        Map<Long, List<T>> group = new HashMap<>();
        int max = IterableUtils.size(iterable);
        for (int i = 0; i < max; i++) {
            // Consecutive indexes share a key, e.g. size 3 gives keys 0,0,0,1,1 for five items;
            // groupSize 0 throws ArithmeticException.
            long key = i / groupSize;
            if (!group.containsKey(key)) {
                group.put(key, new ArrayList<T>());
            }
            // Each element is fetched by index, so for a non-List iterable every step walks from
            // the start.
            group.get(key).add(IterableUtils.get(iterable, i));
        }
        // Group order comes from HashMap iteration, not from the key order, so groups are not
        // guaranteed to come back in sequence.
        return new ArrayList<>(group.values());
    }

    /**
     * 分组
     *
     * @param groupSize 每组数量
     * @param map       待分组集合
     * @param <K>       Key类型
     * @param <V>       Val类型
     * @return 分组后的集合
     */
    public static <K, V> List<Map<K, V>> group(int groupSize, Map<K, V> map) {
        List<Map<K, V>> list = new ArrayList<>();
        // Splits the key set, then copies each key's value into a new HashMap per group; a null
        // map throws.
        for (List<K> keys : group(groupSize, map.keySet())) {
            Map<K, V> m = new HashMap<>();
            for (K k : keys) {
                m.put(k, map.get(k));
            }
            list.add(m);
        }
        return list;
    }

    private GroupUtils() {

    }
}
