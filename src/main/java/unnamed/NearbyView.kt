package unnamed

import com.tellerex.wisdom.bean.NearListBean

interface NearbyView : BaseView {
    fun setNearbyList(nearbyList: MutableList<NearListBean>)
    fun pubSuccess()

    /**
     * The size arrives as preformatted text, not a number.
     */
    fun showLoading(loadingVisible: Boolean, nearbyListSize: String)

    /**
     * Visibility here is an Int, unlike the Boolean in showLoading.
     */
    fun showResult(resultVisible: Int, result: String)
}
