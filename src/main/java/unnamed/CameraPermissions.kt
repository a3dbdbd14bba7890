/*
 * Gates opening the camera on EdtInfoAct behind CAMERA and WRITE_EXTERNAL_STORAGE.
 * showCameraWithPermission opens it at once when both are granted, otherwise shows a rationale or
 * requests them with code 2. handleCameraPermissionResult must get the activity's permission
 * result to finish that flow.
 */
package unnamed

import android.Manifest
import androidx.core.app.ActivityCompat
import com.tellerex.wisdom.mvp.ui.activity.EdtInfoAct
import permissions.dispatcher.PermissionUtils

val cameraPermissions =
    arrayOf<String>(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)

fun EdtInfoAct.handleCameraPermissionResult(
    requestCode: Int, grantResults: IntArray) {
    // 2 matches the request code passed in showCameraWithPermission; results for other codes
    // are ignored.
    if (requestCode == 2) {
        if (PermissionUtils.verifyPermissions(*grantResults)) {
            showCamera()
        } else {
            // A denial with no rationale to show is treated as never ask again.
            if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *cameraPermissions)) {
                onCameraNeverAskAgain()
            } else {
                onCameraDenied()
            }
        }
    }
}

fun EdtInfoAct.showCameraWithPermission() {
    //检查相机权限
    if (PermissionUtils.hasSelfPermissions(this, *cameraPermissions)) {
        showCamera()
    } else {
        if (PermissionUtils.shouldShowRequestPermissionRationale(this, *cameraPermissions)) {
            showRationaleForCamera(CameraPermissionRequest(this))
        } else {
            ActivityCompat.requestPermissions(this, cameraPermissions, 2)
        }
    }
}
