package cn.melneria.ad.common.lang.convert;

import cn.melneria.ad.common.lang.util.BeanUtils;

import java.util.function.Function;
import java.util.function.Supplier;

/**
 * 转换行为
 *
 * @deprecated 易产生err, 因此废弃掉.
 */
@Deprecated
public interface Convertible {

    /**
     * 转换 target 的数据类型, 转换过程中保留 source 的数据
     *
     * @param targetSpp target 提供者
     * @param <T> target 返回类型
     *
     * @return target 对象的实例
     */
    default <T> T convert(Supplier<T> targetSpp) {
        // Copies this object's matching properties onto a new target; a null source is impossible
        // here, because the source is this.
        return BeanUtils.convert(this, targetSpp);
    }

    /**
     * 生成将 source 转换为 target 的函数
     *
     * @param targetSpp target 提供者
     * @param <T> source 的类型
     * @param <R> target 返回类型
     *
     * @return 转换函数
     */
    static <T, R> Function<T, R> map(Supplier<R> targetSpp) {
        // The returned function gives null for a null source element, so mapped streams may
        // contain nulls.
        return source -> BeanUtils.convert(source, targetSpp);
    }
}
