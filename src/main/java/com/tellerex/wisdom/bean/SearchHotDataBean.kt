/*
 * Pairs one text value with a list of keyword records; all fields are read-only.
 */
package com.tellerex.wisdom.bean

data class SearchHotDataBean(
        val input_dft_text: String,
        val list: List<X>) {

    data class X(
            val keyword: String,
            val mark_color: String,
            val mark_name: String
    )
}
