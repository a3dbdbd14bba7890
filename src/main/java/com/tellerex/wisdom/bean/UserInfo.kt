package com.tellerex.wisdom.bean

/**
 * face_url	    头像
 * name	        名字
 * token	    附带token
 * cert_text	认证说明
 * cert_text_color	认证颜色
 * publish_count	发布数量
 * follow_count	    关注数量
 * fan_count	    粉丝数量
 * */
data class UserInfo(
        var face_url: String = "",
        var name: String = "",
        val token: String = "",
        val user_code: String = "",
        val publish_count: Int = 0,
        val follow_count: Int = 0,
        val fan_count: Int = 0,
        val cert_text: String = "",
        val cert_text_color: String = "",
        val is_logined: Boolean = false,
        val is_certified: Boolean,
        val ex_admin: List<MineDynamicBean>?,
        val feed_back_url: String = ""
)
