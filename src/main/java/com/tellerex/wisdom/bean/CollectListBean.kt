/*
 * Models a page of collected entries with their total count; each entry implements MultiItemEntity
 * so a multi-type adapter can pick a layout per entry, and has a mutable isSelected flag that
 * starts false.
 */
package com.tellerex.wisdom.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

data class CollectListBean(

        var list: List<X>,
        var total_count: Int

) {
    data class X(
            var code: String,
            var comment_count: Int,
            var forward_count: Int,
            var has_liked: Boolean,
            var img_url: String,
            var like_count: Int,
            var name: String,
            var publisher_face_url: String,
            var publisher_name: String,
            var source_info: SourceInfo?,
            var time: String,
            var type_id: Int,
            var view_count: Int,
            var info_type_id: Int,
            var view_count_str: String,

            var isSelected: Boolean = false
    ) : MultiItemEntity

    {
        // The source's type wins when source_info exists: source type 3 with own type 1 gives 3,
        // while a null source_info gives 1.
        override fun getItemType(): Int = source_info?.info_type_id
                ?: info_type_id

        data class SourceInfo(
                var code: String,
                var img_url: String,
                var name: String,
                var info_type_id: Int
        )
    }


}
