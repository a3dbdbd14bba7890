/*
 * Contract a presenter uses to drive a live-room screen. It pushes comments, room info, top users,
 * goods, red-packet states and error or end-of-live messages into the view. The only value it
 * reads back is a Long from getLastTs. Red packets arrive through three separate calls:
 * showRedPacket, setRedPacket and showOpenPacket.
 */
package unnamed

import com.tellerex.wisdom.bean.LiveDetailInfoBean
import com.tellerex.wisdom.bean.LiveDynamicInfo
import com.tellerex.wisdom.bean.LiveReply
import com.tellerex.wisdom.bean.LiveTopUser

interface LiveDetailView : BaseView {
    /**
     * 设置评论
     */
    fun setCommentList(list: List<LiveReply>)

    /**
     * 获取最后时间
     */
    fun getLastTs(): Long

    /**
     * 设置直播间信息
     */
    fun setInfo(info: LiveDetailInfoBean)

    /**
     * 设置顶部用户列表
     */
    fun setTopUserList(topUserList: List<LiveTopUser>)

    /**
     * 设置商品列表
     */
    fun setGoodsList(goods: List<LiveDynamicInfo.Data.Product>)

    /**
     * 显示商品列表
     */
    fun showGoodsList(show: Boolean)

    /**
     * 显示红包
     */
    fun showRedPacket(redPacket: LiveDynamicInfo.Data.RedPacket)

    /**
     * 设置红包显示
     */
    fun setRedPacket(name: String, coverUrl: String, code: String)

    /**
     *显示打开包
     */
    fun showOpenPacket(name: String, description: String)

    /**
     * 清除输入
     */
    fun clearInput()

    /**
     * 错误提示
     */
    fun showErrorTip(msg: String)

    /**
     * 显示结束pop
     */
    fun showLiveEndPop(msg: String)
}
