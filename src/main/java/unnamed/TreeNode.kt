/*
 * Links are held both ways, parent upward and children downward. level is derived by walking up,
 * so it follows any change of parent.
 */
package unnamed

/**
 * A node of a tree shown by TreeAdapter: its key, the text shown, the data it stands for and its
 * children. A node without children is a leaf; only leaves are selected.
 */
class TreeNode<K, D>(val id: K, val name: String, val data: D) {
    /**
     * Adding a node to children does not set this. The caller must set both sides, or level and
     * TreeAdapter will treat the node as a root.
     */
    var parent: TreeNode<K, D>? = null
    val children: MutableList<TreeNode<K, D>> = mutableListOf()
    var isExpand = false
    private var selected = false

    /**
     * 0 for a root node.
     */
    val level: Int
        get() = if (parent == null) 0 else parent!!.level + 1

    fun isLeaf() = children.isEmpty()

    fun isSelected() = selected

    fun setSelected(selected: Boolean) {
        this.selected = selected
    }
}
