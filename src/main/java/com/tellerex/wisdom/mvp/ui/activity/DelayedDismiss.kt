package com.tellerex.wisdom.mvp.ui.activity

import unnamed.DelayedTaskManager
import unnamed.LoadingDialog

// Closes the result dialog once the scheduled delay has passed.
class DelayedDismiss(private val dialog: LoadingDialog) : DelayedTaskManager.TaskCallback {
    override fun run() {
        dialog.dismiss()
        // After closing the dialog, also cancels the shared manager's pending task.
        DelayedTaskManager.getInstance().cancel()
    }
}
