/*
 * Gates picking a picture in the verification activity behind camera and storage permissions. The
 * check runs choosePic directly, shows a rationale that holds a retry request, or asks the system
 * with request code 1. The result handler acts only when it is called with that same code.
 */
package unnamed

import android.Manifest
import androidx.core.app.ActivityCompat
import com.tellerex.wisdom.mvp.ui.activity.CompanyVerificationAct
import java.lang.ref.WeakReference
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.PermissionUtils

private val CAMERA_PERMISSIONS =
    arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)

fun CompanyVerificationAct.choosePicWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *CAMERA_PERMISSIONS)) {
        choosePic()
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, *CAMERA_PERMISSIONS)) {
        showRationaleForCamera(ChoosePicRationaleRequest(this))
    } else {
        ActivityCompat.requestPermissions(this, CAMERA_PERMISSIONS, 1)
    }
}

fun CompanyVerificationAct.handleChoosePicPermissionResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        1 -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                choosePic()
            } else {
                // A denial for which no rationale should be shown goes to onCameraNeverAskAgain,
                // and any other denial goes to onCameraDenied.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *CAMERA_PERMISSIONS)) {
                    onCameraNeverAskAgain()
                } else {
                    onCameraDenied()
                }
            }
        }
    }
}

private class ChoosePicRationaleRequest(target: CompanyVerificationAct) : PermissionRequest {
    /**
     * Held weakly so a pending rationale does not keep the activity alive; once the activity is
     * collected, proceed and cancel do nothing.
     */
    private val weakTarget = WeakReference(target)

    override fun proceed() {
        val act = weakTarget.get() ?: return
        ActivityCompat.requestPermissions(act, CAMERA_PERMISSIONS, 1)
    }

    override fun cancel() {
        weakTarget.get()?.onCameraDenied()
    }
}
