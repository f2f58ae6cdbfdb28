/*
 * Re-exports the Commons Lang reflection FieldUtils statics; the private constructor blocks
 * instances.
 */
package cn.melneria.ad.common.lang.util;

/**
 * field 相关
 *
 * @see org.apache.commons.lang3.reflect.FieldUtils
 */
public class FieldUtils extends org.apache.commons.lang3.reflect.FieldUtils{


    private FieldUtils() {}
}
