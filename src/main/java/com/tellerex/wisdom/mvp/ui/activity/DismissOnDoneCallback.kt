package com.tellerex.wisdom.mvp.ui.activity

import unnamed.DelayedTaskManager
import unnamed.LoadingDialog
import unnamed.TaskCallback

class DismissOnDoneCallback(private val dialog: LoadingDialog) : TaskCallback {
    override fun run() {
        // Dismiss first, then finish() marks the scheduled task as done for the manager.
        dialog.dismiss()
        DelayedTaskManager.getInstance().finish()
    }

}
