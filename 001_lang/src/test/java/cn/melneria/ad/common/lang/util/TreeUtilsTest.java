/*
 * Checks TreeUtils.makeTree with a Node type that exposes id, parentId and a children setter:
 * nodes hang under the node whose id equals their parentId whatever the input order, and a node
 * whose parent id 99 matches no node is not returned as a root.
 */
package cn.melneria.ad.common.lang.util;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.List;

import org.junit.jupiter.api.Test;

class TreeUtilsTest {

    static class Node implements TreeUtils.TreeNode<Node> {
        final Long id;
        final Long parentId;
        List<Node> children;

        Node(long id, long parentId) {
            this.id = id;
            this.parentId = parentId;
        }

        @Override
        public Long getId() {
            return id;
        }

        @Override
        public Long getParentId() {
            return parentId;
        }

        @Override
        public void setChildren(List<Node> children) {
            this.children = children;
        }
    }

    @Test
    void makeTreeHangsNodesUnderTheirParents() {
        Node root = new Node(1, 0);
        Node child = new Node(2, 1);
        Node grandChild = new Node(3, 2);
        Node orphan = new Node(4, 99);

        assertThat(TreeUtils.makeTree(List.of(grandChild, child, orphan, root))).containsExactly(root);
        assertThat(root.children).containsExactly(child);
        assertThat(child.children).containsExactly(grandChild);
        // A leaf is expected to get an empty children list rather than null.
        assertThat(grandChild.children).isEmpty();

        // Rebuilding from root and child with false sets child's children back to null, although
        // the first call had filled it, so with this flag leaves get null instead of an empty
        // list.
        TreeUtils.makeTree(List.of(root, child), false);
        assertThat(child.children).isNull();
    }
}
