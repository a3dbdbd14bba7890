package unnamed

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog

class DialogDismissCallback(private val dialog: QMUITipDialog) : DelayedTaskManager.TaskCallback {

    override fun run() {
        // Only the dialog is closed: cancelling the shared manager here would also drop the
        // task scheduled next to the result (LoginAct's loginSuccess).
        dialog.dismiss()
    }
}
