package cn.melneria.ad.common.lang.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nonnull;

import org.apache.commons.collections4.IterableUtils;
import org.springframework.util.Assert;

/**
 * 集合 & 数组
 *
 * @see org.apache.commons.collections.CollectionUtils
 * @see org.apache.commons.collections4.CollectionUtils
 * @see org.apache.commons.collections4.IterableUtils
 */
public class CollectionUtils extends org.apache.commons.collections.CollectionUtils {

    /**
     * 创建 [0, size) 的整数列表
     *
     * @param size size
     */
    public static Collection<Integer> create(int size) {
        return range(0, size);
    }

    /**
     * 创建 [begin, end) 的整数列表
     *
     * @param begin begin
     * @param end   end
     */
    public static Collection<Integer> range(int begin, int end) {
        // An end below begin fails the assertion; end equal to begin gives an empty list, e.g.
        // range(3, 3) gives [].
        Assert.isTrue(end >= begin, "end must greater than or equal begin!");
        List<Integer> list = new ArrayList<>();
        for (int i = begin; i < end; i++) {
            list.add(i);
        }
        return list;
    }

    /**
     * 检测
     *
     * @param collections 需校验集合
     * @param <E>         范型
     * @return 返回唯一值
     * @throws IllegalArgumentException 大于一个的时候抛出异常
     */
    public static <E> E checkOne(@Nonnull final Collection<E> collections) {
        // Both null and empty give null, so callers cannot tell "none" from a null input.
        if (isEmpty(collections)) return null;

        if (collections.size() == 1) {
            return IterableUtils.get(collections, 0);
        } else {
            // Any size above one throws, and the message lists the whole collection through its
            // toString (reflection cannot read the JDK collections' fields on Java 17).
            throw new IllegalArgumentException("mast one, but is more " + collections);
        }
    }

    /**
     * 集合中是否包含 null, 空集合返回 true
     *
     * @param coll coll
     * @return -
     */
    public static boolean isAnyNull(@Nonnull final Collection<?> coll) {
        // Empty counts as "has a null", which lets callers reject empty input with the same check.
        if (isEmpty(coll)) {
            return true;
        }
        return coll.stream().anyMatch(Objects::isNull);
    }

    private CollectionUtils() {
    }
}
