package cn.melneria.ad.common.lang.util;

/**
 * 字符串相关
 *
 * @see org.apache.commons.lang3.StringUtils
 */
public class StringUtils extends org.apache.commons.lang3.StringUtils {

    /**
     * 首字母大写, 如 "name" => "Name"
     *
     * @param str 字符串, 可为 <code>null</code>
     * @return 首字母大写后的字符串
     * @see #capitalize(String)
     */
    public static String firstToUpper(String str) {
        // Null and empty input come back unchanged, and only the first character is touched; the
        // rest keep their case.
        return capitalize(str);
    }

    private StringUtils() {
    }
}
