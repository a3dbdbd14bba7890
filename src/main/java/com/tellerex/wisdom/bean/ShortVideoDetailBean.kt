/*
 * Holds detailed short-video entries plus video_count; each item combines the video's URLs, its
 * publisher, and the viewer's has_liked and has_followed flags.
 */
package com.tellerex.wisdom.bean

data class ShortVideoDetailBean(
    var list: List<ShortVideoDetailItem>,
    var video_count: Int
) {
    /**
     * like_count, reply_count and view_count are Int here, but comment_count is a String, unlike
     * ShortVideoBean.X, whose counts are all strings.
     */
    data class ShortVideoDetailItem(
        var code: String,
        var has_followed: Boolean,
        var has_liked: Boolean,
        var img_url: String,
        var is_cur: Boolean,
        var like_count: Int,
        var name: String,
        var reply_count: Int,
        var video_url: String,
        var view_count: Int,
        var realUrl: String,//真实地址
        var publisher_face_url :String,
        var publisher_name:String,
        var publisher_follow_code: String,
        var comment_count: String
    )
}
