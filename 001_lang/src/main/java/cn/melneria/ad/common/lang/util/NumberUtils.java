package cn.melneria.ad.common.lang.util;

import java.util.Arrays;
import java.util.Random;

/**
 *  数字相关方法
 *
 */
public class NumberUtils extends org.apache.commons.lang3.math.NumberUtils {

    public static final String STRING_ZERO = "0";

    private NumberUtils() {

    }

    private static Random random = new Random();

    /**
     * 获取随机数
     *
     * @return 随机数
     * @see Random#nextInt(int)
     */
    public static int nextInt() {
        // Result lies in 0 to Integer.MAX_VALUE - 1.
        return random.nextInt(Integer.MAX_VALUE);
    }

    /**
     * 获取随机数
     *
     * @param max 最大值
     * @return 随机数
     * @see Random#nextInt(int)
     * @see #nextInt(int, int)
     */
    public static int nextInt(int max) {
        return nextInt(0, max);
    }

    /**
     * 获取随机数
     *
     * @param begin 起始值(包含)
     * @param end   结束值(不包含)
     * @return 随机数
     */
    public static int nextInt(int begin, int end) {
        // end must be greater than begin, otherwise Random throws; a span over Integer.MAX_VALUE
        // overflows and also throws.
        return begin + random.nextInt(end - begin);
    }

    /**
     * 判断数是否不小于0
     *
     * @param number 待判断的数
     * @param <T>    待判断的数的类型
     * @return 判断数是否不小于0
     */
    public static <T extends Number> boolean geZero(T number) {
        // Compares via doubleValue, so fractions count: -0.5 is less than zero.
        return number != null && number.doubleValue() >= 0;
    }

    /**
     * 判断数是否大于0
     *
     * @param number 待判断的数
     * @param <T>    待判断的数的类型
     * @return 判断数是否大于0
     */
    public static <T extends Number> boolean gtZero(T number) {
        // No truncation: 0.5 is greater than zero.
        return number != null && number.doubleValue() > 0;
    }

    /**
     * 实参number必须大于0
     *
     * @param number 待判断的数
     * @param <T>    待判断的数的类型
     * @return number必须大于0
     */
    @Deprecated
    public static <T extends Number> T greaterZero(T number) {
        // A null number throws NullPointerException.
        if (number.longValue() <= 0) {
            throw new RuntimeException("数值必须大于0");
        }

        return number;
    }

    /**
     * 数字求和
     *
     * @param array 数字数组
     * @return 求和结果
     * @see Arrays#stream(long[])
     */
    public static long sum(long... array) {
        return Arrays.stream(array).sum();
    }

    /**
     * 数字求和
     *
     * @param array 数字数组
     * @return 求和结果
     * @see #sum(long...)
     * @see ArrayUtils#toPrimitive(Long[])
     */
    public static Long sum(Long... array) {
        // A null element inside the array makes toPrimitive throw.
        return sum(ArrayUtils.toPrimitive(array));
    }

    /**
     * 数字求和
     *
     * @param array 数字数组
     * @return 求和结果
     * @see Arrays#stream(int[])
     */
    public static int sum(int... array) {
        return Arrays.stream(array).sum();
    }

    /**
     * 数字求和
     *
     * @param array 数字数组
     * @return 求和结果
     * @see #sum(int...)
     * @see ArrayUtils#toPrimitive(Integer[])
     */
    public static Integer sum(Integer... array) {
        return sum(ArrayUtils.toPrimitive(array));
    }

    /**
     * 数字求和
     *
     * @param array 数字数组
     * @return 求和结果
     * @see Arrays#stream(double[])
     */
    public static double sum(double... array) {
        return Arrays.stream(array).sum();
    }

    /**
     * 数字求和
     *
     * @param array 数字数组
     * @return 求和结果
     * @see #sum(double...)
     * @see ArrayUtils#toPrimitive(Double[])
     */
    public static Double sum(Double... array) {
        return sum(ArrayUtils.toPrimitive(array));
    }

    /**
     * 如果 <code>num</code> 为空或不大于0，则返回 <code>defValue</code>
     *
     * @param num      待判断的数
     * @param defValue 如果 <code>num</code> 为空或不大于0，则返回的值
     * @return 见上
     */
    public static Long defaultIfZero(Long num, Long defValue) {
        // Zero and negatives both fall back to defValue, which may itself be null.
        if (num != null && num > 0)
            return num;
        return defValue;
    }

    /**
     * 如果 <code>num</code> 为空或不大于0，则返回 <code>defValue</code>
     *
     * @param num      待判断的数
     * @param defValue 如果 <code>num</code> 为空或不大于0，则返回的值
     * @return 见上
     */
    public static Integer defaultIfZero(Integer num, Integer defValue) {
        if (num != null && num > 0)
            return num;
        return defValue;
    }

    public static void main(String[] args) {
        // Prints a random letter from 'a' to 'k'; 'l' is excluded.
        System.out.println((char) nextInt('a', 'l'));
    }
}
