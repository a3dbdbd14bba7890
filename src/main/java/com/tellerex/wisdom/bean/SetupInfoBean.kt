/*
 * Groups three read-only nested records given together at construction; the class only holds data
 * and checks nothing.
 */
package com.tellerex.wisdom.bean

data class SetupInfoBean(val provision_file: ProvisionFile,
                         val startup_img_cfg: StartupImgCfg,
                         val android_ver: Version) {

    data class ProvisionFile(val cert_url: String, val community_rule_url: String, val private_policy_url: String,
                             val term_of_srv_url: String, val user_contract_url: String)

    data class StartupImgCfg(val img_list: List<String>, val interval_sec: Int, val ver_no: String)

    /**
     * The version and date are stored as plain strings, and nothing here parses or compares them.
     */
    data class Version(val ver_no: String, val date: String, val file_url: String, val is_hard_upgrade: Boolean)
}
