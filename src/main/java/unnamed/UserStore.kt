/*
 * Reads the saved user from the "user_info" JSON string, returning null when it is empty, and logs
 * the user out by resetting the "is_login" flag and blanking "token".
 */
package unnamed

import android.text.TextUtils
import com.tellerex.wisdom.bean.UserInfo

object UserStore {

    fun readUserInfo(): UserInfo? {
        val userInfoStr =  SpUtils.getString("user_info")
        if (TextUtils.isEmpty(userInfoStr)) return null
       return JsonUtils.fromJson(userInfoStr, UserInfo::class.java)
    }

    fun clearLoginState() {
        SpUtils.putBoolean("is_login", false)
        SpUtils.putString("token", "")
    }
}
