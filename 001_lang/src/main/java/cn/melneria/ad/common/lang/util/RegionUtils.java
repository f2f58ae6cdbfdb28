package cn.melneria.ad.common.lang.util;

import cn.melneria.ad.common.lang.pojo.Region;

import java.util.Arrays;
import java.util.Collection;

import org.springframework.util.Assert;

/**
 * 地域(地区)处理工具
 *
 */
public class RegionUtils {

    private RegionUtils() {
    }

    /**
     * 判断大集合地区(bigArr)中是否有地区包含小地区(small)
     *
     * @param bigArr 大集合
     * @param small  小地区
     * @param <T>    泛型，继承自 <code>Region</code>
     * @return bigArr是否包含small
     * @see RegionUtils#contains(Region[], Region)
     */
    public static <T extends Region> boolean contains(Collection<T> bigArr, T small) {
        // The Collection must not be null.
        return contains(bigArr.toArray(new Region[0]), small);
    }

    /**
     * 判断大集合地区(bigArr)中是否有地区包含小地区(small)
     *
     * @param bigArr 大集合
     * @param small  小地区
     * @param <T>    泛型，继承自 <code>Region</code>
     * @return bigArr是否包含small
     * @see RegionUtils#contains(Region, Region)
     */
    public static <T extends Region> boolean contains(T[] bigArr, T small) {
        Assert.notNull(bigArr, "region(bigArr) is required!");
        // An empty array always gives false.
        return Arrays.stream(bigArr).anyMatch(big -> contains(big, small));
    }

    /**
     * 判断大地区(big)是否包含小地区(small)
     *
     * @param big   大地区
     * @param small 小地区
     * @param <T>   泛型，继承自 <code>Region</code>
     * @return big是否包含small
     */
    public static <T extends Region> boolean contains(T big, T small) {
        Assert.notNull(big, "region(big) is required!");
        Assert.notNull(small, "region(small) is required!");
        Assert.notNull(big.getProvince(), "region.province(big) is required!");
        Assert.notNull(small.getProvince(), "region.province(small) is required!");
        // 全国 包含 任意地区
        if (StringUtils.contains(big.getProvince(), "全国")) {
            return true;
        }
        // 省级不匹配，肯定不包含
        boolean provinceContains = StringUtils.contains(big.getProvince(), StringUtils.replace(small.getProvince(), "省", ""));
        if (!provinceContains) {
            return false;
        }
        // 大范围未限制市级(只限制到省)，则包含小范围市级
        if (!big.isCityNotBlank()) {
            return true;
        }
        // 大范围限制到市级，小范围未限制市级，则 大范围 不包含 小范围
        if (!small.isCityNotBlank()) {
            return false;
        }
        // 大范围限制到市级，小范围限制市级，判断是否匹配
        return StringUtils.contains(big.getCity(), StringUtils.replace(small.getCity(), "市", ""));
    }
}
