package cn.melneria.ad.oss;

import cn.melneria.ad.common.lang.util.IOUtils;
import cn.melneria.ad.oss.emuns.BucketTypeEnum;
import cn.melneria.ad.oss.path.KeyPath;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.file.Path;
import java.util.List;

/**
 * 对象存储服务模板
 */
public interface OssTemplate {

    /**
     * 判断对象文件是否存在
     *
     * @param type    bucket类型
     * @param keyPath key路径对象
     * @return 对象文件是否存在
     */
    default boolean objectExist(BucketTypeEnum type, KeyPath keyPath) {
        // Existence is probed by downloading the whole object, so the cost grows with object size.
        // Any IOException, not only a missing object, is reported as absent.
        try {
            // The null check matters only if getObjectAsBytes is overridden to return null; the
            // default either returns an array or throws.
            return getObjectAsBytes(type, keyPath) != null;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 判断对象文件是否存在
     *
     * @param type bucket类型
     * @param path 路径
     * @return 对象文件是否存在
     */
    default boolean objectExist(BucketTypeEnum type, String path) {
        return this.objectExist(type, KeyPath.of(type, path));
    }

    /**
     * 查找对象文件路径列表
     *
     * @param type bucket类型
     * @return 对象路径列表
     */
    default List<KeyPath> list(BucketTypeEnum type) {
        // An empty path lists from the bucket's root key, however KeyPath.of maps "" for this
        // type.
        return this.list(type, KeyPath.of(type, ""));
    }

    /**
     * 查找对象文件路径列表
     *
     * @param type bucket类型
     * @param path 路径
     * @return 对象路径列表
     */
    default List<KeyPath> list(BucketTypeEnum type, String path) {
        return this.list(type, KeyPath.of(type, path));
    }

    /**
     * 查找对象文件路径列表
     *
     * @param type bucket类型
     * @param path 路径对象
     * @return 对象路径列表
     */
    List<KeyPath> list(BucketTypeEnum type, KeyPath path);

    /**
     * 读取对象文件
     *
     * @param type     bucket类型
     * @param keyPath key路径对象
     * @return 对象文件输入流
     * @throws IOException 读取异常
     */
    InputStream getObjectAsInputStream(BucketTypeEnum type, KeyPath keyPath) throws IOException;

    /**
     * 读取对象文件
     *
     * @param type bucket类型
     * @param path 路径
     * @return 对象文件输入流
     * @throws IOException 读取异常
     */
    default InputStream getObjectAsInputStream(BucketTypeEnum type, String path) throws IOException {
        return this.getObjectAsInputStream(type, KeyPath.of(type, path));
    }

    /**
     * 读取对象文件
     *
     * @param type     bucket类型
     * @param path     路径
     * @param distFile 目标文件
     * @throws IOException 读取异常
     */
    default void getObjectAsFile(BucketTypeEnum type, String path, File distFile) throws IOException {
        this.getObjectAsFile(type, KeyPath.of(type, path), distFile);
    }

    /**
     * 读取对象文件
     *
     * @param type     bucket类型
     * @param keyPath key路径对象
     * @param distFile 目标文件
     * @throws IOException 读取异常
     */
    default void getObjectAsFile(BucketTypeEnum type, KeyPath keyPath, File distFile) throws IOException {
        // Missing parent directories are created first, so a fresh target path does not fail on
        // open.
        File parent = distFile.getParentFile();
        if (parent != null) parent.mkdirs();
        // The existing file is removed before writing. If the download then fails, the old content
        // is already gone and a partial file may remain.
        if (distFile.exists()) distFile.delete();
        // Resources close in reverse order: the output stream is flushed and closed before the
        // object stream.
        try (
                InputStream in = getObjectAsInputStream(type, keyPath);
                BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(distFile))
        ) {
            IOUtils.copy(in, out);
        }
    }

    /**
     * 读取文本格式对象文件
     *
     * @param type    bucket类型
     * @param path    路径
     * @param charset 编码
     * @return 对象文件文本
     * @throws IOException 读取异常
     */
    default String getObjectAsText(BucketTypeEnum type, String path, Charset charset) throws IOException {
        return this.getObjectAsText(type, KeyPath.of(type, path), charset);
    }

    /**
     * 读取文本格式对象文件
     *
     * @param type    bucket类型
     * @param keyPath key路径对象
     * @param charset 编码
     * @return 对象文件文本
     * @throws IOException 读取异常
     */
    default String getObjectAsText(BucketTypeEnum type, KeyPath keyPath, Charset charset) throws IOException {
        // The whole object is buffered in memory before decoding. The charset must match the
        // stored bytes, or text is silently mis-decoded.
        return new String(this.getObjectAsBytes(type, keyPath), charset);
    }

    /**
     * 读取字节流对象文件
     *
     * @param type bucket类型
     * @param path 路径
     * @return 对象文件字节流
     * @throws IOException 读取异常
     */
    default byte[] getObjectAsBytes(BucketTypeEnum type, String path) throws IOException {
        return this.getObjectAsBytes(type, KeyPath.of(type, path));
    }

    /**
     * 读取字节流对象文件
     *
     * @param type    bucket类型
     * @param keyPath key路径对象
     * @return 对象文件字节流
     * @throws IOException 读取异常
     */
    default byte[] getObjectAsBytes(BucketTypeEnum type, KeyPath keyPath) throws IOException {
        // The stream is closed here even when reading fails, so callers never hold the connection.
        try (InputStream in = getObjectAsInputStream(type, keyPath)) {
            return IOUtils.read(in);
        }
    }

    /**
     * 写入对象文件
     *
     * @param type    bucket类型
     * @param keyPath key路径对象
     * @param input   对象文件输入流
     * @return 文件上传结果
     * @throws IOException 写入异常
     */
    PutObjectResult putObject(BucketTypeEnum type, KeyPath keyPath, InputStream input) throws IOException;

    /**
     * 写入对象文件
     *
     * @param type  bucket类型
     * @param path  路径
     * @param input 对象文件输入流
     * @return 文件上传结果
     * @throws IOException 写入异常
     */
    default PutObjectResult putObject(BucketTypeEnum type, String path, InputStream input) throws IOException {
        return this.putObject(type, KeyPath.of(type, path), input);
    }

    /**
     * 写入对象文件
     *
     * @param type    bucket类型
     * @param keyPath key路径对象
     * @param input   对象文件字节流
     * @return 文件上传结果
     * @throws IOException 写入异常
     */
    default PutObjectResult putObject(BucketTypeEnum type, KeyPath keyPath, byte[] input) throws IOException {
        // The array is wrapped rather than copied; changing it during the upload changes what is
        // sent.
        try (ByteArrayInputStream in = new ByteArrayInputStream(input)) {
            return this.putObject(type, keyPath, in);
        }
    }

    /**
     * 写入对象文件
     *
     * @param type  bucket类型
     * @param path  路径
     * @param input 对象文件字节流
     * @return 文件上传结果
     * @throws IOException 写入异常
     */
    default PutObjectResult putObject(BucketTypeEnum type, String path, byte[] input) throws IOException {
        return this.putObject(type, KeyPath.of(type, path), input);
    }

    /**
     * 写入对象文件
     *
     * @param type    bucket类型
     * @param keyPath key路径对象
     * @param input   对象文件
     * @return 文件上传结果
     * @throws IOException 写入异常
     */
    default PutObjectResult putObject(BucketTypeEnum type, KeyPath keyPath, File input) throws IOException {
        // The file is opened before the upload starts, so a missing file fails with an IOException
        // before any remote call.
        try (BufferedInputStream in = new BufferedInputStream(new FileInputStream(input))) {
            return this.putObject(type, keyPath, in);
        }
    }

    /**
     * 写入对象文件
     *
     * @param type  bucket类型
     * @param path  路径
     * @param input 对象文件
     * @return 文件上传结果
     * @throws IOException 写入异常
     */
    default PutObjectResult putObject(BucketTypeEnum type, String path, File input) throws IOException {
        return this.putObject(type, KeyPath.of(type, path), input);
    }

    /**
     * 写入对象文件
     *
     * @param type    bucket类型
     * @param keyPath key路径对象
     * @param uri     文件资源路径
     * @return 文件上传结果
     * @throws IOException 写入异常
     */
    default PutObjectResult putObject(BucketTypeEnum type, KeyPath keyPath, URI uri) throws IOException {
        // Path.of(uri) accepts only URIs whose scheme has an installed file system provider
        // (normally file:), otherwise it throws at runtime. Remote URLs are not downloaded.
        return this.putObject(type, keyPath, Path.of(uri).toFile());
    }

    /**
     * 写入对象文件
     *
     * @param type bucket类型
     * @param path 文件路径
     * @param uri  文件资源路径
     * @return 文件上传结果
     * @throws IOException 写入异常
     */
    default PutObjectResult putObject(BucketTypeEnum type, String path, URI uri) throws IOException {
        return this.putObject(type, KeyPath.of(type, path), uri);
    }

    /**
     * 写入对象文件
     *
     * @param type    bucket类型
     * @param keyPath key路径对象
     * @param url     文件资源路径
     * @return 文件上传结果
     * @throws URISyntaxException URI语法异常
     * @throws IOException        写入异常
     */
    default PutObjectResult putObject(BucketTypeEnum type, KeyPath keyPath, URL url) throws URISyntaxException, IOException {
        // A URL that is not valid RFC 2396 syntax raises URISyntaxException here, before any I/O.
        return this.putObject(type, keyPath, url.toURI());
    }

    /**
     * 写入对象文件
     *
     * @param type bucket类型
     * @param path 文件路径
     * @param url  文件资源路径
     * @return 文件上传结果
     * @throws URISyntaxException URI语法异常
     * @throws IOException        写入异常
     */
    default PutObjectResult putObject(BucketTypeEnum type, String path, URL url) throws URISyntaxException, IOException {
        return this.putObject(type, KeyPath.of(type, path), url);
    }

    /**
     * 删除对象文件
     *
     * @param type bucket类型
     * @param path 路径
     */
    default void deleteObject(BucketTypeEnum type, String path) {
        // The string path is turned into a KeyPath with the bucket type, so prefixing rules apply
        // the same way as for reads and writes.
        this.deleteObject(type, KeyPath.of(type, path));
    }

    /**
     * 删除对象文件
     *
     * @param type    bucket类型
     * @param keyPath key路径对象
     */
    void deleteObject(BucketTypeEnum type, KeyPath keyPath);

    /**
     * 获取对象外部访问链接
     *
     * @param type bucket类型
     * @param path 对象路径
     * @return 对象访问链接
     */
    default URI getAccessUrl(BucketTypeEnum type, String path) {
        // The string path goes through the same KeyPath.of mapping as every other operation, so
        // the link points at the stored key.
        return this.getAccessUrl(type, KeyPath.of(type, path));
    }

    /**
     * 获取对象外部访问链接
     *
     * @param type    bucket类型
     * @param keyPath key路径对象
     * @return 对象访问链接
     */
    URI getAccessUrl(BucketTypeEnum type, KeyPath keyPath);

}
