/*
 * Holds one article's detail data in mutable fields, with an optional nested Adv of image URL and
 * product code; only adv may be null.
 */
package com.tellerex.wisdom.bean

data class ArticleDetailBean(
    var adv: Adv?,
    var btn_follow_bgcolor: String,
    var btn_follow_text: String,
    var follow_code: String,
    var has_fav: Boolean,
    var has_followed: Boolean,
    var has_liked: Boolean,
    var like_count: Int,
    var name: String,
    var publish_time: String,
    var publisher_face_url: String,
    var publisher_name: String,
    var publsher_code: String,
    var reply_count: Int,
    var text_url: String,
    var view_count: String,
    var category_name: String) {
    /**
     * Being a data class, Adv is compared and copied by its two fields inside ArticleDetailBean's
     * generated equals and copy.
     */
    data class Adv(
        var img_url: String,
        var product_code: String
    )
}
