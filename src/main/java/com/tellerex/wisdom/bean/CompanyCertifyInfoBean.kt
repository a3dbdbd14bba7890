/*
 * Holds certification details as plain mutable values: submit-button text, colour and enabled
 * flag, a certified flag, a policy URL and a nested profile with base identity fields and a list
 * of extra image entries.
 */
package com.tellerex.wisdom.bean

data class CompanyCertifyInfoBean(
    var apply_desc: String,
    var btn_submit_bg_color: String,
    var btn_submit_enable: Boolean,
    var btn_submit_text: String,
    var is_certified: Boolean,
    var privacy_policy_url: String,
    var profile: Profile
) {
    data class Profile(
        var base_info: BaseInfo,
        var ext_info_list:List<ExtInfo>
    ) {
        data class BaseInfo(
            var img_url: String,
            var name: String,
            var no: String
        )
        /**
         * Each extra entry keeps both img_url and img_path as separate strings with no rule
         * linking them.
         */
        data class ExtInfo(
            var name:String,
            var img_url:String,
            var img_path:String
        )
    }
}
