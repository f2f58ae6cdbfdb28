/*
 * Spring Boot auto-configuration that binds OssProperties and builds an S3 client from its
 * endpoint and keys. It also provides an access URI resolver, unless another one is defined, and
 * an S3-backed OssTemplate. The constructor stores the properties in a static field. The static
 * getBucket and modifyBucketKeyPrefix therefore work only after this configuration has been
 * constructed; before that they throw NullPointerException.
 */
package cn.melneria.ad.oss.autoconfigure;

import cn.melneria.ad.oss.AccessUriResolver;
import cn.melneria.ad.oss.OssTemplate;
import cn.melneria.ad.oss.S3OssTemplate;
import cn.melneria.ad.oss.emuns.BucketTypeEnum;

import java.net.URI;

import com.amazonaws.auth.AWSStaticCredentialsProvider;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.client.builder.AwsClientBuilder;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3ClientBuilder;
import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang3.StringUtils;
import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;

@Slf4j
@AutoConfiguration
@EnableConfigurationProperties(OssProperties.class)
public class OssConfiguration {

    /**
     * Shared by every caller of the static methods; each construction overwrites it, so the last
     * one constructed wins.
     */
    private static OssProperties properties;

    private static void init(OssProperties properties) {
        OssConfiguration.properties = properties;
    }


    public static OssProperties.Bucket getBucket(BucketTypeEnum type) {
        return properties.getBuckets().get(type.getKey());
    }

    /**
     * Changes the Bucket object held in the shared properties in place. A bucket type with no
     * configured bucket throws NullPointerException.
     */
    public static void modifyBucketKeyPrefix(BucketTypeEnum type, String keyPrefix) {
        log.warn("修改Bucket前缀功能不适合使用在生成环境（1.不应该随意修改；2.并发问题）");
        getBucket(type).setKeyPrefix(keyPrefix);
    }

    protected OssConfiguration(OssProperties properties) {
        init(properties);
    }

    @Bean
    public AmazonS3 amazonS3(OssProperties properties) {
        return AmazonS3ClientBuilder.standard()
            .withEndpointConfiguration(new AwsClientBuilder.EndpointConfiguration(properties.getEndpoint(), null))
            .withCredentials(new AWSStaticCredentialsProvider(new BasicAWSCredentials(properties.getAccessKey(), properties.getSecretKey())))
            .build();
    }

    /**
     * The bucket's accessUrl + "/" + key where the bucket has an accessUrl, else the client's URL of
     * the object.
     */
    @Bean
    @ConditionalOnMissingBean
    public AccessUriResolver accessUriResolver(AmazonS3 amazonS3) {
        // Example: with accessUrl "X" and objectPath "a/b.png" the result is "X/a/b.png". A blank
        // accessUrl falls back to the client URL for the bucket name. A type with no configured
        // bucket throws NullPointerException on the next line.
        return (type, objectPath) -> {
            OssProperties.Bucket bucket = getBucket(type);
            return StringUtils.isNotBlank(bucket.getAccessUrl())
                ? URI.create(bucket.getAccessUrl() + "/" + objectPath)
                : URI.create(amazonS3.getUrl(bucket.getBucket(), objectPath).toString());
        };
    }

    @Bean
    public OssTemplate ossTemplate(OssProperties properties, AmazonS3 amazonS3, AccessUriResolver accessUriResolver) {
        return new S3OssTemplate(properties, amazonS3, accessUriResolver);
    }

}
