package unnamed

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog

class TipDismissCallback(private val dialog: QMUITipDialog) : DelayedTaskManager.TaskCallback {
    /**
     * Dismisses the tip, then cancels the shared manager's schedule.
     */
    override fun run() {
        dialog.dismiss()
        DelayedTaskManager.getInstance().cancel()
    }
}
