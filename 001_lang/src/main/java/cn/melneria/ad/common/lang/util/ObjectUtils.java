package cn.melneria.ad.common.lang.util;

/**
 * 对象相关方法
 *
 */
public class ObjectUtils extends org.apache.commons.lang3.ObjectUtils {

    private static final int EQ_LIMIT = 2;

    private ObjectUtils() {

    }

    /**
     * 对比对象是否全部满足equals条件
     * 通过 {@link Object#equals(Object)} 做判断比较
     *
     * @param objects 待比较的对象数组
     * @return 如果要比对的对象个数小于 <code>EQ_LIMIT</code> 则抛出异常；如果 <code>objects</code> 有空对象，则返回
     * <code>false</code>，否则返回全部对象是否满足equals条件的结果
     * @see #allNotNull(Object...)
     */
    public static boolean allEquals(final Object... objects) {
        // Fewer than two objects is rejected; a null array throws NullPointerException.
        if (objects.length < EQ_LIMIT) throw new IllegalArgumentException();

        if (!allNotNull(objects)) return false;
        for (int i = 1; i < objects.length; i++) {
            // Only compares against the first element, so it relies on equals being transitive.
            if (!objects[0].equals(objects[i]))
                return false;
        }
        return true;
    }

}
