/*
 * Holds one page of comments with a total reply count; each comment carries author, text, like
 * state and counts, plus an optional nested first reply.
 */
package com.tellerex.wisdom.bean

data class InfoCommentBean(
    var list: List<Comment>,
    var total_reply: Int
) {

    data class Comment(
        var can_likd: Boolean,
        var code: Int,
        var first_reply: FirstReply?,
        var has_liked: Boolean,
        var like_count: Int,
        var reply_code: Int,
        var reply_count: Int,
        var view_reply_text: String,
        var text: String,
        var time: String,
        var user_code: String,
        var user_face_url: String,
        var user_name: String,
        var info_reply_count: Int
    ) {
        /**
         * All fields have defaults, so a FirstReply can be created with no arguments.
         */
        data class FirstReply(
            var code: Int = 0,
            var is_writer: Boolean = false,
            var text: String = "",
            var user_code: String = "",
            var user_name: String = ""
        )
    }
}
