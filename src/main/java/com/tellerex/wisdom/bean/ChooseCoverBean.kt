/*
 * Describes a selectable cover path as a multi-type adapter item whose view type is type.
 */
package com.tellerex.wisdom.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

data class ChooseCoverBean(
    var type: Int,
    var path: String,
    var isSelected: Boolean

) : MultiItemEntity {
    override fun getItemType(): Int {
        return type
    }
}
