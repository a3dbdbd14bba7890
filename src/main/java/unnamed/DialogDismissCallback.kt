package unnamed

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog

class DialogDismissCallback(private val dialog: QMUITipDialog) : DelayedTaskManager.TaskCallback {

    override fun run() {
        dialog.dismiss()
        // cancel drops every pending task in the shared manager, not only this one.
        DelayedTaskManager.getInstance().cancel()
    }
}
