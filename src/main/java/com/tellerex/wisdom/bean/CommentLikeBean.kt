/*
 * Pairs a face image URL with a code for one comment like.
 */
package com.tellerex.wisdom.bean

data class CommentLikeBean(
        val face_url:String,
        val code: String)
