/*
 * Drives RetryUtils.retry with a callable that throws IOException until a counter reaches a chosen
 * call number, so each case can check both the result and how many calls were made. The counter is
 * an instance field, so it keeps counting across the retry calls of one test method.
 */
package cn.melneria.ad.common.lang.util;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

class RetryUtilsTest {

    private final AtomicInteger calls = new AtomicInteger();

    /**
     * Fails until its call number reaches {@code succeedAt}.
     */
    private Callable<String> failUntil(int succeedAt) {
        return () -> {
            // The counter rises before the check, so failUntil(3) fails on calls 1 and 2 and
            // returns on call 3.
            if (calls.incrementAndGet() < succeedAt) {
                throw new IOException("call " + calls.get());
            }
            return "done";
        };
    }

    @Test
    void retriesUntilTheCallSucceeds() throws Throwable {
        assertThat(RetryUtils.retry(failUntil(3))).isEqualTo("done");
        assertThat(calls).hasValue(3);
        // The counter is already 3, so failUntil(5) fails on call 4 and succeeds on call 5, and
        // failUntil(7) likewise needs two calls, ending at 7.
        assertThat(RetryUtils.retry(failUntil(5), 2, 1L)).isEqualTo("done");
        assertThat(RetryUtils.retry(failUntil(7), 2, 1L, 5L)).isEqualTo("done");
        assertThat(calls).hasValue(7);
    }

    @Test
    void rethrowsTheLastFailureWhenAttemptsRunOut() {
        // With 2 attempts both calls fail, and the IOException of call 2 is rethrown as is.
        assertThatThrownBy(() -> RetryUtils.retry(failUntil(10), 2)).isInstanceOf(IOException.class).hasMessage("call 2");
        assertThat(calls).hasValue(2);
    }

    @Test
    void rejectsBadSettings() {
        assertThatThrownBy(() -> RetryUtils.retry(failUntil(1), 0)).isInstanceOf(IllegalArgumentException.class);
        assertThatThrownBy(() -> RetryUtils.retry(failUntil(1), 2, 5L, 5L)).isInstanceOf(IllegalArgumentException.class);
        assertThatThrownBy(() -> RetryUtils.retry(null, 2)).isInstanceOf(IllegalArgumentException.class);
        // Bad settings are rejected before any call, so the counter stays at 0.
        assertThat(calls).hasValue(0);
    }
}
