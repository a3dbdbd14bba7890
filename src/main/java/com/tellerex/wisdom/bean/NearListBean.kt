/*
 * Read-only record of three strings plus lat and lng as Doubles.
 */
package com.tellerex.wisdom.bean

data class NearListBean(
val name:String,
val distance:String,
val addr:String,
        val lat:Double,
        val lng:Double
)
