/*
 * Holds img_count and a list of images, each paired with img_sm_url.
 */
package com.tellerex.wisdom.bean

data class UploadFileBean(
    var img_count: Int,
    var list: List<X>
) {
    data class X(
        var img_sm_url: String,
        var img_url: String
    )
}
