/*
 * Runs an SMS-resend countdown on a TextView. startCountdown starts a timer that ticks every
 * second, and each tick shows the remaining whole seconds. When the timer finishes, it re-enables
 * the view with retry text and full opacity.
 */
package unnamed

import android.content.Context
import android.os.CountDownTimer
import android.widget.TextView

import com.tellerex.wisdom.R

object SmsCountdownHelper {

    private var activeTimer: CountDownTimer? = null

    fun startCountdown(context: Context, view: TextView, time: Long) {
        // time serves as the total duration, and the running timer is kept in activeTimer.
        activeTimer = SmsCountdownTimer(view, context, time, time, 1000).apply {
            start()
        }
    }

    class SmsCountdownTimer(private val view: TextView, private val context: Context, time: Long, millisInFuture: Long, countDownInterval: Long)
        : CountDownTimer(millisInFuture, countDownInterval) {
        override fun onFinish() {
            view.isEnabled = true
            view.text = context.getString(R.string.register_verify_sms_retry)
            view.alpha = 1f
        }

        override fun onTick(millisUntilFinished: Long) {
            // Integer division floors, so 59,400 ms left shows 59.
            val str = String.format(context.getString(R.string.register_verify_sms_retry_format), millisUntilFinished / 1000)
            view.text = str
        }
    }
}
