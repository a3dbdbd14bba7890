package com.tellerex.wisdom.mvp.ui.activity

import unnamed.DelayedTaskManager
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog

/**
 * Dismisses the dialog, then calls clear() on the shared manager, as removeComment does.
 */
class DismissDialogCallback(val dialog: QMUITipDialog) : DelayedTaskManager.TaskCallback {
    override fun run() {
        dialog.dismiss()
        DelayedTaskManager.getInstance().cancel()
    }
}
