/*
 * Recursive tree node: nodes holds its child nodes and is the only nullable field.
 */
package com.tellerex.wisdom.bean

data class InfoCateTree(
    var code: String,
    var nodeId: Int,
    var nodes: List<InfoCateTree>?,
    var text: String,
    var parent: String
)
