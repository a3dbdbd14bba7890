/*
 * Holds a comment thread that Gson reads from JSON. Top is the top comment, with the users who
 * liked it and its source. The list holds the replies as X entries, and each reply may carry a
 * ParentComment. With no @SerializedName, each property reads the JSON key spelled exactly like
 * the property, so renaming a property stops that value from being parsed.
 */
package com.tellerex.wisdom.bean

import com.google.gson.annotations.SerializedName

/**
 * top_title, has_liked and can_liked also appear inside Top; the top-level copies and the nested
 * copies are filled from their own keys, independently of each other.
 */
data class CommentReplyBean(var list:MutableList<X>, var top:Top,
                            var top_title:String, var has_liked:Boolean, var can_liked:Boolean) {

    data class Top (
                    var top_title: String,
                    var has_liked: Boolean,
                    var can_liked: Boolean,
                    var has_followed: Boolean,
                    var btn_follow_color: String,
                    var btn_follow_text: String,
                    var can_follow: Boolean,
                    var can_like: Boolean,
                    var code: Int,
                    var follow_code: String,
                    var follow_text: String,
                    var is_pubisher: Boolean,
                    var like_count: Int,
                    var like_count_text: String,
                    var like_user_list: MutableList<LikeUser>,
                    var reply_count: Int,
                    var source_info: SourceInfo,
                    var text: String,
                    var time: String,
                    var user_face_url: String,
                    var user_name: String
    ){
        data class SourceInfo (
                                var code: String,
                                var cover_img_url: String,
                                var name: String,
                                var type_id: Int,
                                var type_name: String)


        data class LikeUser (
                             var code: String,
                             var face_url: String)

    }

    /**
     * name accepts either the "name" or the "user_name" key, and Gson writes it back as "name".
     */
    data class X (var can_likd: Boolean,
                     var code: String,
                     var face_url: String,
                     var has_liked: Boolean,
                     var is_writer: Boolean,
                     var like_count: Int,
                      @SerializedName(value = "name", alternate = ["user_name"])var name: String,
                     var text: String,
                     var time: String,
                     var user_code: String,
                      var parent_comment: ParentComment?)

    /**
     * An X's parent_comment is null when the JSON omits that key or sets it to null.
     */
    data class ParentComment (
                              var text: String,
                              var user_code: String,
                              var user_name: String)
}
