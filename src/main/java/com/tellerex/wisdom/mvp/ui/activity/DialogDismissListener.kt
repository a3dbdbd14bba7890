package com.tellerex.wisdom.mvp.ui.activity

import unnamed.DelayedTaskManager
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog

class DialogDismissListener constructor(private val d: QMUITipDialog) : DelayedTaskManager.TaskCallback {
    override fun run() {
        // Releases this task on the shared manager; other pending tasks still run.
        d.dismiss()
        DelayedTaskManager.getInstance().cancel()
    }
}
