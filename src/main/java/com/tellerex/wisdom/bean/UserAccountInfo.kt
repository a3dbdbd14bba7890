/*
 * Holds a user's profile: counts, avatar, name, intro, follow state and which buttons to show.
 */
package com.tellerex.wisdom.bean

/**
 * Every property is a non-null var.
 */
data class UserAccountInfo(
    var be_liked_count: Int,
    var btn_certificate_show: Boolean,
    var btn_edit_show: Boolean,
    var btn_follow_show: Boolean,
    var btn_follow_text: String,
    var code: String,
    var face_url: String,
    var follow_from_count: Int,
    var follow_to_count: Int,
    var has_followed: Boolean,
    var name: String,
    var publish_count: Int,
    var intro: String
)
