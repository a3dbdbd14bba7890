package unnamed

import android.Manifest
import com.tellerex.wisdom.mvp.ui.activity.RealVerificationAct

private val cameraPermissions = arrayOf(
    Manifest.permission.CAMERA,
    Manifest.permission.WRITE_EXTERNAL_STORAGE
)

/**
 * Shows the camera at once if granted, explains first if a rationale is due, otherwise asks.
 */
fun RealVerificationAct.showCameraWithPermissionCheck() {
    if (PermissionUtils.hasPermissions(this, *cameraPermissions)) {
        showCamera()
    } else if (PermissionUtils.shouldShowRationale(this, *cameraPermissions)) {
        showRationaleForCamera(
            CameraRationaleRequest(this)
        )
    } else {
        // Request code 6 must match the branch in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, cameraPermissions, 6)
    }
}

/**
 * Other request codes are ignored; a denial with no rationale due is treated as never ask again.
 */
fun RealVerificationAct.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        6 ->
            when {
                PermissionUtils.isGranted(*grantResults) -> showCamera()
                PermissionUtils.shouldShowRationale(this, *cameraPermissions) -> onCameraDenied()
                else -> onCameraNeverAskAgain()
            }
    }
}
