package cn.melneria.ad.common.lang.util;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.multimap.ArrayListValuedHashMap;

/**
 * 树工具类
 *
 */
public class TreeUtils {

    private TreeUtils() {

    }

    /**
     * 树形节点生成的需要实现的接口
     */
    public interface TreeNode<T extends TreeNode> {

        /**
         * 根ID
         */
        Long ROOT_ID = 0L;

        /**
         * 获取节点ID
         *
         * @return 节点ID
         */
        Long getId();

        /**
         * 获取上级节点ID
         *
         * @return 上级节点ID
         */
        Long getParentId();

        /**
         * 设置下级节点
         *
         * @param children 下级节点
         */
        void setChildren(List<T> children);
    }

    /**
     * 将 <code>list</code> 转成树形结构
     *
     * @param list 待转换的节点列表
     * @param <T>  泛型，必须继承树形接口 {@link TreeNode}
     * @return 树形结构
     * @see #makeTree(List, boolean)
     */
    public static <T extends TreeNode> List<T> makeTree(List<T> list) {
        return makeTree(list, true);
    }

    /**
     * 将 <code>list</code> 转成树形结构
     *
     * @param list          待转换的节点列表
     * @param emptyChildren 是否初始化加载 <code>children</code> 节点，如果 <code>true</code> 则当没有下级时
     *                      会初始化下级节点为空的数组 <code>ArrayList</code> <br>
     *                      当为 <code>false</code> 当没有下级时 <code>children</code> 节点为空
     * @param <T>           泛型，必须继承树形接口 {@link TreeNode}
     * @return 树形结构
     * @see #getChildren(long, ArrayListValuedHashMap, boolean)
     */
    public static <T extends TreeNode> List<T> makeTree(List<T> list, boolean emptyChildren) {
        // parentId 和对应List的Map
        ArrayListValuedHashMap<Long, T> map = new ArrayListValuedHashMap<>();
        for (T node : list) {
            // Nodes are grouped by parent id; a null parent id is stored under a null key.
            map.put(node.getParentId(), node);
        }

        // Only nodes whose parent is ROOT_ID become roots; nodes whose parent is missing from the
        // list are dropped.
        return getChildren(TreeNode.ROOT_ID, map, emptyChildren);
    }

    /**
     * 将 <code>map</code> 中的 <code>list</code> 节点作为 <code>parentId</code> 的下级节点
     * 提取出来
     *
     * @param parentId      父级节点id
     * @param map           parentId 和对应List的Map，数据来源  <code>makeTree(List, boolean)</code>
     * @param emptyChildren 是否初始化加载 <code>children</code> 节点 {@link TreeNode#setChildren(List)}<br>
     *                      如果 <code>true</code> 则当没有下级时 {@link TreeNode#setChildren(List)}
     *                      会初始化下级节点为空的数组 <code>ArrayList</code> <br>
     *                      当为 <code>false</code> 当没有下级时 <code>children</code> 节点为空
     * @param <T>           泛型，必须继承树形接口 {@link TreeNode}
     * @return 以 <code>parentId</code> 为父级节点的 <code>map</code> 中的对应 <code>list</code> 节点
     */
    private static <T extends TreeNode> List<T> getChildren(long parentId, ArrayListValuedHashMap<Long, T> map, boolean emptyChildren) {
        // ArrayListValuedHashMap.get returns a live view list, so the returned children list is
        // backed by the map.
        List<T> children = map.get(parentId);
        if (children == null || children.isEmpty()) {
            return emptyChildren ? new ArrayList<>() : null;
        }
        // Recursion has no cycle guard; a node that is its own ancestor overflows the stack.
        for (T node : children) node.setChildren(getChildren(node.getId(), map, emptyChildren));
        return children;
    }
}
