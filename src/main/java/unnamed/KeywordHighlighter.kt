/*
 * Builds a SpannableString in which every occurrence of a keyword is colored, with case ignored.
 * Empty content or key returns the text without spans.
 */
package unnamed

import android.text.TextUtils
import androidx.core.content.ContextCompat
import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import java.util.Locale
import java.util.regex.Pattern

object KeywordHighlighter {

    /**
     * 标记内容里面的关键字
     */
    fun highlightKeyword(context: Context, content: String, key: String, colorId: Int): SpannableString {
        val ssb = SpannableString(content)
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(key)) return ssb
        // 第一：找内容中的所有关键字位置
        val lowerContent = content.toLowerCase(Locale.getDefault())
        val lowerKey = key.toLowerCase(Locale.getDefault())
        // Quoting makes regex characters in the key match literally.
        val pattern = Pattern.compile(Pattern.quote(lowerKey))
        val matcher = pattern.matcher(lowerContent)
        // 进行设置
        while (matcher.find()) {
            val start = matcher.start()
            val end = matcher.end()
            // Each match gets its own span object with the resolved color.
            ssb.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, colorId)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return ssb
    }
}
