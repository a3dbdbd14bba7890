/*
 * Driven by LoginPresenter: showLoading brackets each request, resetCountDown follows a sent code
 * and loginSuccess comes after a delay.
 */
package unnamed

/**
 * Screen contract for SMS-code login: loading state, SMS code errors, results and the resend
 * countdown.
 */
interface LoginView : BaseView {
    fun showLoading(show: Boolean, msg: String)
    fun getSmsCodeError()
    fun showResult(code: Int, msg: String)
    fun loginSuccess()
    fun resetCountDown(millis: Long)
}
