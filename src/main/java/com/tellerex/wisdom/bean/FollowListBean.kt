/*
 * Holds a list of entries whose every field, counts and colours included, is a plain String.
 */
package com.tellerex.wisdom.bean

data class FollowListBean(

    var list: List<X>

){
    data class X(

        var code: String,
        var face_url: String,
        var follow_count: String,
        var name: String,
        var right_text: String,
        var right_text_color: String,
        var title: String

    )
}
