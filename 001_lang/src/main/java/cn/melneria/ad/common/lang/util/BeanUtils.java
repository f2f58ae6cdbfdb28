/*
 * Copies bean properties from a source into a freshly supplied target through the inherited Spring
 * copyProperties, and lifts that single conversion to lists, arrays and Optionals. convert is the
 * core step: the list and array methods loop over it, and the array forms go through convertList
 * before building a typed array. The Optional variants follow convert but report a null source as
 * an empty Optional.
 */
package cn.melneria.ad.common.lang.util;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.function.Supplier;

/**
 * bean 相关
 *
 * @see org.springframework.beans.BeanUtils
 */
@Deprecated
public class BeanUtils extends org.springframework.beans.BeanUtils {

    /**
     * 数据转换
     *
     * @see org.springframework.beans.BeanUtils#copyProperties(java.lang.Object, java.lang.Object)
     */
    public static <T> T convert(Object source, Supplier<T> targetSpp) {
        // A null source returns null before the supplier is called, so no target instance is
        // created.
        if (source == null) {
            return null;
        }
        T target = targetSpp.get();
        BeanUtils.copyProperties(source, target);
        return target;
    }

    /**
     * 列表转换
     *
     * @see org.springframework.beans.BeanUtils#copyProperties(java.lang.Object, java.lang.Object)
     */
    public static <T> List<T> convertList(List<?> sourceList, Supplier<T> targetSpp) {
        List<T> targetList = new ArrayList<>();
        // A null list yields an empty mutable list; a null element inside the list becomes a null
        // entry through convert.
        if (sourceList == null) {
            return targetList;
        }
        for (Object source : sourceList) {
            T target = BeanUtils.convert(source, targetSpp);
            targetList.add(target);
        }
        return targetList;
    }

    /**
     * 数组转换
     *
     * @see org.springframework.beans.BeanUtils#copyProperties(java.lang.Object, java.lang.Object)
     */
    public static <T> T[] convertArray(Object[] sourceArray, Supplier<T> targetSpp) {
        List<T> targetList = BeanUtils.convertList(Arrays.asList(sourceArray), targetSpp);
        // The array's element type is the runtime class of one extra instance from the supplier,
        // so the supplier is called once more just to type the array.
        return targetList.toArray(value -> (T[]) Array.newInstance(targetSpp.get().getClass(), value));
    }

    /**
     * 列表/集合, 数组 相互转换
     */
    public static <T> List<T> convertToList(Object[] arrays, Supplier<T> targetSpp) {
        return BeanUtils.convertList(Arrays.asList(arrays), targetSpp);
    }

    /**
     * 列表/集合, 数组 相互转换
     */
    public static <T> T[] convertToArray(List<?> arrays, Supplier<T> targetSpp) {
        return BeanUtils.convertArray(arrays.toArray(), targetSpp);
    }

    /* ************************************************************************<<
     * Optional 链式转换                                                        |
     ************************************************************************ */

    /**
     * @deprecated 请改用 {@link #convertToOptional}
     */
    @Deprecated
    public static <T> Optional<T> optionalConvert(Object source, Supplier<T> targetSpp) {
        return BeanUtils.convertToOptional(source, targetSpp);
    }

    /**
     * 数据转换
     *
     * @see org.springframework.beans.BeanUtils#copyProperties(java.lang.Object, java.lang.Object)
     */
    public static <T> Optional<T> convertToOptional(Object source, Supplier<T> targetSpp) {
        if (source == null) {
            return Optional.empty();
        }
        T target = targetSpp.get();
        BeanUtils.copyProperties(source, target);
        return Optional.ofNullable(target);
    }

    /**
     * An Optional argument binds to this overload rather than the Object one because it is more
     * specific, and an empty Optional maps to an empty result.
     */
    public static <T> Optional<T> optionalConvert(Optional<?> source, Supplier<T> targetSpp) {
        if (source.isEmpty()) {
            return Optional.empty();
        }
        return BeanUtils.convertToOptional(source.get(), targetSpp);
    }

    private BeanUtils() {}
}
