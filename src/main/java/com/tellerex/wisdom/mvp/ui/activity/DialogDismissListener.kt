package com.tellerex.wisdom.mvp.ui.activity

import unnamed.DelayedTaskManager
import unnamed.LoadingDialog

class DialogDismissListener constructor(private val d: LoadingDialog) : DelayedTaskManager.TaskCallback {
    override fun execute() {
        // Cancels every pending task on the shared manager, not just this one.
        d.dismiss()
        DelayedTaskManager.getInstance().cancelAll()
    }
}
