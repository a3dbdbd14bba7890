/*
 * Gates video recording in PublishFragment behind camera, audio and storage permissions, using
 * request code 3 for both the fragment's request and the result handler. With the permissions
 * granted, recording starts at once. Otherwise a rationale with a weakly held retry is shown, or
 * the system is asked directly.
 */
package unnamed

import android.Manifest
import java.lang.ref.WeakReference
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.PermissionUtils

private val VIDEO_RECORD_PERMISSIONS =
    arrayOf(Manifest.permission.CAMERA,
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.WRITE_EXTERNAL_STORAGE)

fun PublishFragment.handleVideoRecordPermissionResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        3 -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                startVideoRecord()
            } else {
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *VIDEO_RECORD_PERMISSIONS)) {
                    showPermissionNeverAskAgain()
                } else {
                    showPermissionDeniedToast()
                }
            }
        }
    }
}

fun PublishFragment.openVideoRecordWithPermissionCheck() {
    // requireActivity throws if the fragment is not attached, while the rationale check and the
    // request go through the fragment itself.
    if (PermissionUtils.hasSelfPermissions(requireActivity(), *VIDEO_RECORD_PERMISSIONS)) {
        startVideoRecord()
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, *VIDEO_RECORD_PERMISSIONS)) {
        showRecordRationale(VideoRecordRationaleRequest(this))
    } else {
        requestPermissions(VIDEO_RECORD_PERMISSIONS, 3)
    }
}

private class VideoRecordRationaleRequest(target: PublishFragment) : PermissionRequest {
    /**
     * Weak so that a pending rationale cannot keep the fragment alive.
     */
    private val weakTarget = WeakReference(target)

    override fun proceed() {
        weakTarget.get()?.requestPermissions(VIDEO_RECORD_PERMISSIONS, 3)
    }

    override fun cancel() {
        weakTarget.get()?.showPermissionDeniedToast()
    }
}
