/*
 * Models a live room's dynamic state, where code and msg wrap a Data payload of counts, replies,
 * products, red packet state and top users.
 */
package com.tellerex.wisdom.bean

data class LiveDynamicInfo(
    var code:Int,
    var data:Data,
    var msg:String
)
{
    /**
     * No field has a default, so every value must be supplied on construction.
     */
    data class Data(
        var comment_count:Int,
        var fan_count:Int,
        var list:List<LiveReply>,
        var order_count:String,
        var product_list:List<Product>,
        var red_packet:RedPacket,
        var room_user_count:Int,
        var top_user_list:List<LiveTopUser>,
        var is_live:Boolean

    )
    {
        data class Product(
            var code:String,
            var img_url:String,
            var name:String,
            var price:String
        )

        data class RedPacket(var code:String,var show:Boolean)
    }
}
