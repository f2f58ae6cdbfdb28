/*
 * Abstract base for OssTemplate implementations: it keeps the bound properties and turns a bucket
 * type into its configured bucket name.
 */
package cn.melneria.ad.oss;

import cn.melneria.ad.common.lang.util.Message;
import cn.melneria.ad.oss.autoconfigure.OssProperties;
import cn.melneria.ad.oss.emuns.BucketTypeEnum;
import lombok.Getter;
import lombok.RequiredArgsConstructor;

import java.util.Objects;

@RequiredArgsConstructor
public abstract class OssTemplateImpl implements OssTemplate {

    @Getter
    protected final OssProperties properties;

    /**
     * Looks the type up by its key; if no bucket is configured for that type, this fails with a
     * NullPointerException naming the key.
     */
    protected String getBucket(BucketTypeEnum type) {
        OssProperties.Bucket bucket = properties.getBuckets().get(type.getKey());
        return Objects.requireNonNull(bucket, Message.of("{} is not set!", type.getKey())).getBucket();
    }
}
