package unnamed

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog

class DialogDismissCallback(private val dialog: QMUITipDialog) : DelayedTaskManager.TaskCallback {

    override fun run() {
        dialog.dismiss()
        DelayedTaskManager.getInstance().cancel()
    }
}
