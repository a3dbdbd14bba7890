/*
 * Receives from InfoMainPresenter the server's follow state, the parsed account info and result
 * messages, which the presenter sends with code 1 on failure.
 */
package unnamed

import com.tellerex.wisdom.bean.UserAccountInfo

/**
 * View side of a user's profile page (InfoMainAct), fed by InfoMainPresenter.
 */
interface InfoMainView : BaseView {
    fun setFollowResult(followed: Boolean)

    fun setInfoData(bean: UserAccountInfo)

    fun showResult(resultCode: Int, msg: String)
}
