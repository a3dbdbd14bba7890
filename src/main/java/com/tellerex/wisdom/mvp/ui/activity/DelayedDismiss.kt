package com.tellerex.wisdom.mvp.ui.activity

import unnamed.DelayedTaskManager
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog

// Closes the result dialog once the scheduled delay has passed.
class DelayedDismiss(private val dialog: QMUITipDialog) : DelayedTaskManager.TaskCallback {
    override fun run() {
        dialog.dismiss()
        // After closing the dialog, also cancels the shared manager's pending task.
        DelayedTaskManager.getInstance().cancel()
    }
}
