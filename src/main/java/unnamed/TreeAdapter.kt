/*
 * Keeps the whole tree flattened depth-first in allNodes and derives the rows actually shown from
 * each node's ancestors' expand flags. addNodes, and every tap on a node with children, rebuild
 * those rows and redraw the whole list. Each row is indented by its level and shows an open or
 * closed icon unless the node is a leaf.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tellerex.wisdom.R

/**
 * Shows a tree as an indented list: a tap on a node with children opens or closes it, and every
 * tap is reported to the click listener. Nodes above defaultExpandLevel start open.
 */
class TreeAdapter<K, D>(
    recyclerView: RecyclerView,
    private val context: Context,
    nodes: MutableList<TreeNode<K, D>>,
    private val defaultExpandLevel: Int,
    private val iconExpand: Int,
    private val iconCollapse: Int
) : RecyclerView.Adapter<TreeAdapter.NodeHolder>() {

    class NodeHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.mIvIcon)
        val name: TextView = view.findViewById(R.id.mTvName)
    }

    /**
     * Every node of the tree, in display order, shown or not.
     */
    val allNodes: MutableList<TreeNode<K, D>> = mutableListOf()
    /**
     * The rows actually shown, a subsequence of allNodes in the same order. Adapter positions
     * index this list.
     */
    private val visibleNodes: MutableList<TreeNode<K, D>> = mutableListOf()
    private var onTreeNodeClickListener: ((TreeNode<K, D>, Int) -> Unit)? = null

    init {
        addNodes(0, nodes)
    }

    fun setOnTreeNodeClickListener(listener: (node: TreeNode<K, D>, position: Int) -> Unit) {
        onTreeNodeClickListener = listener
    }

    /**
     * Adds root nodes (with their children) before the root at index.
     */
    fun addNodes(index: Int, nodes: List<TreeNode<K, D>>) {
        // Only the nodes passed in are reset to their default expansion; nodes already present
        // keep their current state.
        nodes.forEach { expandToDefault(it) }
        // Roots are collected again from the current list by parent == null, so the nodes passed
        // in should be roots.
        val roots = allNodes.filter { it.parent == null }.toMutableList()
        // index is clamped: with 3 roots, 10 appends at 3 and -1 inserts at 0.
        roots.addAll(index.coerceIn(0, roots.size), nodes)
        allNodes.clear()
        // Rebuilt in pre-order, with each node followed by its subtree, so children always come
        // right after their parent.
        roots.forEach { flatten(it) }
        refreshVisibleNodes()
        notifyDataSetChanged()
    }

    private fun expandToDefault(node: TreeNode<K, D>) {
        // With defaultExpandLevel 1, roots (level 0) start open and level-1 nodes start closed, so
        // the roots and their children show. With 0, only the roots show.
        node.isExpand = node.level < defaultExpandLevel
        node.children.forEach { expandToDefault(it) }
    }

    private fun flatten(node: TreeNode<K, D>) {
        allNodes.add(node)
        node.children.forEach { flatten(it) }
    }

    private fun refreshVisibleNodes() {
        visibleNodes.clear()
        allNodes.forEach { node ->
            var parent = node.parent
            // Climbs while the ancestors are open. Reaching null means every ancestor is expanded,
            // so the node is shown, and roots are always shown.
            while (parent != null && parent.isExpand) {
                parent = parent.parent
            }
            if (parent == null) {
                visibleNodes.add(node)
            }
        }
    }

    override fun getItemCount() = visibleNodes.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NodeHolder {
        return NodeHolder(LayoutInflater.from(context).inflate(R.layout.item_tree_node, parent, false))
    }

    override fun onBindViewHolder(holder: NodeHolder, position: Int) {
        val node = visibleNodes[position]
        // Left padding grows by 20dp per level, so a level-2 node starts at 55dp.
        holder.itemView.setPadding(DensityUtils.dp2px(15f + 20f * node.level), 0, DensityUtils.dp2px(15f), 0)
        if (node.isLeaf()) {
            // INVISIBLE, not GONE, keeps the icon's space, so a leaf's name lines up with its
            // siblings.
            holder.icon.visibility = View.INVISIBLE
        } else {
            holder.icon.visibility = View.VISIBLE
            holder.icon.setImageResource(if (node.isExpand) iconExpand else iconCollapse)
        }
        holder.name.text = node.name
        // 选中的分类以蓝色显示
        holder.name.setTextColor(Color.parseColor(if (node.isSelected()) "#2A70FF" else "#333333"))
        holder.itemView.setOnClickListener {
            // Read at tap time because expanding or collapsing shifts rows. A negative value means
            // the holder has no current position, and the tap is ignored.
            val pos = holder.adapterPosition
            if (pos < 0) return@setOnClickListener
            val clicked = visibleNodes[pos]
            if (!clicked.isLeaf()) {
                clicked.isExpand = !clicked.isExpand
                refreshVisibleNodes()
                notifyDataSetChanged()
            }
            // Called after the toggle, so the listener sees the new isExpand, and pos is the row
            // that was tapped before the refresh.
            onTreeNodeClickListener?.invoke(clicked, pos)
        }
    }
}
