/*
 * Carries certification details and submit-button display settings in mutable fields; img_list is
 * a non-null list of strings.
 */
package com.tellerex.wisdom.bean

data class CertifyInfoBean(
    var btn_submit_bg_color: String,
    var btn_submit_enable: Boolean,
    var btn_submit_text: String,
    var img_list: List<String>,
    var is_certified: Boolean,
    var name: String,
    var no: String,
    var type_id: Int,
    var type_name: String
)
