package cn.melneria.ad.oss.path;

import cn.melneria.ad.oss.autoconfigure.OssConfiguration;
import cn.melneria.ad.oss.autoconfigure.OssProperties;
import cn.melneria.ad.oss.emuns.BucketTypeEnum;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public interface KeyPath {
    String SEPARATOR = "/";

    List<String> paths();

    // 转为路径
    default String toPath() {
        return String.join(SEPARATOR, paths());
    }

    // 获取key
    default String key() {
        // The object key is the parts joined with "/", e.g. ["img","a.png"] gives "img/a.png".
        return toPath();
    }

    // 获取KeyPath的子集
    default KeyPath subPath(int beginIndex, int endIndex) {
        // The range is copied into a new DefaultKeyPath, so adding to the result leaves this path
        // unchanged.
        return new DefaultKeyPath().add(paths().subList(beginIndex, endIndex).toArray(new String[0]));
    }

    default KeyPath add(String... paths) {
        for (String path: paths) {
            paths().add(path);
        }

        return this;
    }

    static KeyPath of(BucketTypeEnum type, String first, String... more){
        return of(OssConfiguration.getBucket(type),first, more);
    }

    static KeyPath of(OssProperties.Bucket bucket, String first, String... more) {
        DefaultKeyPath keyPath = new DefaultKeyPath();

        // first未以bucket的key前缀开头时补上前缀
        String keyPrefix = (first.startsWith(SEPARATOR) ? SEPARATOR : "") + bucket.getKeyPrefix();
        // A leading slash on first is mirrored onto the prefix, so "/img/a" is tested against
        // "/img" for prefix "img", and "/a" becomes "/img/a". The prefix must be a whole segment:
        // "imgs/a" does not start with it.
        if (!first.equals(keyPrefix) && !first.startsWith(keyPrefix + SEPARATOR)) {
            keyPath.add(keyPrefix);
            first = StringUtils.removeStart(first, SEPARATOR);
        }
        keyPath.add(first);
        for (String path: more) {
            keyPath.add(path);
        }

        return keyPath;
    }

    default int size() {
        return paths().size();
    }

}
