/*
 * Gates choosePic on both storage permissions. If they are already granted it runs at once;
 * otherwise it shows a rationale through ChooseCoverPermissionRequest or asks the system with
 * request code 0. The activity must forward permission results to onRequestPermissionsResult,
 * which then either resumes choosePic or reports the denial.
 */
package unnamed

import android.Manifest
import androidx.core.app.ActivityCompat
import com.tellerex.wisdom.mvp.ui.activity.ChooseCoverAct
import permissions.dispatcher.PermissionUtils

private val STORAGE_PERMISSIONS = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

fun ChooseCoverAct.choosePicWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *STORAGE_PERMISSIONS)) {
        choosePic()
    } else {
        if (PermissionUtils.shouldShowRequestPermissionRationale(this, *STORAGE_PERMISSIONS)) {
            showRationaleForStorage(ChooseCoverPermissionRequest(this))
        } else {
            ActivityCompat.requestPermissions(this, STORAGE_PERMISSIONS, 0)
        }
    }
}

fun ChooseCoverAct.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        0 -> if (PermissionUtils.verifyPermissions(*grantResults)) {
            choosePic()
        } else {
            // After a denial, having no rationale to show means the user chose never to be asked
            // again.
            if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *STORAGE_PERMISSIONS)) {
                onStorageNeverAskAgain()
            } else {
                onStorageDenied()
            }
        }
    }
}
