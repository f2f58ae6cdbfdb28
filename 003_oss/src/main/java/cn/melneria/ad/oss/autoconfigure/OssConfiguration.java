package cn.melneria.ad.oss.autoconfigure;

import cn.melneria.ad.oss.emuns.BucketTypeEnum;

import lombok.extern.slf4j.Slf4j;
import org.springframework.boot.context.properties.EnableConfigurationProperties;

/**
 * Holds the bound properties in a static field so that static helpers can reach bucket settings
 * outside the Spring context.
 */
@Slf4j
@EnableConfigurationProperties(OssProperties.class)
public class OssConfiguration {

    /**
     * Null until the first instance is constructed; the static methods throw NullPointerException
     * if called before that.
     */
    private static OssProperties properties;

    private static void init(OssProperties properties) {
        OssConfiguration.properties = properties;
    }


    /**
     * Returns null for a type with no configured bucket.
     */
    public static OssProperties.Bucket getBucket(BucketTypeEnum type) {
        return properties.getBuckets().get(type.getKey());
    }

    /**
     * Mutates the shared Bucket in place with no synchronization, so every template using this
     * type sees the new prefix.
     */
    public static void modifyBucketKeyPrefix(BucketTypeEnum type, String keyPrefix) {
        log.warn("修改Bucket前缀功能不适合使用在生成环境（1.不应该随意修改；2.并发问题）");
        getBucket(type).setKeyPrefix(keyPrefix);
    }

    /**
     * Construction stores the properties globally, so a later instance overwrites those of an
     * earlier one.
     */
    protected OssConfiguration(OssProperties properties) {
        init(properties);
    }

}
