/*
 * Runs the settings screen: onCreate sets the layout, fills labels from stored preferences (cache
 * size, login state, font scale) and then wires click and switch handlers. The version check reads
 * cached JSON stored under "sys_init_info", compares its dotted version with the fixed "1.0.4",
 * and shows either an update dialog or a no-update toast. Clearing the cache shows a reused
 * loading dialog, and a task scheduled on DelayedTaskManager then resets the label and shows a
 * result dialog that is itself dismissed by a scheduled callback. Logout clears login state, posts
 * LogoutEvent and closes the screen, while the night switch persists "is_night" and posts
 * NightModeChangeEvent.
 */
package com.tellerex.wisdom.mvp.ui.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import com.tellerex.wisdom.R
import com.tellerex.wisdom.base.BaseActivity
import com.tellerex.wisdom.bean.SetupInfoBean
import com.tellerex.wisdom.mvp.ui.pop.SettingFontSizePop
import com.tellerex.wisdom.view.SwitchButton
import kotlinx.android.synthetic.main.activity_setting.*
import unnamed.ActivityNavigator
import unnamed.BaseView
import unnamed.CacheUtils
import android.text.TextUtils
import unnamed.DelayedTaskManager
import unnamed.AppEventBus
import unnamed.JsonUtils
import unnamed.NightModeChangeEvent
import unnamed.LogoutEvent
import unnamed.SpUtils
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import unnamed.ToastUtil
import unnamed.UserStore
import unnamed.ViewUtils
import unnamed.DialogDismissCallback

class SettingAct : BaseActivity(), BaseView {

    /**
     * Created on the first showLoading call and reused afterwards, so its tip text stays the
     * content passed on that first call.
     */
    private var loadingDialog: QMUITipDialog? = null

    /**
     * Returns silently when no setup info is stored or the online version is empty or has no dot.
     * Otherwise it compares segment by segment, major first. For example, "1.1" against 1.0.4 ties
     * on 1, then 1 > 0 gives the dialog, while "1.0.5" reaches the third segment where 5 > 4.
     */
    fun checkUpdate() {
        val jsonStr = SpUtils.getString("sys_init_info")
        if (TextUtils.isEmpty(jsonStr)) {
            return
        }
        val setupInfoBean: SetupInfoBean = JsonUtils.fromJson(jsonStr, SetupInfoBean::class.java)
        if (TextUtils.isEmpty(setupInfoBean.android_ver.ver_no) || !setupInfoBean.android_ver.ver_no.contains(".")) {
            return
        }
        //线上版本
        // Segments compare as numbers, so 1.0.10 is newer than 1.0.4; a part that is no number
        // counts as 0.
        val onlineVersionArr: List<Int> = setupInfoBean.android_ver.ver_no.split(".").map { it.toIntOrNull() ?: 0 }
        //自身版本
        val libVersionArr: List<Int> = "1.0.4".split(".").map { it.toInt() }
        // The local list always has three entries from the fixed string, so indices 0 to 2 exist
        // for either branch below.
        if (onlineVersionArr.isEmpty() || libVersionArr.isEmpty() || (onlineVersionArr.size == 1) || (libVersionArr.size == 1)) {
            return
        }
        when (onlineVersionArr.size) {
            2 -> {
                //大版本
                if (onlineVersionArr.get(0) > libVersionArr.get(0)) {
                    showUpdateDialog(this, "有新版本可用",
                        setupInfoBean.android_ver.file_url,
                        setupInfoBean.android_ver.is_hard_upgrade)
                } else if (onlineVersionArr.get(0) == libVersionArr.get(0)) {
                    //如果大版本相当 则比较小版本
                    if (onlineVersionArr.get(1) > libVersionArr.get(1)) {
                        showUpdateDialog(this, "有新版本可用",
                            setupInfoBean.android_ver.file_url,
                            setupInfoBean.android_ver.is_hard_upgrade)
                    } else {
                        ToastUtil.show("暂无更新")
                    }
                } else {
                    ToastUtil.show("暂无更新")
                }
            }
            3 -> {
                //大版本
                if (onlineVersionArr.get(0) > libVersionArr.get(0)) {
                    showUpdateDialog(this, "有新版本可用",
                        setupInfoBean.android_ver.file_url,
                        setupInfoBean.android_ver.is_hard_upgrade)
                } else if (onlineVersionArr.get(0) == libVersionArr.get(0)) {
                    //如果大版本相当 则比较小版本
                    if (onlineVersionArr.get(1) > libVersionArr.get(1)) {
                        showUpdateDialog(this, "有新版本可用",
                            setupInfoBean.android_ver.file_url,
                            setupInfoBean.android_ver.is_hard_upgrade)
                    } else if (onlineVersionArr.get(1) == libVersionArr.get(1)) {
                        if (onlineVersionArr.get(2) > libVersionArr.get(2)) {
                            showUpdateDialog(this, "有新版本可用",
                                setupInfoBean.android_ver.file_url,
                                setupInfoBean.android_ver.is_hard_upgrade)
                        } else {
                            ToastUtil.show("暂无更新")
                        }
                    } else {
                        ToastUtil.show("暂无更新")
                    }
                } else {
                    ToastUtil.show("暂无更新")
                }
            }
        }
    }

