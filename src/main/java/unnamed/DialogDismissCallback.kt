package unnamed

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog

// Closes the tip dialog once the scheduled delay has passed.
class DialogDismissCallback(private val dialog: QMUITipDialog) : DelayedTaskManager.TaskCallback {

    override fun run() {
        dialog.dismiss()
        // Releases this task on the shared manager; other pending tasks still run.
        DelayedTaskManager.getInstance().cancel()
    }
}
