/*
 * Holds a list of short-video summaries with last_info_id; every count in X is a String, not a
 * number.
 */
package com.tellerex.wisdom.bean

data class ShortVideoBean(
    var last_info_id: Int,
    var list: List<X>
) {
data class X(
    var code: String,
    var has_liked: Boolean,
    var img_url: String,
    var like_count: String,
    var name: String,
    var view_count: String
)
}
