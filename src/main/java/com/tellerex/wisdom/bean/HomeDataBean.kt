/*
 * Groups search-bar settings, a category list flagged per entry as selected, and nested
 * configuration with bottom icon entries.
 */
package com.tellerex.wisdom.bean

data class HomeDataBean(
    val srch_bg_color: String,
    val srch_right_icon_goto: Int,
    val srch_right_icon_url: String,
    val srch_right_icon_rediret_url: String,
    val srch_text: String,
    val top_cat_list: List<TopCat>,
    val sys_cfg: SysConf
){
    data class TopCat(val code: String, val name: String, val is_selected: Boolean)

    /**
     * Fields here are vars, unlike the read-only outer properties.
     */
    data class SysConf(
        var article_covert_img_url:String,
        var main_bottom_icon_list:List<MainBottomIcon>
    ){
        data class MainBottomIcon(var selected_img_url:String,var img_url:String,var name:String)
    }
}
