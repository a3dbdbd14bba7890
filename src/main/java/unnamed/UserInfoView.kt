package unnamed

import com.tellerex.wisdom.bean.EdtInfoBean

/**
 * Callbacks a presenter uses to show user details, the avatar, loading and results.
 */
interface UserInfoView : BaseView {
    fun setInfo(info: EdtInfoBean)
    fun setAvatar(avatar: String)
    fun showLoading(isLoading: Boolean, msg: String)
    fun showResult(code: Int, msg: String)
}
