/*
 * Holds a page of home feed entries plus a last_info_id value, with each entry and its nested rows
 * typed as a Kotlin data class. Each entry implements MultiItemEntity, so a multi-type adapter can
 * choose its layout from the entry itself.
 */
package com.tellerex.wisdom.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

data class HomeInfoListBean(
    var info_list: List<Info>,
    var last_info_id: Int
) {
    data class Info(
        var code: String,
        var img_url: String,
        var left_mark: String,
        var left_mark_color: String,
        var list: MutableList<X>,
        var name: String,
        var publisher: String,
        var time: String,
        var type_id: Int,
        var type_name: String,
        var info_type_id: Int,
        var img_url_list: MutableList<String>,
        var more_text: String,
        var more_category_code: String,
        var sub_title: String,
        var page_url: String,
        var view_count: String
    ) : MultiItemEntity {
        /**
         * The view type is type_id unchanged, so entries sharing a type_id get the same layout.
         */
        override fun getItemType(): Int = this.type_id
        /**
         * Type of the entries held in an Info's list field.
         */
        data class X(
            var btn_color: String,
            var btn_text: String,
            var can_follow: Boolean,
            var code: String,
            var face_url: String,
            var name: String,
            var sub_name: String,
            var info_type_id: Int,
            var img_url: String,
            var publisher: String,
            var time: String
        )
    }
}
