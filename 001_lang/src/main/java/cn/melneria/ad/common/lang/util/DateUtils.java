/*
 * Converts between epoch milliseconds, java.util.Date and LocalDateTime in the system default
 * zone, parses strings into LocalDateTime and formats them back. It also computes day boundaries,
 * day of week, 15-minute slot flags and the min or max of a set of times. All parsing funnels into
 * parse(value, formatter). The pattern and multi-formatter overloads try each format in turn, and
 * smartParse and parseRange add keywords, three date layouts and "A - B" ranges on top. The class
 * holds no mutable state.
 */
package cn.melneria.ad.common.lang.util;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoField;
import java.time.temporal.TemporalAccessor;
import java.util.Arrays;
import java.util.Date;
import java.util.Objects;

import org.springframework.util.Assert;

/**
 * date 相关
 * 提供 Java8 版本 LocalDateTime 时间用法
 *
 * @see org.apache.commons.lang3.time.DateUtils
 * @see java.time.Instant
 * @see java.time.LocalDateTime
 *
 * <p>
 * from                             => LocalDateTime
 * getTimestamp                     => long
 * getSecondOfDate                  => int
 * getMinuteOfDate                  => int
 * getToday                         => LocalDateTime
 * getTomorrow                      => LocalDateTime
 * parse                            => LocalDateTime
 * format(LocalDateTime)            => String
 * formatDate                       => String "yyyy-MM-dd"
 * formatDatetime                   => String "yyyy-MM-dd HH:mm:ss"
 */
public class DateUtils {

    /**
     * Only static members are used, so the private constructor blocks instances.
     */
    private DateUtils() {
    }

    /* ************************************************************************<<
     * 定义 pattern, formatter                                                   |
     ************************************************************************ */

    public static final String DATE_FORMAT_SHORT_PATTERN = "yyyyMMdd";
    public static final String DATE_FORMAT_PATTERN = "yyyy-MM-dd";
    public static final DateTimeFormatter DATE_FORMATTER = DateTimeFormatter.ofPattern(DATE_FORMAT_PATTERN);

    public static final String DATETIME_FORMAT_PATTERN = "yyyy-MM-dd HH:mm:ss";
    public static final DateTimeFormatter DATETIME_FORMATTER = DateTimeFormatter.ofPattern(DATETIME_FORMAT_PATTERN);

    /**
     * smartParse matches these keywords with a case-sensitive string switch, so "Today" falls
     * through to date parsing.
     */
    public static final String SMART_PARAM_TODAY = "today";
    public static final String SMART_PARAM_YESTERDAY = "yesterday";
    public static final String SMART_PARAM_TOMORROW = "tomorrow";

    /* ************************************************************************<<
     * Create                                                              |
     ************************************************************************ */

