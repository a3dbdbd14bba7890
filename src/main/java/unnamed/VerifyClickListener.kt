/*
 * Opens the company verification screen on every click, with no login check.
 */
package unnamed

import android.view.View

import com.tellerex.wisdom.mvp.ui.activity.CompanyVerificationAct

object VerifyClickListener : View.OnClickListener {

    override fun onClick(v: View?) {
        ActivityNavigator.startActivity(CompanyVerificationAct::class.java)
    }
}
