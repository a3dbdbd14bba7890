package com.tellerex.wisdom.mvp.ui.activity

import unnamed.DelayedTaskManager
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog

class DialogDismissListener constructor(private val d: QMUITipDialog) : DelayedTaskManager.TaskCallback {
    override fun run() {
        // Cancels every pending task on the shared manager, not just this one.
        d.dismiss()
        DelayedTaskManager.getInstance().cancel()
    }
}
