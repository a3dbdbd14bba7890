/*
 * Declares the callbacks for publishing a short video: the nearby list, success, a loading tip
 * with its text, and a coded result message.
 */
package unnamed

import com.tellerex.wisdom.bean.NearListBean

interface PubShortVideoView : BaseView {
    fun setNearbyList(nearbyList: MutableList<NearListBean>)
    fun pubSuccess()

    /**
     * msg is the text of the loading tip.
     */
    fun showLoading(show: Boolean, msg: String)

    /**
     * code 0 is success, 1 failure.
     */
    fun showResult(code: Int, msg: String)
}
