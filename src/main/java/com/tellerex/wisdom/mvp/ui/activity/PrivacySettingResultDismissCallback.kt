package com.tellerex.wisdom.mvp.ui.activity

import unnamed.DelayedTaskManager
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog

/**
 * Dismisses the dialog, then calls cancelAll on the getInstance() manager.
 */
class PrivacySettingResultDismissCallback(val mDialog: QMUITipDialog) : DelayedTaskManager.TaskCallback{
    override fun run() {
        mDialog.dismiss()
        DelayedTaskManager.getInstance().cancel()
    }
}
