/*
 * Opens the fans screen when the stored is_login flag is true and goes to the login screen
 * otherwise, as one shared stateless listener.
 */
package unnamed

import android.view.View

import com.tellerex.wisdom.mvp.ui.activity.FansAct
import com.tellerex.wisdom.mvp.ui.activity.LoginAct

object FansClickListener : View.OnClickListener {

    override fun onClick(v: View?) {
        if (SpUtils.getBoolean("is_login", false)) {
            // 用户已登录
            ActivityNavigator.startActivity(FansAct::class.java)
        } else {
            ActivityNavigator.startActivity(LoginAct::class.java)
        }
    }
}
