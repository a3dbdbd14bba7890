/*
 * Every field defaults to an empty string or 0, so an instance can be built with no arguments and
 * filled in later.
 */
package com.tellerex.wisdom.bean

data class EdtInfoBean(
    var area_code: String = "",
    var area_name: String = "",
    var birthday: String = "",
    var city_code: String = "",
    var district_code: String = "",
    var face_url: String = "",
    var intro: String = "",
    var nickname: String = "",
    var prov_code: String = "",
    var sex: String = "",
    var sex_id: Int = 0,
    var username:String =""
)
