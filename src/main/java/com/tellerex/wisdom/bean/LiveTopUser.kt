/*
 * Data record holding a user's code and face_url string.
 */
package com.tellerex.wisdom.bean

data class LiveTopUser(
    var code: String,
    var face_url: String
)
