package unnamed

import androidx.core.app.ActivityCompat
import com.tellerex.wisdom.mvp.ui.activity.ChooseCoverAct
import java.lang.ref.WeakReference
import permissions.dispatcher.PermissionRequest

//Implement PermissionRequest to handle choose cover activity permissions
class ChooseCoverPermissionRequest(activity: ChooseCoverAct) : PermissionRequest {

    /**
     * The activity is held weakly, so a pending request does not keep it alive. Once it is
     * collected, proceed and cancel do nothing.
     */
    private val target: WeakReference<ChooseCoverAct> = WeakReference(activity)
    override fun proceed() {
        // Request code 0 must match the code the activity checks when it receives the permission
        // result.
        target.get()?.apply {
            //Ask for the storage permissions
            ActivityCompat.requestPermissions(this, StoragePermissions.getPermissions(), 0)
        }
    }

    override fun cancel() {
        target.get()?.apply {
            //Let the activity handle the denied storage permissions
            onStorageDenied()
        }
    }

}
