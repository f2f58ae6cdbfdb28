/*
 * Adds two array helpers on top of Commons Lang ArrayUtils, whose inherited statics stay callable
 * through this class. ignoreBlank drops null, empty and whitespace-only strings. distinct removes
 * equal duplicates in encounter order and keeps the caller's array element type. main only calls
 * inherited methods on sample arrays and discards the results.
 */
package cn.melneria.ad.common.lang.util;

import java.lang.reflect.Array;
import java.util.Arrays;

/**
 * 数组相关
 *
 * @see org.apache.commons.lang3.ArrayUtils
 */
public class ArrayUtils extends org.apache.commons.lang3.ArrayUtils {

    /**
     * ignore blank string
     */
    public static String[] ignoreBlank(String... strings) {
        // A null varargs array yields an empty array rather than null.
        if (strings == null) {
            return new String[0];
        }
        // isNotBlank is false for null, empty and whitespace-only strings, so {"a", " ", null}
        // gives {"a"} and order is kept.
        return Arrays.stream(strings).filter(org.apache.commons.lang3.StringUtils::isNotBlank).toArray(String[]::new);
    }

    /**
     * 去重, 结果数组的类型与入参数组的类型相同
     */
    public static <T> T[] distinct(T... args) {
        // An empty input is returned as it is.
        if (args.length == 0) {
            return args;
        }
        // The element type comes from the varargs array itself, so null elements and elements of
        // different subclasses are kept.
        return Arrays.stream(args).distinct().toArray(value -> (T[]) Array.newInstance(args.getClass().getComponentType(), value));
    }

    /* ************************************************************************<<
     * Test Case                                                         |
     ************************************************************************ */

    public static void main(String[] args) {
        // ArrayUtils.toString
        ArrayUtils.toString(new int[] {1, 4, 2, 3});
        ArrayUtils.toString(new Integer[] {1, 4, 2, 3});
        // With a null array, the given default text is returned in place of the formatted array.
        ArrayUtils.toString(null, "I'm nothing!");

        // ArrayUtils.toMap 互转换
        ArrayUtils.toMap(new Object[][] {
            new Object[] {1, 2},
            new Object[] {3, 4}
        });
        ArrayUtils.toMap(new Integer[][] {
            {1, 2},
            {3, 4}
        });

        // ArrayUtils.clone
        ArrayUtils.clone(new int[] {3, 2, 4});

        // ArrayUtils.subarray
        ArrayUtils.subarray(new int[] {3, 4, 1, 5, 6}, 2, 4);
        // An end index past the array is clamped to its length, so this yields {1, 5, 6}, while
        // the previous call yields {1, 5}.
        ArrayUtils.subarray(new int[] {3, 4, 1, 5, 6}, 2, 10);

        // ArrayUtils.getLength
        ArrayUtils.isSameLength(new Integer[] {1, 3, 5}, new Long[] {2L, 8L, 10L});
        ArrayUtils.getLength(new long[] {1, 23, 3});
        ArrayUtils.isSameType(new long[] {1, 3}, new long[] {8L, 5L, 6L});
        // int[] and long[] are different array types, so this is false, while the previous call is
        // true.
        ArrayUtils.isSameType(new int[] {1, 3}, new long[] {8L, 5L, 6L});

        // ArrayUtils.reverse
        int[] array = new int[] {1, 2, 5};
        ArrayUtils.reverse(array);

        // ArrayUtils.indexOf | lastIndexOf
        ArrayUtils.indexOf(new int[] {1, 3, 6}, 6);
        ArrayUtils.indexOf(new int[] {1, 3, 6}, 2);
        ArrayUtils.lastIndexOf(new int[] {1, 3, 6}, 6);

        // ArrayUtils.contains
        ArrayUtils.contains(new int[] {3, 1, 2}, 1);
        // A boxed Long 1 is not equal to an Integer 1, so contains returns false here.
        ArrayUtils.contains(new Object[] {3, 1, 2}, 1L);

        // ArrayUtils.toObject | toPrimitive
        ArrayUtils.toObject(new int[] {1, 2});
        ArrayUtils.toPrimitive(new Integer[] {1, 2});

        // ArrayUtils.isEmpty
        ArrayUtils.isEmpty(new int[0]);
        // An array holding one null still has length one, so it is not empty.
        ArrayUtils.isEmpty(new Object[] {null});

        // ArrayUtils.addAll | add | remove | removeElement
        ArrayUtils.addAll(new int[] {1, 3, 5}, new int[] {2, 4});
        ArrayUtils.add(new int[] {1, 3, 5}, 4);
        // remove drops the element at index 1 and removeElement drops the first value equal to 3,
        // so both yield {1, 5}.
        ArrayUtils.remove(new int[] {1, 3, 5}, 1);
        ArrayUtils.removeElement(new int[] {1, 3, 5}, 3);
    }

    private ArrayUtils() {}
}
