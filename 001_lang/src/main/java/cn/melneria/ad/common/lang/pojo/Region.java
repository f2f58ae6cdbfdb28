/*
 * Holds a province and an optional city as a plain mutable bean; the setters accept any value,
 * null included, without checks.
 */
package cn.melneria.ad.common.lang.pojo;

import cn.melneria.ad.common.lang.util.StringUtils;

/**
 * 地域(地区): 省 及 市
 *
 * @see cn.melneria.ad.common.lang.util.RegionUtils
 */
public class Region {

    /**
     * 省
     */
    private String province;

    /**
     * 市
     */
    private String city;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * 是否限制到市级
     *
     * @return 市不为空白时 <code>true</code>
     */
    public boolean isCityNotBlank() {
        // Delegates to the commons-lang blank check, so a null, empty or whitespace-only city such
        // as " " means the region stops at province level.
        return StringUtils.isNotBlank(city);
    }
}
