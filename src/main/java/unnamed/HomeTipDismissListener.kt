package unnamed

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog

class HomeTipDismissListener(private val loadingDialog: QMUITipDialog) : DelayedTaskManager.TaskCallback {
    override fun run() {
        loadingDialog.dismiss()
        // Runs after the tip is dismissed and releases the shared DelayedTaskManager.
        DelayedTaskManager.getInstance().cancel()
    }
}
