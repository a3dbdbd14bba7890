/*
 * Runs the location-permission flow for PubShortVideoAct. requestLocationWithCheck starts location
 * at once when both permissions are held, shows a rationale when the system asks for one, and
 * otherwise requests them under code 5. handleRequestPermissionsResult must be called from the
 * activity's permission-result callback, and maps the grant results for that code to
 * startLocation, onNeverAskAgain or onDenied.
 */
package unnamed

import android.Manifest
import androidx.core.app.ActivityCompat
import com.tellerex.wisdom.mvp.ui.activity.PubShortVideoAct
import java.lang.ref.WeakReference
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.PermissionUtils

val LOCATION_PERMISSIONS =
    arrayOf<String>(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

fun handleRequestPermissionsResult(act: PubShortVideoAct, requestCode: Int, grantResults: IntArray): Unit = with(act) {
    // Any request code other than 5 is ignored.
    when (requestCode) {
        // request code of the location permission request
        5 -> if (PermissionUtils.verifyPermissions(*grantResults)) {
            startLocation()
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *LOCATION_PERMISSIONS)) {
            // No rationale wanted after a denial means the user chose not to be asked again.
            onNeverAskAgain()
        } else {
            onDenied()
        }
    }
}

fun requestLocationWithCheck(act: PubShortVideoAct): Unit = with(act) {
    if (PermissionUtils.hasSelfPermissions(this, *LOCATION_PERMISSIONS)) {
        startLocation()
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, *LOCATION_PERMISSIONS)) {
        showRationaleForLocation(LocationRationaleRequest(this))
    } else {
        // Request code 5 must match the branch in handleRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, LOCATION_PERMISSIONS, 5)
    }
}

private class LocationRationaleRequest(target: PubShortVideoAct) : PermissionRequest {
    /**
     * Held weakly so a pending rationale does not keep the activity alive; once it is collected,
     * proceed does nothing.
     */
    private val weakTarget = WeakReference(target)

    override fun proceed() {
        val act = weakTarget.get() ?: return
        ActivityCompat.requestPermissions(act, LOCATION_PERMISSIONS, 5)
    }

    override fun cancel() {
        weakTarget.get()?.onDenied()
    }
}
