/*
 * A permission-dispatcher request that, on proceed, asks the splash activity for storage
 * permissions with request code 7, and on cancel calls its onStorageDenied. The activity is held
 * weakly, so both calls do nothing once it has been collected.
 */
package unnamed

import androidx.core.app.ActivityCompat
import com.tellerex.wisdom.mvp.ui.activity.SplashAct

import java.lang.ref.WeakReference
import permissions.dispatcher.PermissionRequest

/**
 * 处理动态授权请求的类
 */
class StoragePermissionRequest(target: SplashAct) : PermissionRequest {
    private val activityRef: WeakReference<SplashAct>

    init {
        activityRef = WeakReference(target)
    }

    override fun proceed() {
        val act = activityRef.get()
        if (act != null) {
            ActivityCompat.requestPermissions(act, StoragePermissions.getPermissions(), 7)
        }
    }

    override fun cancel() {
        val act = activityRef.get()
        if (act != null) {
            act.onStorageDenied()
        }
    }
}
