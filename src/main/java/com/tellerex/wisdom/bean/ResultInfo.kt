package com.tellerex.wisdom.bean

/**
 * data defaults to null, so readers must null-check it whatever status holds.
 */
class ResultInfo<T> {
    // 返回数据
    var data: T? = null
    // 返回状态
    var status = 0
    // 返回信息
    var msg = ""
}
