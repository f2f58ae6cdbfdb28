package cn.melneria.ad.common.lang.util;

import java.util.concurrent.Callable;
import java.util.logging.Logger;

import org.springframework.retry.RetryPolicy;
import org.springframework.retry.backoff.BackOffPolicy;
import org.springframework.retry.backoff.FixedBackOffPolicy;
import org.springframework.retry.backoff.UniformRandomBackOffPolicy;
import org.springframework.retry.policy.SimpleRetryPolicy;
import org.springframework.retry.support.RetryTemplate;
import org.springframework.util.Assert;

/**
 * 带重试功能的工具类
 */
public class RetryUtils {

    private static final Logger log = Logger.getLogger(RetryUtils.class.getName());

    /**
     * 默认重试次数
     */
    private static final int DEFAULT_RETRY_TIMES = 3;

    private RetryUtils() {

    }

    /**
     * 执行 <code>callable</code> 表达式，会执行 <code>DEFAULT_RETRY_TIMES</code> 次
     *
     * @param callable 回调
     * @param <T>      泛型
     * @return 返回带结果callable（Callable）表达式的执行结果
     * @throws Throwable 异常
     * @see #retry(Callable, int, BackOffPolicy)
     */
    public static <T> T retry(Callable<T> callable) throws Throwable {
        // Passing null leaves the RetryTemplate default back-off and logs a warning.
        return retry(callable, DEFAULT_RETRY_TIMES, null);
    }

    /**
     * 执行 <code>callable</code> 表达式，会执行 <code>retryTimes</code> 次
     *
     * @param callable   回调
     * @param retryTimes 重试次数
     * @param <T>        泛型
     * @return 返回带结果callable（Callable）表达式的执行结果
     * @throws Throwable 异常
     * @see #retry(Callable, int, BackOffPolicy)
     */
    public static <T> T retry(Callable<T> callable, int retryTimes) throws Throwable {
        return retry(callable, retryTimes, null);
    }

    /**
     * 执行 <code>callable</code> 表达式，会执行 <code>retryTimes</code> 次
     *
     * @param callable      回调
     * @param retryTimes    重试次数
     * @param backOffPeriod 重试间隔（毫秒）
     * @param <T>           泛型
     * @return 返回带结果callable（Callable）表达式的执行结果
     * @throws Throwable 异常
     * @see #retry(Callable, int, BackOffPolicy)
     * @see FixedBackOffPolicy
     */
    public static <T> T retry(Callable<T> callable, int retryTimes, long backOffPeriod) throws Throwable {
        FixedBackOffPolicy backOffPolicy = new FixedBackOffPolicy();
        // Period is in milliseconds.
        backOffPolicy.setBackOffPeriod(backOffPeriod);
        return retry(callable, retryTimes, backOffPolicy);
    }

    /**
     * 执行 <code>callable</code> 表达式，会执行 <code>retryTimes</code> 次
     *
     * @param callable        回调
     * @param retryTimes      重试次数
     * @param minBackOffPeriod 最小重试间隔（毫秒）
     * @param maxBackOffPeriod 最大重试间隔（毫秒）
     * @param <T>             泛型
     * @return 返回带结果callable（Callable）表达式的执行结果
     * @throws Throwable 异常
     * @see #retry(Callable, int, BackOffPolicy)
     * @see UniformRandomBackOffPolicy
     */
    public static <T> T retry(Callable<T> callable, int retryTimes, long minBackOffPeriod, long maxBackOffPeriod) throws Throwable {
        Assert.isTrue(maxBackOffPeriod > 0, "maxBackOffPeriod must > 0");
        // Equal minimum and maximum are rejected, so a fixed delay needs the single-period
        // overload.
        Assert.isTrue(maxBackOffPeriod > minBackOffPeriod, "maxBackOffPeriod must > minBackOffPeriod");
        UniformRandomBackOffPolicy backOffPolicy = new UniformRandomBackOffPolicy();
        backOffPolicy.setMinBackOffPeriod(minBackOffPeriod);
        backOffPolicy.setMaxBackOffPeriod(maxBackOffPeriod);
        return retry(callable, retryTimes, backOffPolicy);

    }

    /**
     * 执行 <code>callable</code> 表达式，会执行 <code>retryTimes</code> 次
     *
     * @param callable      回调
     * @param retryTimes    重试次数
     * @param backOffPolicy 重试间隔
     * @param <T>           泛型
     * @return 返回带结果callable（Callable）表达式的执行结果
     * @throws Throwable 异常
     * @see #retry(Callable, RetryPolicy, BackOffPolicy)
     * @see SimpleRetryPolicy
     */
    public static <T> T retry(Callable<T> callable, int retryTimes, BackOffPolicy backOffPolicy) throws Throwable {
        Assert.isTrue(retryTimes > 0, "retryTimes must > 0");
        // SimpleRetryPolicy counts total attempts, so 3 means one call plus at most two retries.
        SimpleRetryPolicy retryPolicy = new SimpleRetryPolicy(retryTimes);
        return retry(callable, retryPolicy, backOffPolicy);
    }

    /**
     * 按 <code>retryPolicy</code> 重试策略执行 <code>callable</code> 表达式
     *
     * @param callable      回调
     * @param retryPolicy   重试策略
     * @param backOffPolicy 重试间隔
     * @param <T>           泛型
     * @return 返回带结果callable（Callable）表达式的执行结果
     * @throws Exception 异常
     */
    public static <T> T retry(Callable<T> callable, RetryPolicy retryPolicy, BackOffPolicy backOffPolicy) throws Exception {

        Assert.notNull(callable, "callable is required!");
        Assert.notNull(retryPolicy, "retryPolicy is required!");

        // 重试模版
        RetryTemplate retryTemplate = new RetryTemplate();
        retryTemplate.setRetryPolicy(retryPolicy);
        if (backOffPolicy != null) {
            retryTemplate.setBackOffPolicy(backOffPolicy);
        } else {
            log.warning("backOffPolicy is null");
        }
        return retryTemplate.execute((retryContext) -> {
            // Logs the count of attempts already made, so the first call logs 0.
            log.info(Message.of("retry {}...", retryContext.getRetryCount()));
            // Checked exceptions from the callable are retried, and the last one is rethrown after
            // attempts run out.
            return callable.call();
        });
    }

}
