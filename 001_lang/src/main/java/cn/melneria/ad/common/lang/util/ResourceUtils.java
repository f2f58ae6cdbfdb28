package cn.melneria.ad.common.lang.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Objects;

/**
 * 资源(文件)相关方法
 *
 */
public final class ResourceUtils {
    /**
     * UTF-8 字符集
     */
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private ResourceUtils() {

    }

    /**
     * 获取资源path的文件对象 {@link URL}
     * <pre>
     * 以 {@link Thread#getContextClassLoader()}
     * 和 {@link ResourceUtils#resourceUtilsClassLoader()}
     * 作为 {@link ClassLoader} 进行文件查找
     * </pre>
     *
     * @param fileName 资源文件路径
     * @return 文件对象 {@link URL}
     */
    public static URL getResource(String fileName) {
        // The thread context loader is tried first, then this class's loader.
        for (ClassLoader classLoader : classLoader()) {
            URL resource = getResource(classLoader, fileName);
            if (Objects.nonNull(resource)) {
                return resource;
            }
        }
        return null;
    }

    /**
     * 查找文件
     *
     * @param classLoader 类加载器(可传入 <code>null</code>)
     * @param name 资源文件名
     * @return 文件对象 {@link URL}
     * @see ClassLoader#getResource(String)
     */
    private static URL getResource(ClassLoader classLoader, String name) {
        if (Objects.isNull(classLoader)) {
            return null;
        }
        URL url = classLoader.getResource(name);
        // Walks up the parent chain until found or the top loader returns null.
        return Objects.isNull(url) ? getResource(classLoader.getParent(), name) : url;
    }

    /**
     * 获取资源path,以UTF-8形式,作为字符串
     * <pre>
     * 以 {@link Thread#getContextClassLoader()}<br>
     * 和 {@link ResourceUtils#resourceUtilsClassLoader()}<br>
     * 作为 {@link ClassLoader} 进行文件查找
     * </pre>
     *
     * @param fileName   文件名
     * @return 文件作为字符串
     */
    public static String getResourceAsText(String fileName) {
        return getResourceAsText(fileName, UTF8);
    }

    /**
     * 获取资源path,以指定格式格式,作为字符串
     * <pre>
     * 以 {@link Thread#getContextClassLoader()}<br>
     * 和 {@link ResourceUtils#resourceUtilsClassLoader()}<br>
     * 作为 {@link ClassLoader} 进行文件查找
     * </pre>
     * @param fileName   文件名
     * @param charset 字符编码
     * @return 文件作为字符串
     */
    public static String getResourceAsText(String fileName, Charset charset) {
        try {
            // A missing resource throws NullPointerException, not IOException.
            return IOUtils.toString(Objects.requireNonNull(getResource(fileName)), charset);
        } catch (IOException e) {
            // Read errors are rethrown unchecked with the file name.
            throw new RuntimeException("Read file error " + fileName, e);
        }
    }


    /**
     * 获取资源path的输入流 {@link InputStream}
     * <pre>
     * 以 {@link Thread#getContextClassLoader()}<br>
     * 和 {@link ResourceUtils#resourceUtilsClassLoader()}<br>
     * 作为 {@link ClassLoader} 进行文件查找
     * </pre>
     *
     * @param fileName 资源文件路径
     * @return 文件输入流 {@link InputStream}
     */
    public static InputStream getResourceAsStream(String fileName) {
        for (ClassLoader classLoader : classLoader()) {
            InputStream resource = getResourceAsStream(classLoader, fileName);
            if (Objects.nonNull(resource)) {
                // The caller owns the returned stream and must close it.
                return resource;
            }
        }
        return null;
    }

    /**
     * 查找文件输入流
     *
     * @param classLoader 类加载器(可传入 <code>null</code>)
     * @param name 资源文件名
     * @return {@link InputStream}
     * @see ClassLoader#getResourceAsStream(String)
     */
    private static InputStream getResourceAsStream(ClassLoader classLoader, String name) {
        if (Objects.isNull(classLoader)) {
            return null;
        }
        InputStream is = classLoader.getResourceAsStream(name);
        // Same parent walk as getResource; returns null if no loader has it.
        return Objects.isNull(is) ? getResourceAsStream(classLoader.getParent(), name) : is;
    }

    /**
     * 获取 {@link Thread#getContextClassLoader()}
     *
     * @return 当前线程的 {@link ClassLoader}
     */
    public static ClassLoader currentThreadClassLoader() {
        return Thread.currentThread().getContextClassLoader();
    }

    /**
     * 获取 {@link ResourceUtils}加载器
     * <code>ResourceUtils.class.getClassLoader()</code>
     *
     * @return {@link ResourceUtils}加载器
     */
    public static ClassLoader resourceUtilsClassLoader() {
        return ResourceUtils.class.getClassLoader();
    }

    /**
     * {@link #currentThreadClassLoader()}及{@link #resourceUtilsClassLoader()}
     *
     * @return {@link ClassLoader}列表
     */
    public static ClassLoader[] classLoader() {
        // The context loader may be null; getResource skips null loaders.
        return new ClassLoader[]{currentThreadClassLoader(), resourceUtilsClassLoader()};
    }
}
