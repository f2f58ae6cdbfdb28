/*
 * Runtime-retained marker for enum types, carrying an optional string value that is empty by
 * default and readable through reflection.
 */
package cn.melneria.ad.common.lang.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 定义枚举
 *
 * @see Enum
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
@Documented
public @interface EnumDefinition {

    String value() default "";
}
