/*
 * Binds settings under app.oss and checks them once binding is done. The endpoint is required, and
 * a top-level bucket is registered in the buckets map as the public bucket. Each entry must be
 * private or public and have a bucket name. A blank key prefix is replaced by the application
 * name.
 */
package cn.melneria.ad.oss.autoconfigure;

import cn.melneria.ad.common.lang.util.MapUtils;
import cn.melneria.ad.common.lang.util.Message;
import cn.melneria.ad.oss.emuns.BucketTypeEnum;

import java.util.HashMap;
import java.util.Map;

import lombok.Data;
import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.util.Assert;

@Slf4j
@Data
@ConfigurationProperties("app.oss")
public class OssProperties implements InitializingBean {

    @Value("${spring.application.name}")
    private String application;
    private String endpoint;
    private String accessKey;
    private String secretKey;
    private String keyPrefix;
    private String bucket;
    private String accessUrl;
    private Map<String, Bucket> buckets = new HashMap<>();

    @Override
    public void afterPropertiesSet() {
        Assert.hasText(this.endpoint, "OSS endpoint is required!");
        // 顶层bucket配置作为public bucket注册
        if (StringUtils.isNotBlank(this.bucket)) {
            // Setting both a top-level bucket and an explicit public entry is rejected, so neither
            // silently overrides the other.
            Assert.isTrue(!buckets.containsKey(BucketTypeEnum.PUBLIC.getKey()), "public bucket already defined");
            Bucket bucket = new Bucket();
            bucket.setBucket(this.getBucket());
            bucket.setKeyPrefix(this.getKeyPrefix());
            bucket.setAccessUrl(this.getAccessUrl());
            buckets.put(BucketTypeEnum.PUBLIC.getKey(), bucket);
        }
        // Checked after the top-level bucket is added, so a top-level bucket alone satisfies this.
        Assert.isTrue(MapUtils.isNotEmpty(buckets), "buckets is required!");
        buckets.forEach((key, value) -> {
            Assert.isTrue(BucketTypeEnum.PRIVATE.getKey().equals(key) || BucketTypeEnum.PUBLIC.getKey().equals(key), "bucket just support private or public");
            Assert.isTrue(StringUtils.isNotBlank(value.getBucket()), Message.of("{} bucket is required!", key));
            // Example: prefix "" with application "shop" becomes "shop", while a set prefix "img"
            // stays "img".
            value.setKeyPrefix(StringUtils.defaultIfBlank(value.getKeyPrefix(), this.getApplication()));
        });
    }

    @Data
    public static class Bucket {

        private String keyPrefix;
        private String bucket;
        private String accessUrl;

    }
}
