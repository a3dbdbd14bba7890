/*
 * Shows the account and privacy settings screen: onCreate inflates the layout, sets the toolbar
 * and title, then attaches ClickNoOpListener to the three clickable rows and SwitchNoOpListener to
 * the five switches. createPresenter supplies the PrivacySettingPresenter. showLoading keeps one
 * reusable loading dialog, and showResult shows a short-lived success or fail tip.
 */
package com.tellerex.wisdom.mvp.ui.activity

import android.os.Bundle
import com.tellerex.wisdom.R
import com.tellerex.wisdom.base.BaseMvpActivity
import kotlinx.android.synthetic.main.activity_privacy_setting.*
import unnamed.DelayedTaskManager
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import unnamed.PrivacySettingPresenter
import unnamed.PrivacySettingView
import unnamed.DialogDismissCallback

/**
 * 账号和隐私设置
 */
class PrivacySettingAct : BaseMvpActivity<PrivacySettingPresenter>(), PrivacySettingView {

    /**
     * Built on the first showLoading call and reused after that, so the same dialog is shown and
     * dismissed again and again.
     */
    private var mLoadingDialog: QMUITipDialog? = null

    override fun createPresenter(): PrivacySettingPresenter = PrivacySettingPresenter()

    fun initListener() {
        mMobileLayout.setOnClickListener(ClickNoOpListener)
        mTvModifyPwd.setOnClickListener(ClickNoOpListener)
        mTvDeleteAccount.setOnClickListener(ClickNoOpListener)
        mSwitchToFriend.setOnCheckedChangeListener(SwitchNoOpListener)
        mSwitchToMe.setOnCheckedChangeListener(SwitchNoOpListener)
        mBindWX.setOnCheckedChangeListener(SwitchNoOpListener)
        mBindQQ.setOnCheckedChangeListener(SwitchNoOpListener)
        mBindWeibo.setOnCheckedChangeListener(SwitchNoOpListener)
    }

    fun initView() {
        setTitle("账号和隐私设置")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initView and initListener run, because both use synthetic
        // view properties from it.
        setContentView(R.layout.activity_privacy_setting)
        initToolbar(this)
        initView()
        initListener()
    }

    fun showLoading(show: Boolean, msg: String) {
        // The tip text is fixed when the dialog is first built, so a later call with a different
        // msg still shows the first message.
        if (mLoadingDialog == null) {
            val builder = QMUITipDialog.Builder(this)
            builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
            builder.setTipWord(msg)
            mLoadingDialog = builder.create()
        }
        if (show) {
            mLoadingDialog!!.show()
        } else {
            mLoadingDialog!!.dismiss()
        }
    }

    fun showResult(type: Int, msg: String) {
        val builder = QMUITipDialog.Builder(this)
        builder.setTipWord(msg)
        // type 0 gives the success icon; any other value, such as 1 or -1, gives the fail icon.
        builder.setIconType(if (type == 0) QMUITipDialog.Builder.ICON_TYPE_SUCCESS else QMUITipDialog.Builder.ICON_TYPE_FAIL)
        val dialog = builder.create()
        dialog.show()
        // The tip dismisses itself: DialogDismissCallback wraps it and is scheduled on the shared
        // DelayedTaskManager with argument 1.
        DelayedTaskManager.getInstance().schedule(1, DialogDismissCallback(dialog))
    }
}