    /**
     * 毫秒时间戳转 java8 时间
     *
     * @param timestamp timestamp
     * @return java8 时间
     */
    public static LocalDateTime from(long timestamp) {
        // The instant is shifted into the JVM's default zone, so 0 gives 1970-01-01T08:00 when
        // that zone is UTC+8.
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(timestamp), ZoneId.systemDefault());
    }

    /**
     * java util 转 java8 时间
     *
     * @param time time
     * @return java8 时间
     */
    public static LocalDateTime from(Date time) {
        // A null Date fails here with an IllegalArgumentException from Spring's Assert instead of
        // a NullPointerException later.
        Assert.notNull(time, "time is required!");
        return from(time.getTime());
    }

    /**
     * 时间转 timestamp
     *
     * @param time time
     * @return timestamp
     */
    public static long getTimestamp(LocalDateTime time) {
        // Reverses from(long) in the default zone; a local time inside a daylight-saving gap is
        // moved forward before conversion, so the round trip can differ.
        return time.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }


    /* ************************************************************************<<
     * Util                                                                |
     ************************************************************************ */

    /**
     * 获取当前时间自0:00:00以来的秒数
     *
     * @param time 时间
     * @return -
     * @see java.time.temporal.ChronoField#SECOND_OF_DAY
     */
    public static int getSecondOfDate(LocalDateTime time) {
        // For 01:02:03 the result is 3723 (3600 + 120 + 3); the range is 0 to 86399.
        return time.get(ChronoField.SECOND_OF_DAY);
    }

    /**
     * 获取当前时间自0:00:00以来的秒数
     *
     * @return -
     * @see java.time.temporal.ChronoField#SECOND_OF_DAY
     * @see #getSecondOfDate(LocalDateTime)
     */
    public static int getSecondOfDate() {
        return DateUtils.getSecondOfDate(LocalDateTime.now());
    }

    /**
     * 获取当前时间自0:00:00以来的分钟数
     *
     * @param time 时间
     * @return -
     * @see java.time.temporal.ChronoField#MINUTE_OF_DAY
     */
    public static int getMinuteOfDate(LocalDateTime time) {
        // For 13:47 the result is 827 (13 × 60 + 47); getTimeFlag builds on this value.
        return time.get(ChronoField.MINUTE_OF_DAY);
    }

    /**
     * 获取当前时间自0:00:00以来的分钟数
     *
     * @return -
     * @see java.time.temporal.ChronoField#MINUTE_OF_DAY
     * @see #getMinuteOfDate(LocalDateTime)
     */
    public static int getMinuteOfDate() {
        return DateUtils.getMinuteOfDate(LocalDateTime.now());
    }

    /**
     * 当前时间的开始时间
     *
     * @return -
     */
    public static LocalDateTime getToday() {
        // The clock is read once and truncated to midnight, so the date is the system-zone date at
        // the time of the call.
        return getStartOfDay(LocalDateTime.now());
    }

    /**
     * 当前时间的明天的开始时间
     *
     * @return -
     */
    public static LocalDateTime getTomorrow() {
        return getToday().plusDays(1);
    }

    /**
     * 当前时间的昨天的开始时间
     *
     * @return -
     */
    private static LocalDateTime getYesterday() {
        // One day before today's midnight is yesterday's midnight; smartParse uses this for the
        // yesterday keyword.
        return getToday().plusDays(-1);
    }


    /**
     * 格式化 当前时间
     *
     * @return 字符串 yyyy-MM-dd HH:mm:ss 格式
     */
    public static String getTodayStr() {
        // This keeps the full current time of day, for example "2021-07-05 13:47:09", not the
        // start of the day.
        return LocalDateTime.now().format(DATETIME_FORMATTER);
    }

    /**
     * 字符串转 java8 时间
     *
     * @param value     字符串值
     * @param formatter 格式化
     * @return java8 时间
     */
    public static LocalDateTime parse(String value, DateTimeFormatter formatter) throws DateTimeParseException {
        // formatter.parse resolves the fields the pattern produced and throws
        // DateTimeParseException when the text does not match the whole pattern.
        TemporalAccessor temporalAccessor = formatter.parse(value);
        // A pattern that resolved a time of day exposes MINUTE_OF_HOUR, so the time fields are
        // used; date-only patterns fall to the midnight branch.
        if (temporalAccessor.isSupported(ChronoField.MINUTE_OF_HOUR)) {
            return LocalDateTime.of(
                temporalAccessor.get(ChronoField.YEAR),
                temporalAccessor.get(ChronoField.MONTH_OF_YEAR),
                temporalAccessor.get(ChronoField.DAY_OF_MONTH),
                temporalAccessor.get(ChronoField.HOUR_OF_DAY),
                temporalAccessor.get(ChronoField.MINUTE_OF_HOUR),
                temporalAccessor.get(ChronoField.SECOND_OF_MINUTE),
                temporalAccessor.get(ChronoField.NANO_OF_SECOND));

        } else {
            // Date-only input, such as "2021-07-05" with ISO_LOCAL_DATE, becomes 2021-07-05T00:00.
            return LocalDateTime.of(
                temporalAccessor.get(ChronoField.YEAR),
                temporalAccessor.get(ChronoField.MONTH_OF_YEAR),
                temporalAccessor.get(ChronoField.DAY_OF_MONTH),
                0,
                0,
                0,
                0);
        }
    }

    /**
     * Because RuntimeException is caught, a DateTimeException raised while building the
     * LocalDateTime also moves on to the next format. The exception thrown in the end is whatever
     * the first format raised, so it is not necessarily a DateTimeParseException.
     */
    public static LocalDateTime parse(String value, DateTimeFormatter... formatters) throws DateTimeParseException {
        // Blank text or an empty formatter list is rejected with an IllegalArgumentException
        // before any parsing.
        Assert.hasText(value, "value is required!");
        Assert.notNull(formatters, "formatters is required!");
        Assert.isTrue(formatters.length > 0, "formatters is empty!");

        // 依次尝试各格式, 全部失败时抛出第一个异常
        RuntimeException exception = null;
        for (DateTimeFormatter formatter : formatters) {
            try {
                return parse(value, formatter);
            } catch (RuntimeException e) {
                if (exception == null) {
                    exception = e;
                }
            }
        }
        // The asserts guarantee at least one attempt, and each failed attempt keeps the first
        // exception, so the value here is non-null.
        throw Objects.requireNonNull(exception);
    }

    /**
     * A plain parse(value) call binds to this overload rather than a varargs one. It tries the
     * full datetime layout before the ISO date, so "2021-07-05" fails the first and resolves to
     * midnight with the second.
     */
    public static LocalDateTime parse(String value) throws DateTimeParseException {
        return parse(value, DateUtils.DATETIME_FORMATTER, DateTimeFormatter.ISO_LOCAL_DATE);
    }

    public static LocalDateTime parse(String value, String... patterns) throws DateTimeParseException {
        Assert.hasText(value, "value is required!");
        Assert.notNull(patterns, "formatters is required!");
        Assert.isTrue(patterns.length > 0, "formatters is empty!");
        // Patterns are compiled on every call, and an invalid pattern throws an
        // IllegalArgumentException from ofPattern before any text is parsed.
        DateTimeFormatter[] formatters = Arrays.stream(patterns).map(DateTimeFormatter::ofPattern).toArray(DateTimeFormatter[]::new);
        return parse(value, formatters);
    }

    /**
     * 字符串转 java8 时间
     *
     * @param value 字符串值
     * @return java8 时间
     */
    public static LocalDateTime parseDate(String value) throws DateTimeParseException {
        return parse(value, DateTimeFormatter.ISO_LOCAL_DATE);
    }

    /**
     * 字符串转 java8 时间
     *
     * @param value 字符串值
     * @return java8 时间
     */
    public static LocalDateTime parseDateTime(String value) throws DateTimeParseException {
        // Requires the full yyyy-MM-dd HH:mm:ss layout, so date-only text is rejected.
        return parse(value, DateUtils.DATETIME_FORMATTER);
    }

    /**
     * 字符串转 java8 时间
     * 特殊处理
     *
     * <p>结构：
     * <li>today / tomorrow / yesterday
     * <li>yyyy-MM-dd
     * <li>yyyy/MM/dd
     * <li>yyyyMMdd
     *
     * @param date 字符串值
     * @return java8 时间
     */
    public static LocalDateTime smartParse(String date) throws DateTimeParseException {
        Assert.hasText(date, "date is required!");
        return switch (date) {
            case SMART_PARAM_TODAY -> getToday();
            case SMART_PARAM_TOMORROW -> getTomorrow();
            case SMART_PARAM_YESTERDAY -> getYesterday();
            // Other text is tried as yyyy-MM-dd, yyyy/MM/dd and yyyyMMdd in that order, so
            // "20210705" fails twice, matches the third layout and gives 2021-07-05T00:00.
            default -> parse(date, DATE_FORMAT_PATTERN, "yyyy/MM/dd", DATE_FORMAT_SHORT_PATTERN);
        };
    }

    /**
     * 字符串转 java8 时间
     * 特殊处理
     *
     * <p>结构：
     * <li>A
     * <li>A - B
     *
     * @param dateRangeStr 字符串值
     * @return java8 时间
     */
    public static LocalDateTime[] parseRange(String dateRangeStr) throws DateTimeParseException {
        // Blank input gives a one-day range with both ends at today's midnight.
        if (StringUtils.isBlank(dateRangeStr)) {
            LocalDateTime today = getToday();
            return new LocalDateTime[]{today, today};
        }

        try {
            // A whole-string single date or keyword gives a range whose two ends are the same
            // value.
            LocalDateTime date = DateUtils.smartParse(dateRangeStr);
            return new LocalDateTime[]{date, date};
        } catch (DateTimeParseException e) {
            // Splitting on " - " keeps the dashes inside each date, e.g. "2021-01-01 - 2021-01-05".
            String[] range = dateRangeStr.split(" - ");
            // Anything other than exactly two parts after splitting fails with an
            // IllegalArgumentException that carries no message.
            if (range.length != 2) {
                throw new IllegalArgumentException();
            }

            // Each side may be a keyword or any smartParse layout, as in "today - 2021-01-01"; a
            // failure here propagates, because it is raised inside the catch block.
            LocalDateTime d1 = DateUtils.smartParse(range[0]);
            LocalDateTime d2 = DateUtils.smartParse(range[1]);

            // The ends are ordered whatever the input order, so "2021-01-05 - 2021-01-01" gives
            // [2021-01-01T00:00, 2021-01-05T00:00], with both ends at midnight.
            return new LocalDateTime[]{DateUtils.min(d1, d2), DateUtils.max(d1, d2)};
        }
    }

    public static String format(LocalDateTime time, DateTimeFormatter formatter) {
        Assert.notNull(time, "time is required!");
        Assert.notNull(formatter, "formatter is required!");
        return time.format(formatter);
    }

    public static String format(LocalDate date, DateTimeFormatter formatter) {
        Assert.notNull(date, "time is required!");
        Assert.notNull(formatter, "formatter is required!");
        return date.format(formatter);
    }

    /**
     * A new formatter is built from the pattern on each call, and an invalid pattern throws an
     * IllegalArgumentException.
     */
    public static String format(LocalDateTime time, String pattern) {
        return DateTimeFormatter.ofPattern(pattern).format(time);
    }

    public static String format(LocalDate date, String pattern) {
        return DateTimeFormatter.ofPattern(pattern).format(date);
    }

    public static String formatDate(LocalDateTime time) {
        return format(time, DateTimeFormatter.ISO_LOCAL_DATE);
    }

    public static String formatDate(LocalDate date) {
        return format(date, DateTimeFormatter.ISO_LOCAL_DATE);
    }

    public static String formatDatetime(LocalDateTime time) {
        return format(time, DateUtils.DATETIME_FORMATTER);
    }


    /**
     * 返回今天的起始时间
     *
     * @param time 时间
     * @return -
     */
    public static LocalDateTime getStartOfDay(LocalDateTime time) {
        // Only the time fields are reset and the date is kept, so 2021-07-05T13:47:09 becomes
        // 2021-07-05T00:00.
        return time
            .withHour(0)
            .withMinute(0)
            .withSecond(0)
            .withNano(0);
    }

    /**
     * 返回今天的结束时间
     *
     * @param time 时间
     * @return -
     */
    public static LocalDateTime getEndOfDay(LocalDateTime time) {
        // The nanosecond field is set to its maximum, so every instant of the same day compares
        // before or equal to the result.
        return time
            .withHour(23)
            .withMinute(59)
            .withSecond(59)
            .withNano(999_999_999);
    }

    /**
     * 获取星期一 ~ 星期日 的 1 ～ 7
     *
     * @param time 时间
     * @return -
     */
    public static int getDayOfWeek(LocalDateTime time) {
        // Uses ISO numbering, in which Monday is 1 and Sunday is 7.
        return time.getDayOfWeek().getValue();
    }

    /**
     * 获取每15钟标志
     *
     * <p>格式为 yyyyMMdd 加上当天第几个15分钟(不足两位补0)
     *
     * @param time 时间
     * @return 标志
     */
    public static String getTimeFlag(LocalDateTime time) {
        String day = format(time, DateUtils.DATE_FORMAT_SHORT_PATTERN);
        // Each day has 96 slots numbered 0 to 95; for example, 13:47 is minute 827, and 827 / 15 =
        // 55.
        int f = getMinuteOfDate(time) / 15;
        // Slots below 10 get a leading zero, so the flag is ten characters long; for example,
        // 00:20 on 2021-07-05 gives "2021070501".
        return day + (f >= 10 ? f : "0" + f);
    }

    /**
     * 获取15钟标志
     *
     * @see #getTimeFlag(LocalDateTime)
     */
    public static String getTimeFlag() {
        return getTimeFlag(LocalDateTime.now());
    }

    /**
     * 判断多个时间是否为同一天
     *
     * @param times 时间
     * @return -
     */
    public static boolean isSameDay(LocalDateTime... times) {
        Assert.notNull(times, "times is required!");
        Assert.isTrue(times.length > 0, "times is empty!");

        // Null or empty input was rejected above, so reaching here with one time means it
        // trivially shares its own day.
        if (times.length <= 1) {
            return true;
        }
        // Comparing each neighbouring pair by year and day of year is enough, since equality
        // carries along the chain. For example, 2021-07-05T00:00 and 2021-07-05T23:59 match, but
        // 2021-07-05 and 2022-07-05 do not.
        for (int i = 0; i < times.length - 1; i++) {
            if (times[i].getYear() != times[i + 1].getYear()
                || times[i].getDayOfYear() != times[i + 1].getDayOfYear()) {
                return false;
            }
        }
        return true;
    }

    /**
     * 最小的时间
     *
     * @param dates dates
     * @return -
     */
    public static LocalDateTime min(LocalDateTime... dates) {
        return DateUtils.extremum(false, dates);
    }

    /**
     * 最大的时间
     *
     * @param dates dates
     * @return -
     * @see #extremum(boolean, java.time.LocalDateTime...)
     * @see #min(java.time.LocalDateTime...)
     */
    public static LocalDateTime max(LocalDateTime... dates) {
        return DateUtils.extremum(true, dates);
    }

    /**
     * 最大 / 最小
     *
     * @param isMax 是否最大
     * @param dates dates
     * @return -
     * @see #min(java.time.LocalDateTime...)
     * @see #max(java.time.LocalDateTime...)
     */
    public static LocalDateTime extremum(boolean isMax, LocalDateTime... dates) {
        // The loop starts from the first element, so an empty array returns null.
        LocalDateTime extremum = null;
        for (LocalDateTime date : dates) {
            if (extremum == null) {
                extremum = date;
            } else {
                if (isMax) {
                    // isBefore and isAfter are strict, so a later equal element never replaces the
                    // current one, and ties keep the earliest-listed value.
                    if (extremum.isBefore(date)) {
                        extremum = date;
                    }
                } else {
                    if (extremum.isAfter(date)) {
                        extremum = date;
                    }
                }
            }
        }
        return extremum;
    }

    /**
     * 获取格式化的当前时间,默认返回value为 "yyyy-MM-dd HH:mm:ss"
     */
    public static String getCurrentTime() {
        return formatDatetime(LocalDateTime.now());
    }

    public static void main(String[] args) {
        // Prints 2021-07-05T01:01:01, and the next two date-only lines each print
        // 2021-07-05T00:00.
        System.out.println(parse("2021-07-05 01:01:01", "yyyy-MM-dd HH:mm:ss"));
        System.out.println(parse("2021-07-05", "yyyy-MM-dd"));
        System.out.println(parse("20210705", "yyyyMMdd"));
    }
}
