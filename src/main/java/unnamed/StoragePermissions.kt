/*
 * Settles storage access for SplashAct. It calls back at once if access is already granted, shows
 * SplashAct's rationale if one is due, or else asks the system. Afterwards it sorts the system's
 * answer into the granted, denied or never-ask-again callback.
 */
package unnamed

import android.Manifest
import androidx.core.app.ActivityCompat
import com.tellerex.wisdom.mvp.ui.activity.SplashAct
import permissions.dispatcher.PermissionUtils

/**
 * Storage permission dispatcher of SplashAct: onStorageGranted runs once storage is granted.
 * Request code 7 must match StoragePermissionRequest.
 */
object StoragePermissions {
    private val PERMISSIONS = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    /**
     * Returns the stored array itself, so a caller that changes it also changes what check and
     * onResult ask for.
     */
    fun getPermissions(): Array<String> = PERMISSIONS

    fun check(act: SplashAct) {
        if (PermissionUtils.hasSelfPermissions(act, *PERMISSIONS)) {
            act.onStorageGranted()
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(act, *PERMISSIONS)) {
            act.showRationaleForStorage(StoragePermissionRequest(act))
        } else {
            ActivityCompat.requestPermissions(act, PERMISSIONS, 7)
        }
    }

    fun onResult(act: SplashAct, requestCode: Int, grantResults: IntArray) {
        // Results of other permission requests made by SplashAct are ignored here.
        if (requestCode != 7) return
        if (PermissionUtils.verifyPermissions(*grantResults)) {
            act.onStorageGranted()
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(act, *PERMISSIONS)) {
            act.onStorageNeverAskAgain()
        } else {
            act.onStorageDenied()
        }
    }
}
