package cn.melneria.ad.oss;

import cn.melneria.ad.oss.emuns.BucketTypeEnum;
import cn.melneria.ad.oss.path.KeyPath;

import java.net.URI;

/**
 * 对象文件访问连接解析器
 */
public interface AccessUriResolver {

    /**
     * 解析对象文件访问连接
     *
     * @param type       bucket类型
     * @param objectPath 路径
     * @return 对象访问路径
     */
    default URI resolve(BucketTypeEnum type, KeyPath objectPath) {
        // Only the KeyPath's string form reaches the implementation, so any resolver sees the same
        // key that the string overload would receive.
        return this.resolve(type, objectPath.toPath());
    }

    /**
     * 解析对象文件访问连接
     *
     * @param type       bucket类型
     * @param objectPath 路径
     * @return 对象访问路径
     */
    URI resolve(BucketTypeEnum type, String objectPath);
}
