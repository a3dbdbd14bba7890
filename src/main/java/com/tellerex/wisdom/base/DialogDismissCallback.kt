package com.tellerex.wisdom.base

import unnamed.DelayedTaskManager
import unnamed.LoadingDialog
import unnamed.TaskCallback

class DialogDismissCallback(private val dialog: LoadingDialog) : TaskCallback {

    override fun onTimeout() {
        dialog.dismiss()
        DelayedTaskManager.getInstance().cancel()
    }
}
