/*
 * Holds live-room details: host profile, stream and playback URLs, status, fan and order counts,
 * and a list of top users.
 */
package com.tellerex.wisdom.bean

data class LiveDetailInfoBean(
    var fan_count: Int,
    var host_face_url: String,
    var host_name: String,
    var live_pull_url: String,
    var live_room_rt_info_url: String,
    var mall_code: String,
    var order_count: String,
    var playback_url: String,
    var room_id: String,
    var status_id: Int,
    var status_name: String,
    var top_user_list: List<LiveTopUser>
)
