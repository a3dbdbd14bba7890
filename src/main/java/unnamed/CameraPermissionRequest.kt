/*
 * Wraps an EdtInfoAct as a permission request: proceeding asks the system for cameraPermissions
 * with request code 2, and cancelling calls the activity's onCameraDenied. Both do nothing once
 * the activity is gone.
 */
package unnamed

import androidx.core.app.ActivityCompat
import com.tellerex.wisdom.mvp.ui.activity.EdtInfoAct
import java.lang.ref.WeakReference
import permissions.dispatcher.PermissionRequest

class CameraPermissionRequest(target: EdtInfoAct) : PermissionRequest {
    /**
     * A weak reference lets the activity be collected while this request is still held.
     */
    private val activityRef = WeakReference(target)

    override fun proceed() {
        val activity = activityRef.get()
        if (activity != null) {
            ActivityCompat.requestPermissions(activity, cameraPermissions, 2)
        }
    }

    override fun cancel() {
        val activity = activityRef.get()
        if (activity != null) {
            activity.onCameraDenied()
        }
    }
}
