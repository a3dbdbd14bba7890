package unnamed

import com.tellerex.wisdom.bean.HomeDataBean

/**
 * Screen contract for home. The boolean methods toggle visibility or sign-in state.
 */
interface HomeView : BaseView {
    fun showNotice(msg : String)
    fun showVersionUpdate(version : String, link : String, msg : String)
    fun setRedPacketVisible(show : Boolean)
    fun showOpenPacket(title: String, msg: String)
    fun setSignInState(isSign : Boolean)
    fun setMenuVisible(show : Boolean)
    fun showHomeData(data : HomeDataBean)
}
