package cn.melneria.ad.common.lang.util;

import com.github.benmanes.caffeine.cache.Caffeine;
import com.github.benmanes.caffeine.cache.LoadingCache;

import java.time.Duration;
import java.util.regex.Pattern;

/**
 * 正则处理类
 *
 */
public class RegExUtils extends org.apache.commons.lang3.RegExUtils {

    /**
     * 编译过的正则缓存，加快正则处理。
     */
    private static final LoadingCache<String, Pattern> CACHE = Caffeine.newBuilder()
            .maximumSize(1_000)
            .weakKeys()
            .expireAfterAccess(Duration.ofMinutes(5))
            .build(pattern -> Pattern.compile(pattern));

    private RegExUtils() {

    }

    /**
     * 返回见 @{@link Pattern} 实例<br>
     * 尝试从缓存读取编译正则，如果没有则编译正则并记录到缓存
     *
     * @param pattern 正则
     * @return 见 @{@link Pattern}
     */
    public static Pattern of(final String pattern) {
        // An invalid pattern throws PatternSyntaxException from the loader.
        return CACHE.get(pattern);
    }

    /**
     * <code>pattern</code> 正则表达式是否在 <code>text</code> 内匹配
     * <p>
     * 其中先判断 <code>text</code> 与 <code>pattern</code> 是否相等，当是则返回 <code>true</code>；
     * 然后判断 <code>text</code> 是否为 <code>null</code>；
     * 否则使用 <code>pattern</code> 正则去匹配 <code>text</code>，如果可以匹配到，则返回 <code>true</code>
     * </p>
     *
     * @param text    带比较的文本
     * @param pattern 正则表达式
     * @return 是否在 <code>text</code> 内匹配
     */
    public static boolean findMatch(String text, String pattern) {
        // Equal strings match even if the pattern is not valid regex, and two nulls match.
        if(StringUtils.equals(text, pattern)){
            return true;
        }
        // find looks for a match anywhere in text, not the whole string.
        return text != null && of(pattern).matcher(text).find();
    }

}
