/*
 * Registration screen where the user enters a phone number, an SMS code and a password twice. A
 * shared text watcher runs the check listener after every edit, and the Register button is enabled
 * only when all four fields are filled. Clicking Register checks the agreement checkbox, then the
 * password lengths, then whether the two passwords match, before the presenter is called. Sending
 * a code disables its button until the presenter calls back with getSmsCodeError or
 * resetCountDown. Part of the checkbox label becomes a link that opens the terms URL saved in the
 * stored setup info.
 */
package com.tellerex.wisdom.mvp.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import com.tellerex.wisdom.R
import com.tellerex.wisdom.base.BaseMvpActivity
import com.tellerex.wisdom.bean.SetupInfoBean
import com.tellerex.wisdom.common.CommonWebActivity
import kotlinx.android.synthetic.main.activity_register.*
import android.text.TextUtils
import unnamed.DelayedTaskManager
import unnamed.InputCheckListener
import unnamed.JsonUtils
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import unnamed.RegisterPresenter
import unnamed.RegisterView
import unnamed.SmsCountdownHelper
import unnamed.SpUtils
import unnamed.ToastUtil

class RegisterAct : BaseMvpActivity<RegisterPresenter>(), RegisterView {
    override fun createPresenter(): RegisterPresenter {
        return RegisterPresenter()
    }

    /**
     * Created on the first showLoading call and reused after that, so its message stays the text
     * passed on that first call.
     */
    private var loadingDialog: QMUITipDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register)

        initToolbar(this)
        initView()
        // initListener sets mCommonCheckListener and only then attaches the watchers that call it,
        // so no check can run before the listener exists.
        initListener()

    }

    fun initView() {
        val checkClause = mCBContract.text.toString()
        val ssp = SpannableStringBuilder(checkClause)

        val span = object : ClickableSpan() {
            override fun onClick(widget: View) {

                // Reads the setup info as a JSON string from preferences; if it is missing or has
                // no terms URL, the click does nothing.
                val info = SpUtils.getString("sys_init_info")
                if (TextUtils.isEmpty(info)) return
                val bean = JsonUtils.fromJson<SetupInfoBean>(info, SetupInfoBean::class.java)
                if (TextUtils.isEmpty(bean.provision_file.term_of_srv_url)) return

                val intent = Intent(this@RegisterAct, CommonWebActivity::class.java)
                intent.putExtra("title", "用户协议")
                intent.putExtra("url", bean.provision_file.term_of_srv_url)
                startActivity(intent)
            }

            @SuppressLint("NewApi")
            override fun updateDrawState(ds: TextPaint) {
                // Because super is not called, the default link colour and underline are not
                // applied; only this fixed colour is.
                ds.color = Color.parseColor("#3461BE")
                ds.linkColor = 0
                ds.underlineColor = 0
                ds.bgColor = 0
            }
        }

        // Everything after the first 7 characters of the checkbox label links to the user agreement
        ssp.setSpan(span, 7, mCBContract.text.toString().length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The label needs at least 7 characters or setSpan throws. LinkMovementMethod is also
        // required, or the span never receives clicks.
        mCBContract.text = ssp
        mCBContract.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun registerSuccess() {
        finish()
    }

    override fun getSmsCodeError() {
        // Reverses the dimmed, disabled state set when the code was requested, so the user can try
        // again.
        mTvSend.alpha = 1f
        mTvSend.isEnabled = true
    }

    override fun resetCountDown(millis: Long) {
        SmsCountdownHelper.startCountdown(this, mTvSend, millis)
    }

    fun initListener() {
        mCommonCheckListener = object : InputCheckListener {
            override fun check() {
                val phone = mEdtPhone.text.toString().trim()
                val code  = mEdtCode .text.toString().trim()
                val pwd = mEdtPwd.text.toString().trim()
                val repeatPwd = mEdtRepeatPwd.text.toString().trim()

                // Example: if the repeat field is blank, the button is disabled and shown at 0.7
                // alpha. Once all four trimmed fields are non-empty, it is enabled at full alpha.
                mTvRegister.isEnabled = (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code) &&
                        !TextUtils.isEmpty(pwd) && !TextUtils.isEmpty(repeatPwd))

                mTvRegister.alpha = if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code) &&
                    !TextUtils.isEmpty(pwd) && !TextUtils.isEmpty(repeatPwd)) 1F else .7F
            }
        }

        mTvRegister.setOnClickListener {
            val phone = mEdtPhone.text.toString().trim()
            val code  = mEdtCode .text.toString().trim()

            // Checks run in order and stop at the first failure: agreement, password length,
            // repeat length, then match. For example, "abc12" has 5 characters and is rejected
            // before any match check.
            if (!mCBContract.isChecked) {
                ToastUtil.show("未同意服务条款")
                return@setOnClickListener
            }

            val pwd = mEdtPwd.text.toString().trim()
            val repeatPwd = mEdtRepeatPwd.text.toString().trim()

            if (pwd.length < 6) {
                ToastUtil.show("密码不能少于6位")
                return@setOnClickListener
            } else if (repeatPwd.length < 6) {
                ToastUtil.show("重复密码不能少于6位")
                return@setOnClickListener
            } else {
                if (pwd != repeatPwd) {
                    ToastUtil.show("两次密码输入不一致")
                    return@setOnClickListener
                }
            }

            // Receives the trimmed values. The phone and code are checked here only through the
            // button's enabled state.
            mPresenter.register(phone, code, pwd)
        }

        mTvSend.setOnClickListener {
            val phone = mEdtPhone.text.toString().trim()
            if (TextUtils.isEmpty(phone)) {
                ToastUtil.show("请输入手机号")
                return@setOnClickListener
            }

            // Disabling the button blocks repeated requests while one is pending.
            mTvSend.alpha = 0.7f
            mTvSend.isEnabled = false
            mPresenter.sendSmsCode(phone)
        }

        mEdtPhone.addTextChangedListener(textWatcher)
        mEdtCode.addTextChangedListener(textWatcher)
        mEdtPwd.addTextChangedListener(textWatcher)
        mEdtRepeatPwd.addTextChangedListener(textWatcher)
    }

    /**
     * Only afterTextChanged does anything, so the check runs once for each finished edit to any of
     * the four fields.
     */
    private val textWatcher : TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            mCommonCheckListener.check()
        }
    }

    private lateinit var mCommonCheckListener: InputCheckListener

    override fun showLoading(visibility: Boolean, msg: String) {
        if (loadingDialog == null) {
            val builder = QMUITipDialog.Builder(this)
            builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
            builder.setTipWord(msg)
            loadingDialog = builder.create()
        }

        if (visibility) {
            // Cannot be null here, because the block above creates the dialog when it is missing.
            loadingDialog!!.show()
        } else {
            loadingDialog!!.dismiss()
        }
    }

    override fun showResult(result: Int, msg: String) {
        val builder = QMUITipDialog.Builder(this)
        builder.setTipWord(msg)
        // A result of 0 shows the success icon; any other value shows the failure icon.
        builder.setIconType(if (result == 0) QMUITipDialog.Builder.ICON_TYPE_SUCCESS else QMUITipDialog.Builder.ICON_TYPE_FAIL)
        val dialog = builder.create()
        dialog.show()

        // A new dialog is built for each result. The scheduled task dismisses it and then calls
        // cancel on the same shared manager instance.
        DelayedTaskManager.getInstance().schedule(1) { ->
            dialog.dismiss()
            DelayedTaskManager.getInstance().cancel()
        }
    }
}
