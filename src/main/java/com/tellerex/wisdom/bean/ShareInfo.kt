/*
 * Plain mutable data holder for a share's title, description, logo and link.
 */
package com.tellerex.wisdom.bean

data class ShareInfo(
    var description: String,
    var logo_url: String,
    var share_url: String,
    var title: String
)
