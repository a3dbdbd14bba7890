package com.tellerex.wisdom.mvp.ui.activity

import unnamed.DelayedTaskManager
import unnamed.LoadingDialog

class DialogDismissCallback(private val dialog: LoadingDialog) : DelayedTaskManager.TaskCallback {
    override fun run() {
        dialog.dismiss()
        // Dismisses the dialog, then calls cancel() on the shared manager.
        DelayedTaskManager.getInstance().cancel()
    }
}
