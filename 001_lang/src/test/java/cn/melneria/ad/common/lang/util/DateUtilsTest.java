/*
 * Pins the behaviour of DateUtils around one fixed day and time: conversion to and from epoch
 * milliseconds, parsing with default and given formats, keyword and range parsing, formatting, day
 * bounds, the quarter-hour time flag and min and max over several values. Results are compared as
 * LocalDateTime, so date-only input is expected to land at midnight.
 */
package cn.melneria.ad.common.lang.util;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeParseException;
import java.util.Date;

import org.junit.jupiter.api.Test;

class DateUtilsTest {

    /**
     * DAY is midnight of the same date as TIME, the value date-only parses and getStartOfDay are
     * expected to produce.
     */
    private static final LocalDateTime DAY = LocalDateTime.of(2021, 7, 5, 0, 0);
    private static final LocalDateTime TIME = LocalDateTime.of(2021, 7, 5, 10, 20, 30);

    @Test
    void fromAndTimestampAreInverse() {
        // Turning TIME into a timestamp and back must give TIME again, both directly and through
        // java.util.Date.
        assertThat(DateUtils.from(DateUtils.getTimestamp(TIME))).isEqualTo(TIME);
        assertThat(DateUtils.from(new Date(DateUtils.getTimestamp(TIME)))).isEqualTo(TIME);
    }

    @Test
    void parseTriesEachFormatAndDefaultsToDatetimeThenDate() {
        assertThat(DateUtils.parse("2021-07-05 10:20:30")).isEqualTo(TIME);
        // A date-only string is still accepted by the default parse, after the datetime form, and
        // lands at midnight.
        assertThat(DateUtils.parse("2021-07-05")).isEqualTo(DAY);
        // Patterns are tried in order; here yyyy-MM-dd fails and yyyyMMdd succeeds.
        assertThat(DateUtils.parse("20210705", "yyyy-MM-dd", "yyyyMMdd")).isEqualTo(DAY);
        assertThat(DateUtils.parse("2021/07/05", DateUtils.DATE_FORMATTER, java.time.format.DateTimeFormatter.ofPattern("yyyy/MM/dd"))).isEqualTo(DAY);
        assertThat(DateUtils.parseDate("2021-07-05")).isEqualTo(DAY);
        assertThat(DateUtils.parseDateTime("2021-07-05 10:20:30")).isEqualTo(TIME);
    }

    @Test
    void parseRejectsBlankAndUnknownForms() {
        // A blank value is rejected up front with IllegalArgumentException, while a value that no
        // given format matches ends in a DateTimeParseException.
        assertThatThrownBy(() -> DateUtils.parse(" ")).isInstanceOf(IllegalArgumentException.class).hasMessage("value is required!");
        assertThatThrownBy(() -> DateUtils.parse("05.07.2021", "yyyyMMdd", "yyyy-MM-dd")).isInstanceOf(DateTimeParseException.class);
        // parseDateTime has no fallback to the date-only form.
        assertThatThrownBy(() -> DateUtils.parseDateTime("2021-07-05")).isInstanceOf(DateTimeParseException.class);
    }

    @Test
    void smartParseKnowsKeywordsAndThreeDateForms() {
        LocalDateTime today = DateUtils.getToday();
        // Keywords resolve relative to getToday, one day forward or back.
        assertThat(DateUtils.smartParse("today")).isEqualTo(today);
        assertThat(DateUtils.smartParse("tomorrow")).isEqualTo(today.plusDays(1));
        assertThat(DateUtils.smartParse("yesterday")).isEqualTo(today.minusDays(1));
        assertThat(DateUtils.smartParse("2021-07-05")).isEqualTo(DAY);
        assertThat(DateUtils.smartParse("2021/07/05")).isEqualTo(DAY);
        assertThat(DateUtils.smartParse("20210705")).isEqualTo(DAY);
        // Keywords are case-sensitive, so "Today" fails as an unparseable date.
        assertThatThrownBy(() -> DateUtils.smartParse("Today")).isInstanceOf(DateTimeParseException.class);
    }

    @Test
    void parseRangeTakesOneDateOrTwoInEitherOrder() {
        LocalDateTime first = LocalDateTime.of(2021, 1, 1, 0, 0);
        LocalDateTime last = LocalDateTime.of(2021, 1, 5, 0, 0);
        // A range is two dates joined by " - " in any of the three date forms; reversed ends are
        // swapped so the earlier date comes first.
        assertThat(DateUtils.parseRange("2021-01-01 - 2021-01-05")).containsExactly(first, last);
        assertThat(DateUtils.parseRange("20210105 - 20210101")).containsExactly(first, last);
        // One date gives that day to itself, and an empty string gives today to today.
        assertThat(DateUtils.parseRange("2021/01/01")).containsExactly(first, first);
        assertThat(DateUtils.parseRange("")).containsExactly(DateUtils.getToday(), DateUtils.getToday());
        // Unparseable range text fails with IllegalArgumentException rather than a
        // DateTimeParseException.
        assertThatThrownBy(() -> DateUtils.parseRange("someday")).isInstanceOf(IllegalArgumentException.class);
    }

    @Test
    void formatsAndBoundsOfDay() {
        assertThat(DateUtils.formatDate(TIME)).isEqualTo("2021-07-05");
        assertThat(DateUtils.formatDate(LocalDate.of(2021, 7, 5))).isEqualTo("2021-07-05");
        assertThat(DateUtils.formatDatetime(TIME)).isEqualTo("2021-07-05 10:20:30");
        assertThat(DateUtils.format(TIME, "yyyyMMdd HH")).isEqualTo("20210705 10");
        assertThat(DateUtils.getStartOfDay(TIME)).isEqualTo(DAY);
        // The end of day is one nanosecond before the next midnight, that is 23:59:59.999999999.
        assertThat(DateUtils.getEndOfDay(TIME)).isEqualTo(DAY.plusDays(1).minusNanos(1));
        // Formatting a null value throws IllegalArgumentException.
        assertThatThrownBy(() -> DateUtils.format((LocalDateTime) null, DateUtils.DATE_FORMATTER)).isInstanceOf(IllegalArgumentException.class);
    }

    @Test
    void timeFlagCountsQuartersOfTheDayInTwoDigits() {
        // The flag is yyyyMMdd followed by the quarter-hour index of the day in two digits:
        // 10:20:30 is 620 minutes, 620 / 15 = 41; 00:20 is 20 / 15 = 1, padded to 01.
        assertThat(DateUtils.getTimeFlag(TIME)).isEqualTo("2021070541");
        assertThat(DateUtils.getTimeFlag(DAY.plusMinutes(20))).isEqualTo("2021070501");
    }

    @Test
    void sameDayAndExtremes() {
        // Every argument must share the date; 23:00 of the day still counts, the same day a year
        // later does not.
        assertThat(DateUtils.isSameDay(DAY, TIME, DAY.plusHours(23))).isTrue();
        assertThat(DateUtils.isSameDay(DAY, TIME, DAY.plusYears(1))).isFalse();
        // Calling isSameDay with no arguments throws.
        assertThatThrownBy(DateUtils::isSameDay).isInstanceOf(IllegalArgumentException.class);

        assertThat(DateUtils.min(TIME, DAY, DAY.plusDays(1))).isEqualTo(DAY);
        assertThat(DateUtils.max(TIME, DAY, DAY.plusDays(1))).isEqualTo(DAY.plusDays(1));
        // With no values to compare, extremum returns null.
        assertThat(DateUtils.extremum(true)).isNull();
    }
}
