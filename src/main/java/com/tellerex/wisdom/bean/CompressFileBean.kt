/*
 * Pairs a path string with an isNet flag and does no checking of either.
 */
package com.tellerex.wisdom.bean

data class CompressFileBean(
    var path:String,
    var isNet:Boolean
)
