package cn.melneria.ad.common.lang.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import javax.annotation.Nonnull;

import org.springframework.util.Assert;

/**
 * 反射相关方法补充
 *
 */
public abstract class ReflectionUtils extends org.springframework.util.ReflectionUtils {

    /**
     * get方法前缀
     */
    private static final String ACCESS_METHOD_PREFIX = "get";

    /**
     * is方法前缀
     * <p>
     * 只有布尔值 <code>boolean</code> 可以使用这种前缀
     */
    private static final String ACCESS_BOOLEAN_METHOD_PREFIX = "is";

    /**
     * 查找字段的取值访问方法。
     *
     * @param field 字段对象
     * @return 取值访问方法。<code>null</code> or method
     * @see ReflectionUtils#findAccessMethod(Class, String)
     */
    public static Method findAccessMethod(@Nonnull Field field) {
        return findAccessMethod(field.getDeclaringClass(), field.getName());
    }

    /**
     * 查找字段的取值访问方法。
     * 返回 <code>clazz.getXxx()</code> 或者 <code>clazz.isXxx()</code>
     * <p>
     * 如果存在优先使用 <code>clazz.getXxx()</code>
     *
     * @param clazz 类类型
     * @param field 属性字段,如"name"
     * @return 取值访问方法。<code>null</code> or method
     */
    public static Method findAccessMethod(@Nonnull Class<?> clazz, @Nonnull String field) {
        // The field name must have text; its first letter is upper-cased to build "getX" and
        // "isX".
        Assert.hasText(field, "field is blank");
        String upper = StringUtils.firstToUpper(field);
        // Both lookups always run; the "is" method is used only when no "get" method exists, and
        // either may be null.
        return ObjectUtils.defaultIfNull(findMethod(clazz, ACCESS_METHOD_PREFIX + upper),
                findMethod(clazz, ACCESS_BOOLEAN_METHOD_PREFIX + upper));
    }

}
