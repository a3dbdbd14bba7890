/*
 * Data class with mutable vars that holds two lists, one of nested Banner entries and one of
 * nested Order entries.
 */
package com.tellerex.wisdom.bean

data class HotInfoBean(
    var banner_list: List<Banner>,
    var order_list: List<Order>
)
{
    /**
     * One element of banner_list; none of its fields is nullable.
     */
    data class Banner(
        var info_type_id: Int,
        var code: String,
        var img_url: String,
        var name: String,
        var type: String,
        var type_id: Int
    )

    /**
     * One element of order_list; its color and mark fields are plain strings.
     */
    data class Order(
        var is_bold: Boolean,
        var info_type_id: Int,
        var code: String,
        var left_no_color: String,
        var name: String,
        var no: String,
        var right_mark_color: String,
        var right_mark_text: String,
        var type: String,
        var type_id: Int,
        var view_count: Int
    )
}
