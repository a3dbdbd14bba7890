/*
 * Builds each chat row in code as a single TextView, with no layout file, and binds a reply by
 * joining its nickname and content with a full-width colon.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tellerex.wisdom.bean.LiveReply

/**
 * Chat rows of the live room: "name：text" in white on a dark strip, one per reply.
 */
class LiveReplyAdapter(private val context: Context, list: MutableList<LiveReply>) :
    ChatItem<LiveReply>(list) {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val textView = TextView(context)
        // Wrap content keeps each strip only as wide as its text rather than as wide as the whole
        // list.
        textView.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        textView.setTextColor(Color.WHITE)
        textView.textSize = 14f
        // #33000000 is black with alpha 0x33, a faint see-through strip behind the white text.
        textView.setBackgroundColor(Color.parseColor("#33000000"))
        textView.setPadding(DensityUtils.dp2px(8f), DensityUtils.dp2px(4f), DensityUtils.dp2px(8f), DensityUtils.dp2px(4f))
        return object : RecyclerView.ViewHolder(textView) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, data: LiveReply, position: Int) {
        (holder.itemView as TextView).text = "${data.nick_name}：${data.content}"
    }
}
