/*
 * Re-exports the Commons Lang BooleanUtils statics here; the private constructor blocks instances.
 */
package cn.melneria.ad.common.lang.util;

/**
 * boolean 相关
 *
 * @see org.apache.commons.lang3.BooleanUtils
 */
public class BooleanUtils extends org.apache.commons.lang3.BooleanUtils {

    private BooleanUtils() {
    }
}
