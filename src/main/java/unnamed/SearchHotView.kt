/*
 * Declares a view contract with one callback that receives the whole hot-search bean at once.
 */
package unnamed

import com.tellerex.wisdom.bean.SearchHotDataBean

/**
 * The search entry page: receives the default and hot search words.
 */
interface SearchHotView : BaseMvpView {
    fun setSearchHotData(bean: SearchHotDataBean)
}
