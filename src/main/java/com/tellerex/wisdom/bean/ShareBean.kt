package com.tellerex.wisdom.bean

/**
 * Every field has a default, so an instance can be created empty and filled later.
 */
class ShareBean {
    // 是否显示分享至 菜单
    var showMenu = false
    // 类型 id
    var typeId = 0
    // 看点关联码
    var strCode = ""
    // 转发内容
    var strTitle = ""
}
