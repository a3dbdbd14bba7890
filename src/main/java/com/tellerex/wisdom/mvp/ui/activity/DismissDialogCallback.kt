package com.tellerex.wisdom.mvp.ui.activity

import unnamed.DelayedTaskManager
import unnamed.LoadingDialog

/**
 * Dismisses the dialog, then calls clear() on the shared manager, as removeComment does.
 */
class DismissDialogCallback(val dialog: LoadingDialog) : DelayedTaskManager.TaskCallback {
    override fun onTimeout() {
        dialog.dismiss()
        DelayedTaskManager.getInstance().clear()
    }
}
