package unnamed

import com.tellerex.wisdom.bean.HomeDataBean

/**
 * Screen contract for home. The boolean methods toggle visibility.
 */
interface HomeView : BaseView {
    fun showNotice(msg : String)
    fun showRedPacket(name : String, imgUrl : String, code : String)
    fun showLoadingView(show : Boolean)
    fun showOpenPacket(title: String, msg: String)
    fun showErrorView(show : Boolean)
    fun showContentView(show : Boolean)
    fun showHomeData(data : HomeDataBean)
}
