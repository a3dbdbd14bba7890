package unnamed

/**
 * Screen contract for SMS-code login: loading state, SMS code errors, results and the resend
 * countdown.
 */
interface LoginView : BaseView {
    fun showLoading(z: Boolean, msg: String)
    fun getSmsCodeError()
    fun showResult(i: Int, msg: String)
    fun loginSuccess()
    fun resetCountDown(l: Long)
}
