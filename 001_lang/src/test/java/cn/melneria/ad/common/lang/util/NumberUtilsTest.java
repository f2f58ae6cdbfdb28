/*
 * Covers NumberUtils: random ints in a half-open range, zero comparisons that must neither
 * truncate fractions nor accept null, sums over primitive and boxed arrays, and a fallback for
 * zero or null.
 */
package cn.melneria.ad.common.lang.util;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import org.junit.jupiter.api.Test;

class NumberUtilsTest {

    @Test
    void nextIntStaysInItsRange() {
        // Repeating 100 times probes the exclusive upper bound: nextInt(5, 7) must only give 5 or
        // 6, and an empty range such as (3, 3) throws.
        for (int i = 0; i < 100; i++) {
            assertThat(NumberUtils.nextInt(5, 7)).isBetween(5, 6);
            assertThat(NumberUtils.nextInt(3)).isBetween(0, 2);
        }
        assertThat(NumberUtils.nextInt()).isNotNegative();
        assertThatThrownBy(() -> NumberUtils.nextInt(3, 3)).isInstanceOf(IllegalArgumentException.class);
    }

    @Test
    void zeroChecksDoNotTruncateFractions() {
        assertThat(NumberUtils.geZero(0)).isTrue();
        // -0.5 is not at least zero and 0.5 is above zero, so the whole value is compared rather
        // than its int part; null counts as not at least zero.
        assertThat(NumberUtils.geZero(-0.5)).isFalse();
        assertThat(NumberUtils.geZero((Integer) null)).isFalse();
        assertThat(NumberUtils.gtZero(0.5)).isTrue();
        assertThat(NumberUtils.gtZero(0L)).isFalse();
        assertThat(NumberUtils.greaterZero(3)).isEqualTo(3);
        // greaterZero returns a positive argument unchanged and throws a RuntimeException with
        // this message otherwise.
        assertThatThrownBy(() -> NumberUtils.greaterZero(0)).isInstanceOf(RuntimeException.class).hasMessage("数值必须大于0");
    }

    @Test
    void sumAndDefaultIfZero() {
        assertThat(NumberUtils.sum(new int[] {1, 2, 3})).isEqualTo(6);
        assertThat(NumberUtils.sum(new Long[] {1L, 2L})).isEqualTo(3L);
        assertThat(NumberUtils.sum(new Double[] {0.5, 1.0})).isEqualTo(1.5);
        assertThat(NumberUtils.defaultIfZero(3L, 5L)).isEqualTo(3L);
        assertThat(NumberUtils.defaultIfZero(0L, 5L)).isEqualTo(5L);
        // defaultIfZero returns the fallback for zero and for null alike.
        assertThat(NumberUtils.defaultIfZero((Integer) null, 5)).isEqualTo(5);
    }
}
