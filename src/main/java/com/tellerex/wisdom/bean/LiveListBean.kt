/*
 * Models a page of live rooms, where total_count is stored separately from the size of list.
 */
package com.tellerex.wisdom.bean

data class LiveListBean(
    var list: List<DataList>,
    var total_count:Int
){
    /**
     * One room entry; none of its twelve fields has a default.
     */
    data class DataList(
        var created_date:String,
        var host_face:String,
        var host_name:String,
        var id:String,
        var img_url:String,
        var is_live:Boolean,
        var name:String,
        var view_count:Int,
        var live_admin_show:Boolean,
        var live_admin_text:String,
        var live_admin_icon_url:String,
        var admin_url:String
    )
}