    /**
     * A new popup is built on each tap.
     */
    fun showFontSizeDialog() {
        val settingFontSizePop = SettingFontSizePop.Builder(this).build()
        settingFontSizePop.showPopupWindow()
    }

    @SuppressLint("SetTextI18n")
    fun initListener() {
        mTvEdtInfo.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ActivityNavigator.startActivity(EdtInfoAct::class.java)
            }
        })

        mTvPrivacySetting.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ActivityNavigator.startActivity(PrivacySettingAct::class.java)
            }
        })

        mTvChangeTheme.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

            }
        })

        mTvChangeTextSize.setOnClickListener {
            showFontSizeDialog()
        }

        // The cache is cleared synchronously first. The scheduled task only updates the label to
        // "0.0MB" and swaps the loading dialog for a success result, so the spinner stays up until
        // that task runs.
        mCacheLayout.setOnClickListener {
            showLoading(true, "正在清理...")
            CacheUtils.clearCache(this)
            DelayedTaskManager.getInstance().schedule(1, object : DelayedTaskManager.TaskCallback {
                override fun run() {
                    mTvCache.text = "0.0MB"
                    showLoading(false, "")
                    showResult(0, "清理完毕")
                    DelayedTaskManager.getInstance().cancel()
                }

            })

        }

        mTvCheckVersion.setOnClickListener {
            checkUpdate()
        }

        mTvAbout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ActivityNavigator.startActivity(AboutUsAct::class.java)
            }
        })

        mTvLogout.setOnClickListener {
            UserStore.clearLoginState()
            AppEventBus.getDefault().post(LogoutEvent())
            finish()
        }


        // Each change saves the flag, posts the event for other screens and then applies the mode
        // here.
        mSwitchNight.setOnCheckedChangeListener(object : SwitchButton.OnCheckedChangeListener {
            override fun onCheckedChanged(view: SwitchButton, isChecked: Boolean) {
                SpUtils.putBoolean("is_night", isChecked)
                AppEventBus.getDefault().post(NightModeChangeEvent())
                updateNightMode()
            }

        })

        // The starting state is read from the same "is_night" key that the listener writes.
        mSwitchNight.isChecked = SpUtils.getBoolean("is_night", false)

    }

    fun initView() {

        setTitle("设置")

        /**获取缓存大小*/
        mTvCache.text = CacheUtils.getCacheSize(this)

        /**是否登录,如果登录显示"退出登录"和"个人信息"*/
        if (SpUtils.getBoolean("is_login", false)) {
            ViewUtils.setVisible(mInfoLayout, true)
            ViewUtils.setVisible(mTvLogout, true)
        }

        /**字体大小*/
        val scaleSize: Double = SpUtils.getFloat("font_size", 1.0F).toDouble()
        // Maps the stored scale to a label index in steps of 0.125 starting at 0.875: 0.875→0,
        // 1.0→1, 1.125→2, 1.25→3. toInt truncates, so 0.99 gives 0. A scale of 0.5 or less counts
        // as 1, and a result outside 0 to 3 (such as 1.5→5) leaves the label text unchanged.
        val item = if (scaleSize > 0.5) {
            (((scaleSize - 0.875) / 0.125)).toInt()
        } else {
            1
        }
        when (item) {
            0 -> mTvChangeTextSize.text = "小"
            1 -> mTvChangeTextSize.text = "中"
            2 -> mTvChangeTextSize.text = "大"
            3 -> mTvChangeTextSize.text = "特大"
        }
    }

    /**
     * The content view must be set before initView and initListener touch the synthetic view
     * properties.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting)
        initToolbar(this@SettingAct)
        initView()
        initListener()
    }

    /**
     * Calling it with false before any show still creates the dialog, then dismisses it.
     */
    fun showLoading(isShow: Boolean, content: String) {
        /**---------------加载中 加载成功失败---------------*/
        if (loadingDialog == null) {
            // type 1: loading
            loadingDialog = QMUITipDialog.Builder(this@SettingAct)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(content)
                .create()
        }

        if (isShow) {
            loadingDialog!!.show()
        } else {
            loadingDialog!!.dismiss()
        }
    }

    /**
     * Code 0 shows the success icon and any other code shows failure. Each call builds a new
     * dialog, which DialogDismissCallback closes when the scheduled task fires.
     */
    fun showResult(code: Int, msg: String) {
        // type 2: success, type 3: failure
        val dialog: QMUITipDialog = QMUITipDialog.Builder(this@SettingAct)
            .setTipWord(msg)
            .setIconType(if (code == 0) QMUITipDialog.Builder.ICON_TYPE_SUCCESS else QMUITipDialog.Builder.ICON_TYPE_FAIL)
            .create()
        dialog.show()
        DelayedTaskManager.getInstance().schedule(1, DialogDismissCallback(dialog))
    }


}
