/*
 * Callbacks for a registration screen: loading state, SMS-code errors, results, success and
 * countdown resets.
 */
package unnamed

interface RegisterView : BaseView {
    fun showLoading(isLoading: Boolean, msg: String)
    fun getSmsCodeError()
    fun showResult(code: Int, msg: String)
    fun registerSuccess()
    fun resetCountDown(millis: Long)
}
