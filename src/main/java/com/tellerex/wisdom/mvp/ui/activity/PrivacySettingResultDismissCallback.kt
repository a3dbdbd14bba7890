package com.tellerex.wisdom.mvp.ui.activity

import unnamed.DelayedTaskManager
import unnamed.LoadingDialog

/**
 * Dismisses the dialog, then calls cancelAll on the getInstance() manager.
 */
class PrivacySettingResultDismissCallback(val mDialog: LoadingDialog) : DelayedTaskManager.TaskCallback{
    override fun run() {
        mDialog.dismiss()
        DelayedTaskManager.getInstance().cancelAll()
    }
}
