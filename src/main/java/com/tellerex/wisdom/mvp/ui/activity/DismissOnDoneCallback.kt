package com.tellerex.wisdom.mvp.ui.activity

import unnamed.DelayedTaskManager
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog

class DismissOnDoneCallback(private val dialog: QMUITipDialog) : DelayedTaskManager.TaskCallback {
    override fun run() {
        // Dismiss first, then finish() marks the scheduled task as done for the manager.
        dialog.dismiss()
        DelayedTaskManager.getInstance().cancel()
    }

}
