/*
 * Wraps one list of nested item records as a plain data holder with no logic of its own.
 */
package com.tellerex.wisdom.bean

data class PubManageListBean(
        var list: List<X>
) {
    /**
     * All ten fields are mutable vars, and each one counts in data-class equality.
     */
    data class X(
            var btn_right_text: String,
            var can_edit: Boolean,
            var code: String,
            var comment_count: Int,
            var forward_count: Int,
            var img_url: String,
            var name: String,
            var time: String,
            var view_count: Int,
            var type_id: Int
    )
}
