/*
 * Implements the object storage template on an AmazonS3 client: list, read, write and delete each
 * turn the bucket type into a bucket name through getBucket and use KeyPath.key() as the object
 * key. Listing pages through results with continuation tokens, reads wrap client failures as
 * IOException, uploads copy the MD5 and raw metadata of the S3 result into the template's own
 * PutObjectResult, and access URLs come from the injected AccessUriResolver.
 */
package cn.melneria.ad.oss;

import cn.melneria.ad.oss.autoconfigure.OssProperties;
import cn.melneria.ad.oss.emuns.BucketTypeEnum;
import cn.melneria.ad.oss.path.DefaultKeyPath;
import cn.melneria.ad.oss.path.KeyPath;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import com.amazonaws.SdkClientException;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.model.ListObjectsV2Request;
import com.amazonaws.services.s3.model.ListObjectsV2Result;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.amazonaws.services.s3.model.S3ObjectSummary;

/**
 * 基于 S3 协议的对象存储服务模板, 每个操作都在 {@link #getBucket(BucketTypeEnum)} 对应的 bucket 中进行
 */
public class S3OssTemplate extends OssTemplateImpl {

    private final AmazonS3 amazonS3;
    private final AccessUriResolver accessUriResolver;

    public S3OssTemplate(OssProperties properties, AmazonS3 amazonS3, AccessUriResolver accessUriResolver) {
        super(properties);
        this.amazonS3 = amazonS3;
        this.accessUriResolver = accessUriResolver;
    }

    @Override
    public List<KeyPath> list(BucketTypeEnum type, KeyPath path) {
        List<KeyPath> keyPaths = new ArrayList<>();
        // The prefix is the key of the given path, so with no delimiter every object whose key
        // starts with it is listed, nested ones included.
        ListObjectsV2Request request = new ListObjectsV2Request().withBucketName(getBucket(type)).withPrefix(path.key());
        ListObjectsV2Result result;
        do {
            result = amazonS3.listObjectsV2(request);
            for (S3ObjectSummary summary : result.getObjectSummaries()) {
                // Splitting with limit -1 keeps trailing empty segments, so a key ending with the
                // separator keeps its empty last part.
                keyPaths.add(new DefaultKeyPath().add(summary.getKey().split(KeyPath.SEPARATOR, -1)));
            }
            // The next token goes into the same request, and the loop stops once a page reports it
            // is not truncated.
            request.setContinuationToken(result.getNextContinuationToken());
        } while (result.isTruncated());
        return keyPaths;
    }

    @Override
    public InputStream getObjectAsInputStream(BucketTypeEnum type, KeyPath keyPath) throws IOException {
        try {
            return amazonS3.getObject(getBucket(type), keyPath.key()).getObjectContent();
        } catch (SdkClientException e) {
            // A missing object (404) surfaces here, so objectExist answers false for it.
            throw new IOException(e);
        }
    }

    @Override
    public PutObjectResult putObject(BucketTypeEnum type, KeyPath keyPath, InputStream input) {
        com.amazonaws.services.s3.model.PutObjectResult s3Result =
            amazonS3.putObject(getBucket(type), keyPath.key(), input, new ObjectMetadata());
        PutObjectResult result = new PutObjectResult();
        result.setContentMd5(s3Result.getContentMd5());
        // The raw S3 metadata entries are added to the result's own metadata map, which must
        // already exist on a new result.
        result.getMetadata().putAll(s3Result.getMetadata().getRawMetadata());
        // The access URI comes from the resolver for this type and key, not from the S3 response.
        result.setAccessUri(getAccessUrl(type, keyPath));
        return result;
    }

    @Override
    public void deleteObject(BucketTypeEnum type, KeyPath keyPath) {
        amazonS3.deleteObject(getBucket(type), keyPath.key());
    }

    @Override
    public URI getAccessUrl(BucketTypeEnum type, KeyPath keyPath) {
        return accessUriResolver.resolve(type, keyPath);
    }
}
