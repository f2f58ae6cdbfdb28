/*
 * Builds a function that takes a fresh target from the supplier for each source and copies
 * matching bean properties into it with Spring's BeanUtils.
 */
package cn.melneria.ad.common.lang.convert;

import java.util.function.Function;
import java.util.function.Supplier;

import org.springframework.beans.BeanUtils;

/**
 * Bean 转换器
 */
@Deprecated
public final class Converts {
    public static <T, R> Function<T, R> copyProperties(Supplier<R> targetSpp) {
        return source -> {
            R target = targetSpp.get();
            BeanUtils.copyProperties(source, target);
            return target;
        };
    }

    private Converts() {}
}
