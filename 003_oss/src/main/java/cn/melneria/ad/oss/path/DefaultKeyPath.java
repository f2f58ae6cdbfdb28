/*
 * A KeyPath backed by a growable list, which the default add methods append segments to.
 */
package cn.melneria.ad.oss.path;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description Key的默认路径
 */
public class DefaultKeyPath implements KeyPath {
    private final List<String> paths = new ArrayList<>();

    @Override
    public List<String> paths() {
        // Returns the field itself, so appended segments persist.
        return paths;
    }

    @Override
    public String toString() {
        return toPath();
    }
}
