/*
 * Holds two category lists; only user entries carry a can_delete flag.
 */
package com.tellerex.wisdom.bean

data class NewsCateBean(
    var sys_cat_list: List<SysCat>,
    var user_cat_list: List<UserCat>
) {
    data class SysCat(
        var id: Int,
        var name: String
    )

    /**
     * Same id and name as SysCat, plus can_delete.
     */
    data class UserCat(
        var can_delete: Boolean,
        var id: Int,
        var name: String
    )
}
