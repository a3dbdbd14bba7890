/*
 * Runs the phone-number login screen as the view half of an MVP pair. Button clicks read the two
 * trimmed inputs and pass them to LoginPresenter, which answers through the LoginView callbacks to
 * show loading, show a result, start the SMS countdown or close the screen. onCreate sets the
 * layout before initListener wires the views, and the check listener is assigned before the text
 * watchers that call it are attached. A bus subscription lives from onCreate until onDestroy
 * disposes it.
 */
package com.tellerex.wisdom.mvp.ui.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.tellerex.wisdom.R
import com.tellerex.wisdom.base.BaseMvpActivity
import kotlinx.android.synthetic.main.activity_login.*
import unnamed.DelayedTaskManager
import unnamed.DialogDismissCallback
import unnamed.InputCheckListener
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import unnamed.LoginCloseEvent
import unnamed.LoginView
import unnamed.LoginPresenter
import unnamed.AppEventBus
import unnamed.SmsCountdownHelper
import android.text.TextUtils
import unnamed.ToastUtil
import io.reactivex.disposables.Disposable

class LoginAct : BaseMvpActivity<LoginPresenter>(), LoginView {

    /**
     * Created on the first showLoading call and reused afterwards, so later calls only show or
     * hide that same dialog.
     */
    private var loadingDialog: QMUITipDialog? = null
    /**
     * Assigned in initListener; inputWatcher calls it on every edit, so it must exist before the
     * watchers are added to the fields.
     */
    private lateinit var mCommonCheckListener: InputCheckListener
    /**
     * Bus subscription made in initListener and released in onDestroy, so a destroyed screen no
     * longer reacts to events.
     */
    private lateinit var mDisposable: Disposable

    private val inputWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {

        }

        // Any change to either field re-runs the enable check; for example, clearing the code
        // field disables the login button again.
        override fun afterTextChanged(editable: Editable?) {
            mCommonCheckListener.check()
        }
    }

    override fun createPresenter(): LoginPresenter {
        return LoginPresenter()
    }

    fun initView() {

    }

    /**
     * Reverses the dimming and disabling done in the send click handler so the user can request a
     * code again after a failed send.
     */
    override fun getSmsCodeError() {
        mTvSend.alpha = 1f
        mTvSend.isEnabled = true
    }

    fun initListener() {
        // Close this screen when the event arrives on the bus
        mDisposable = AppEventBus.getDefault().toObservable().subscribe {
            if (it is LoginCloseEvent) {
                finish()
            }
        }

        mCommonCheckListener = object : InputCheckListener {
            override fun check() {
                val phone = mEdtPhone.text.toString().trim()
                val code = mEdtCode.text.toString().trim()
                // Login is enabled only when both trimmed fields are non-empty; a phone entry made
                // only of spaces counts as empty.
                mTvLogin.isEnabled = !(TextUtils.isEmpty(phone) || TextUtils.isEmpty(code))
                mTvLogin.alpha = if ((TextUtils.isEmpty(phone) || TextUtils.isEmpty(code))) 0.7f else 1f
            }
        }

        mTvLogin.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                val phone = mEdtPhone.text.toString().trim()
                val code = mEdtCode.text.toString().trim()
                mPresenter.login(phone, code)
            }
        })

        // The single shared RegisterNavigator instance serves as the click handler.
        mTvRegister.setOnClickListener(RegisterNavigator.instance)
        mTvSend.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                val phone = mEdtPhone.text.toString().trim()
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.show("请输入手机号")
                    return
                }
                // Dimmed and disabled before the request so repeated taps do not send again;
                // getSmsCodeError re-enables it on failure.
                mTvSend.alpha = 0.7f
                mTvSend.isEnabled = false
                mPresenter.sendSmsCode(phone)
            }
        })

        mEdtPhone.addTextChangedListener(inputWatcher)
        mEdtCode.addTextChangedListener(inputWatcher)
    }

    override fun loginSuccess() {
        finish()
    }

    override fun resetCountDown(millis: Long) {
        SmsCountdownHelper.startCountdown(this, mTvSend, millis)
    }

    override fun showLoading(show: Boolean, msg: String) {
        if (loadingDialog == null) {
            val builder = QMUITipDialog.Builder(this)
            builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
            builder.setTipWord(msg)
            loadingDialog = builder.create()
        }

        if (show) {
            loadingDialog!!.show()
        } else {
            loadingDialog!!.dismiss()
        }
    }

    override fun showResult(code: Int, msg: String) {
        val builder = QMUITipDialog.Builder(this)
        builder.setTipWord(msg)
        // When code is zero the icon type is 2. Any other value gives 3.
        builder.setIconType(if (code == 0) QMUITipDialog.Builder.ICON_TYPE_SUCCESS else QMUITipDialog.Builder.ICON_TYPE_FAIL)
        // A new dialog is made for each result and dismissed by a scheduled DialogDismissCallback
        // rather than by the user.
        val dialog = builder.create()
        dialog.show()
        DelayedTaskManager.getInstance().schedule(1, DialogDismissCallback(dialog))
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_login)

        // initListener runs last because it reaches views from the layout set above.
        initToolbar(this)
        initView()
        initListener()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The check keeps dispose from being called on an already disposed subscription.
        if (!mDisposable.isDisposed) mDisposable.dispose()
    }

}
