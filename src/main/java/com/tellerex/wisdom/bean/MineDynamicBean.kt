/*
 * Data record; only id and icon_local can be reassigned after construction.
 */
package com.tellerex.wisdom.bean

data class MineDynamicBean(
    var id: Int,
    var icon_local: Int,
    val icon_url: String,
    val mark_num: String,
    val name: String,
    val page_url: String
)
