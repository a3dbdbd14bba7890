/*
 * MinePresenter passes refresh as true after every fresh load from the server.
 */
package unnamed

import com.tellerex.wisdom.bean.UserInfo

/**
 * The mine tab: shows the user's header, counts and extra menu entries.
 */
interface MineView : BaseView {
    fun showUserInfo(bean: UserInfo, refresh: Boolean)
}
