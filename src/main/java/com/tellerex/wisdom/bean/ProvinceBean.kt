/*
 * Three-level Gson tree: ProvinceBean holds City entries, which hold County entries. At each level
 * the JSON keys name, children and code fill areaname, data and id. mSelected has no annotation,
 * so Gson matches it by its field name.
 */
package com.tellerex.wisdom.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**城市的数据Bean
 */
data class ProvinceBean(
    /**
     * id,name,children对应
     */
    @SerializedName("name")
    val areaname: String,
    @SerializedName("children")
    val data: MutableList<City>,
    @SerializedName("code")
    val id: String,
    var mSelected: Boolean
) : Serializable {

    /**
     * Middle level of the tree; its data list holds County entries.
     */
    data class City(
        /**
         * id,name,children对应
         */
        @SerializedName("name")
        val areaname: String,
        @SerializedName("children")
        val data: MutableList<County>,
        @SerializedName("code")
        val id: String,
        var mSelected: Boolean
    ) : Serializable {

        /**
         * Leaf level with no children key, only name and code.
         */
        data class County(
            /**
             * id与name对应
             */
            @SerializedName("name")
            val areaname: String,
            @SerializedName("code")
            val id: String,
            var mSelected: Boolean
        ) : Serializable
    }
}
