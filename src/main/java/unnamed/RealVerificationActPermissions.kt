/*
 * Gates showCamera behind a runtime permission check, with a rationale prompt or system request
 * first, and routes the result to granted, denied or never-ask-again handlers.
 */
package unnamed

import androidx.core.app.ActivityCompat
import com.tellerex.wisdom.mvp.ui.activity.RealVerificationAct
import java.lang.ref.WeakReference
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.PermissionUtils

fun RealVerificationAct.showCameraWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *cameraPermissions)) {
        showCamera()
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, *cameraPermissions)) {
        showRationaleForCamera(
            CameraRationaleRequest(this)
        )
    } else {
        // Request code 6 must match the branch in onRequestPermissionsResult and the call in
        // CameraRationaleRequest.
        ActivityCompat.requestPermissions(this, cameraPermissions, 6)
    }
}

fun RealVerificationAct.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        6 ->
            when {
                PermissionUtils.verifyPermissions(*grantResults) -> showCamera()
                // Rationale still allowed means a plain denial; otherwise the user chose never ask
                // again.
                PermissionUtils.shouldShowRequestPermissionRationale(this, *cameraPermissions) -> onCameraDenied()
                else -> onCameraNeverAskAgain()
            }
    }
}

private class CameraRationaleRequest(target: RealVerificationAct) : PermissionRequest {
    /**
     * Held weakly so a pending prompt does not keep the activity alive; once it is gone, proceed
     * and cancel do nothing.
     */
    private val weakTarget = WeakReference(target)

    override fun proceed() {
        val act = weakTarget.get() ?: return
        ActivityCompat.requestPermissions(act, cameraPermissions, 6)
    }

    override fun cancel() {
        weakTarget.get()?.onCameraDenied()
    }
}
