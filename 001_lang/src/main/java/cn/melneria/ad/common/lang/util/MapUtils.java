package cn.melneria.ad.common.lang.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import org.apache.commons.collections4.map.LazyMap;

/**
 * <code>Map</code> utilities.
 */
public class MapUtils {
    /**
     * 懒加载值为ArrayList的Map
     *
     * @return 懒加载值为ArrayList的Map
     * @see LazyMap
     */
    public static <K, E> LazyMap<K, List<E>> lazyArrayListValueMap() {
        return lazyMap(HashMap::new, ArrayList::new);
    }

    /**
     * 懒加载Map
     *
     * @param lazyValue 懒加载值
     * @param <K>       Map.key的类型
     * @param <V>       Map.val的类型
     * @return 懒加载Map
     * @see LazyMap
     * @see #lazyMap(Supplier, Supplier)
     */
    public static <K, V> LazyMap<K, V> lazyMap(Supplier<V> lazyValue) {
        return lazyMap(HashMap::new, lazyValue);
    }

    /**
     * 懒加载Map
     *
     * @param map       Map创建器
     * @param lazyValue 懒加载值
     * @param <MAP>     Map类型
     * @param <K>       Map.key的类型
     * @param <V>       Map.val的类型
     * @return 懒加载Map
     * @see LazyMap
     */
    public static <MAP extends Map<K, V>, K, V> LazyMap<K, V> lazyMap(Supplier<MAP> map, Supplier<V> lazyValue) {
        // The map from the supplier becomes the backing map, so it must be empty or hold values
        // the caller expects to keep.
        return LazyMap.lazyMap(map.get(), lazyValue::get);
    }

    /**
     * 以字符串的形式返回值
     *
     * @param params Map
     * @return 返回结果类似url参数
     * @see #toParams(Map, String)
     */
    public static String toParams(Map<?, ?> params) {
        return toParams(params, null);
    }

    /**
     * 以字符串的形式返回值
     *
     * @param params Map
     * @param charset 字符集
     * @return 返回结果类似url参数
     */
    public static String toParams(Map<?, ?> params, String charset) {
        StringBuffer sb = new StringBuffer();
        // Only a non-blank charset turns on URL encoding; keys are never encoded.
        boolean isEncode = StringUtils.isNoneBlank(charset);
        Object value = null;
        for (Object key : params.keySet()) {
            sb.append(key).append("=");
            value = params.get(key);
            // A null value still writes "key=" so the key stays visible, e.g. {a=null,b=1} gives
            // "a=&b=1".
            if (null == value) {
                sb.append("&");
                continue;
            }
            if (isEncode) {
                try {
                    // An unknown charset name surfaces as an unchecked RuntimeException.
                    value = URLEncoder.encode(value.toString(), charset);
                } catch (UnsupportedEncodingException e) {
                    throw new RuntimeException(e);
                }
            }
            sb.append(value).append("&");
        }
        // Drops the trailing "&"; an empty map gives an empty string.
        if (sb.length() > 0){
            sb.setLength(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * Checks if a Map is empty or not.
     *
     * @param map the Map to check, may be null
     * @return <code>true</code> if the Map is empty or null
     * @see org.apache.commons.collections4.MapUtils#isEmpty(Map)
     */
    public static boolean isEmpty(Map<?,?> map) {
        // Null counts as empty.
        return map == null || map.isEmpty();
    }

    /**
     * Checks if a Map is not empty or not.
     *
     * @param map the Map to check, may be null
     * @return <code>true</code> if the Map is not empty or null
     * @see org.apache.commons.collections4.MapUtils#isNotEmpty(Map)
     */
    public static boolean isNotEmpty(Map<?,?> map) {
        return !isEmpty(map);
    }

    private MapUtils() {

    }
}
