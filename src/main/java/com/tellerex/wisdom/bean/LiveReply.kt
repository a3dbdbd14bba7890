/*
 * A chat reply extending ChatData, with mutable fields defaulting to zero or empty.
 */
package com.tellerex.wisdom.bean

import unnamed.ChatData

class LiveReply : ChatData() {
    var id: Int = 0
    var ts: Long = 0
    var content: String = ""
    var date: String = ""
    var nick_name: String = ""
    var user_code: String = ""
}
