/*
 * Extends the base MVP view contract with one callback that delivers banner items.
 */
package unnamed

import com.tellerex.wisdom.bean.HotInfoBean

/**
 * The hot list page: a banner above the list.
 */
interface HotView : BaseMvpView {
    fun setBannerData(list: List<HotInfoBean.Banner>)
}
