/*
 * Holds a list of published items, each with its publisher, image, counts, like state and type
 * ids.
 */
package com.tellerex.wisdom.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

data class UserAccountInfoListBean(
    var list: MutableList<X>
) {
    data class X(
        var face_url: String,
        var publisher_name: String,
        var btn_right_text: String,
        var can_del: Boolean,
        var code: String,
        var comment_count: Int,
        var has_liked: Boolean,
        var img_url: String,
        var like_count: Int,
        var name: String,
        var time: String,
        var type_id: Int,
        var type_name: String,
        var view_count_text: String,
        var info_type_id: Int,
        var status_id: Int
    ) : MultiItemEntity {
        /**
         * The multi-item adapter reads type_id as the view type, so items with different type_id
         * values can use different layouts.
         */
        override fun getItemType(): Int = type_id
    }
}
