/*
 * Gives the app's activities shared behaviour: a stored font scale, a portrait lock, a night-mode
 * dimming overlay, analytics page tracking, hiding the keyboard on taps outside an input, and
 * helpers for a common toolbar layout. The font scale comes from SpUtils "font_size". Above
 * Android N it is applied in attachBaseContext; on N and below it is applied on every getResources
 * call. A FontSizeChangeEvent on the event bus recreates the activity so the new scale takes
 * effect. onCreate creates the subscription and overlay that onDestroy later releases. The toolbar
 * setters do nothing until initToolbar has looked up the views.
 */
package com.tellerex.wisdom.base

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.PixelFormat
import android.os.Build
import android.os.Bundle
import android.os.Process
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.WindowManager.LayoutParams
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.AppBarLayout
import com.tellerex.wisdom.R
import com.tellerex.wisdom.mvp.ui.pop.UpdatePop
import unnamed.BaseView
import android.text.TextUtils
import io.reactivex.functions.Consumer
import androidx.core.content.ContextCompat
import unnamed.DelayedTaskManager
import unnamed.DialogDismissCallback
import unnamed.DensityUtils
import io.reactivex.disposables.Disposable
import unnamed.DownloadManager
import unnamed.DownloadRequest
import unnamed.AppEventBus
import unnamed.FontSizeChangeEvent
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import unnamed.OnDeleteListener
import com.blankj.utilcode.util.ScreenUtils
import com.umeng.analytics.MobclickAgent
import unnamed.SpUtils
import unnamed.ToastUtil
import unnamed.ActivityNavigator

/**
 * Activity基类
 */
abstract class BaseActivity : AppCompatActivity(), BaseView {
    private var rightImage: ImageView? = null // 工具栏右图
    private var rightText: TextView? = null // 工具栏右文字
    private var leftText: TextView? = null // 工具栏左文字
    private var titleText: TextView? = null // 工具栏标题
    private var backImage: ImageView? = null // 工具栏返回图标
    private var appBarLayout: AppBarLayout? = null
    /**
     * Assigned only by registerFontSizeListener from onCreate. Because it is lateinit, onDestroy
     * throws UninitializedPropertyAccessException if super.onCreate never ran.
     */
    private lateinit var fontDisposable: Disposable // 创建一个Disposable引用，用于保存订阅事件
    /**
     * Added straight to the WindowManager instead of the content view. It is non-null exactly
     * while attached, which updateNightMode and onDestroy rely on so they never add it twice or
     * remove it when detached.
     */
    private var nightModeOverlay: TextView? = null

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘
     *
     * @param v     当前点击事件所在的View
     * @param event 当前点击事件
     * @return 是否隐藏键盘
     */
    private fun isTouchOutsideEditText(v: View?, event: MotionEvent): Boolean {
        // True only for a non-null EditText when the touch lies on or beyond its edges. Example:
        // an EditText at window x=100 with width 200 gives false for x=150 and true for x=300;
        // x=100 also counts as outside. Any other focused view, or none, gives false, so the
        // keyboard is left alone.
        if (v != null && v is EditText) {
            val location = intArrayOf(0, 0)
            v.getLocationInWindow(location)
            val x = location[0]
            val y = location[1]
            // 点击的是输入框区域，保留点击EditText的事件
            return event.x <= x || event.x >= x + v.width || event.y <= y || event.y >= y + v.height
        }
        return false
    }

    /**
     * Enabled by default; setHideKeyboardOnTouch turns it off per screen.
     */
    private var hideKeyboardOnTouch = true// 点击空白隐藏键盘

    /**
     * 根据保存的字体大小设置加载对应的字体缩放
     */
    override fun attachBaseContext(newBase: Context?) {
        // When nothing is stored the scale is forced to 1.0, which overrides the system font size
        // setting rather than following it.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            // newBase is force-unwrapped only on this branch, so a null context throws here.
            val resources = newBase!!.resources
            val configuration = resources.configuration
            configuration.fontScale = SpUtils.getFloat("font_size", 1.0f)
            super.attachBaseContext(newBase.createConfigurationContext(configuration))
        } else {
            super.attachBaseContext(newBase)
        }
    }

    /**
     * 点击空白隐藏键盘
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // The keyboard check runs only on ACTION_DOWN, and the event is still dispatched
        // afterwards, so the tapped view receives its touch.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v = this.currentFocus
            if (isTouchOutsideEditText(v, ev) && hideKeyboardOnTouch) {
                val inputMethodManager =
                    getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                // v is non-null here because isTouchOutsideEditText returns true only for a
                // non-null EditText.
                inputMethodManager.hideSoftInputFromWindow(
                    v!!.windowToken,
                    0
                )
            }
            return super.dispatchTouchEvent(ev)
        }
        // For every other action the window handles the event first; super runs only when the
        // window did not consume it.
        return window.superDispatchTouchEvent(ev) || super.dispatchTouchEvent(ev)
    }

    /**
     * 在android 7.0及以下版本上应用保存的字体缩放
     */
    override fun getResources(): Resources {
        // Mutates the configuration of the shared Resources on every call on N and below, so a
        // changed "font_size" applies on the next lookup.
        val resources = super.getResources()
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
            val configuration = resources.configuration
            configuration.fontScale = SpUtils.getFloat("font_size", 1.0f)
            resources.updateConfiguration(configuration, resources.displayMetrics)
        }
        return resources
    }

    /**
     * 锁定屏幕方向，保证不允许出现横屏
     */
    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        // The night overlay and the font subscription are set up on every creation, including the
        // recreate that a font-size event triggers.
        super.onCreate(savedInstanceState)
        // 锁定屏幕方向，保证不允许出现横屏
        ScreenUtils.setPortrait(this)
        // 初始化夜间模式
        updateNightMode()
        // 注册事件订阅
        registerFontSizeListener()
    }

    override fun onDestroy() {
        super.onDestroy()
        // 取消订阅
        AppEventBus.getDefault().unsubscribe(fontDisposable)
        // 移除夜间模式遮罩
        if (nightModeOverlay != null) {
            (getSystemService(WINDOW_SERVICE) as WindowManager).removeView(nightModeOverlay)
            nightModeOverlay = null
        }
    }

    override fun onPause() {
        super.onPause()
        // Paired with onResume so the analytics agent can track time spent on each page.
        MobclickAgent.onPause(this)
    }

    override fun onResume() {
        super.onResume()
        // 页面统计
        MobclickAgent.onResume(this)
    }

    /**
     * Serves as this activity's BaseView host.
     */
    override fun getHostActivity(): Activity {
        return this
    }

    /***
     * 设置标题
     */
    fun setTitle(title: String) {
        // Does nothing before initToolbar has found the title view.
        if (titleText != null) {
            titleText!!.text = title
        }
    }

    /**
     * 设置标题颜色
     *
     * @param resId 颜色id
     */
    fun setTitleTextColor(resId: Int) {
        if (titleText != null) {
            // Like the other toolbar setters, this reveals a hidden view before changing it.
            if (titleText!!.visibility != View.VISIBLE) {
                titleText!!.visibility = View.VISIBLE
            }
            titleText!!.setTextColor(ContextCompat.getColor(this, resId))
        }
    }

    /***
     * 设置返回按钮的点击事件
     */
    private fun initBackImageClick() {
        if (backImage != null) {
            // The back icon simply delegates to onBackPressed.
            backImage!!.setOnClickListener { onBackPressed() }
        }
    }

    fun hideBackImage() {
        if (backImage != null) {
            backImage!!.visibility = View.GONE
        }
    }

    /**
     * 左侧文字
     *
     * @param text
     */
    fun setLeftText(text: String) {
        if (leftText != null) {
            leftText!!.text = text
            leftText!!.visibility = View.VISIBLE
        }
    }

    /**
     * 右侧文字
     *
     * @param text
     */
    fun setRightText(text: String) {
        if (rightText != null) {
            if (rightText!!.visibility != View.VISIBLE) {
                rightText!!.visibility = View.VISIBLE
            }
            rightText!!.text = text
        }
    }

    /**
     * 更改右文字颜色值
     *
     * @param resId 颜色资源id
     */
    fun setRightTextColor(resId: Int) {
        if (rightText != null) {
            if (rightText!!.visibility != View.VISIBLE) {
                rightText!!.visibility = View.VISIBLE
            }
            rightText!!.setTextColor(ContextCompat.getColor(this, resId))
        }
    }

    /**
     * 更改右文字字号
     *
     * @param size 字号
     */
    fun setRightTextSize(size: Float) {
        if (rightText != null) {
            if (rightText!!.visibility != View.VISIBLE) {
                rightText!!.visibility = View.VISIBLE
            }
            // The size is read as sp, so it follows the stored font scale.
            rightText!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
        }
    }

    fun setRightTextEnabled(enable: Boolean) {
        if (rightText != null) {
            rightText!!.isEnabled = enable
        }
    }

    /**
     * 设置右侧图标
     *
     * @param resId
     */
    fun setRightImageResource(resId: Int) {
        // Safe calls make this a silent no-op when initToolbar has not run.
        if (rightImage?.visibility != View.VISIBLE) {
            rightImage?.visibility = View.VISIBLE
        }
        rightImage?.setImageResource(resId)
    }

    /***
     * 设置左侧图标
     */
    fun setBackImageResource(resId: Int) {
        // Unlike the right image, this leaves the visibility unchanged.
        backImage?.setImageResource(resId)
    }

    /**
     * 设置自动隐藏键盘
     *
     * @param autoHide
     */
    fun setHideKeyboardOnTouch(autoHide: Boolean) {
        hideKeyboardOnTouch = autoHide
    }

    // --------------------------------toolbar--------------------------------

    /**
     * 设置左侧标签文字颜色
     *
     * @param resId 颜色资源id
     */
    fun setLeftTextColor(resId: Int) {
        if (leftText != null) {
            leftText!!.setTextColor(ContextCompat.getColor(this, resId))
        }
    }

    /**
     * 显示加载弹出窗口
     */
    fun showLoadingDialog(msg: String) {
        // The dialog is not kept in a field, so callers cannot close it. Only the
        // DialogDismissCallback that DelayedTaskManager runs with argument 1 dismisses it.
        val builder = QMUITipDialog.Builder(this)
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO)
        builder.setTipWord(msg)
        val loadingDialog = builder.create()
        loadingDialog.show()

        // 延时关闭弹框
        DelayedTaskManager.getInstance().schedule(1, DialogDismissCallback(loadingDialog))
    }

    /**
     * 初始化Toolbar
     */
    fun initToolbar(activity: Activity) {
        // The hard casts throw if the layout lacks any of these ids. Only appbar_layout may be
        // absent, because applyStatusBarPadding accepts null.
        val toolbar = activity.findViewById<View>(R.id.toolbar) as Toolbar
        leftText = activity.findViewById<View>(R.id.tv_left) as TextView
        titleText = activity.findViewById<View>(R.id.tv_title) as TextView
        rightText = activity.findViewById<View>(R.id.tv_right) as TextView
        backImage = activity.findViewById<View>(R.id.iv_back) as ImageView
        rightImage = activity.findViewById<View>(R.id.iv_right) as ImageView
        appBarLayout = activity.findViewById(R.id.appbar_layout)

        // 适配刘海屏问题
        applyStatusBarPadding(appBarLayout)

        // 初始化返回按钮
        initBackImageClick()
    }

    /**
     * Extends the bar under the status bar: total height is 44dp plus the status bar height, and
     * the top padding equals the status bar height. Example: a 72px status bar at density 3 gives
     * height 132+72=204px and padding 72px. Other layout param types keep their height but still
     * get the padding, and any existing left, right or bottom padding is reset to 0.
     */
    fun applyStatusBarPadding(view: View?) {
        if (view != null) {
            val params = view.layoutParams
            if (params is LinearLayout.LayoutParams) {
                params.height = getTitleBarHeight()
            } else if (params is RelativeLayout.LayoutParams) {
                params.height = getTitleBarHeight()
            } else if (params is FrameLayout.LayoutParams) {
                params.height = getTitleBarHeight()
            }
            view.setPadding(0, getStatusBarHeight(), 0, 0)
        }
    }

    fun getStatusBarHeight(): Int {
        return DensityUtils.getStatusBarHeight()
    }

    fun getTitleBarHeight(): Int {
        // 44dp is the toolbar body; see applyStatusBarPadding for a worked value.
        return DensityUtils.dp2px(44f) + getStatusBarHeight()
    }

    /**
     * Lets content behind the app bar show through; does nothing before initToolbar.
     */
    fun clearAppBarBackground() {
        appBarLayout?.setBackgroundColor(Color.TRANSPARENT)
    }

    /**
     * 点击左侧标题事件
     *
     * @param listener 监听器
     */
    fun setLeftTextClickListener(listener: View.OnClickListener) {
        if (leftText != null) {
            if (leftText!!.visibility != View.VISIBLE) {
                leftText!!.visibility = View.VISIBLE
            }
            leftText!!.setOnClickListener(listener)
        }
    }

    /**
     * 点击右侧按钮事件
     *
     * @param listener 监听器
     */
    fun setRightTextClickListener(listener: View.OnClickListener) {
        if (rightText != null) {
            if (rightText!!.visibility != View.VISIBLE) {
                rightText!!.visibility = View.VISIBLE
            }
            rightText!!.setOnClickListener(listener)
        }
    }

    /**
     * 点击右侧图标事件
     *
     * @param listener 监听器
     */
    fun setRightImgClickListener(listener: View.OnClickListener) {
        if (rightImage != null) {
            if (rightImage!!.visibility != View.VISIBLE) {
                rightImage!!.visibility = View.VISIBLE
            }
            rightImage!!.setOnClickListener(listener)
        }
    }

    /*
    * 显示更新对话框。
    *
    * @param context
    * @param content 更新日志信息
    * @param url 下载地址
    * @param isForce 是否强制更新
    */
    fun showUpdateDialog(context: Context, content: String, url: String, isForce: Boolean) {
        // 更新提示
        val builder = UpdatePop.Builder(context)
        // Title and confirm text are fixed; only the content comes from the caller.
        builder.setTitle("更新提示")
        builder.setContent(content)
        builder.setConfirmText("更新")
        builder.setListener(object : OnDeleteListener {
            override fun onDelete(type: Int) {
                when (type) {
                    0 -> if (isForce) {
                        // 关闭所有页面
                        ActivityNavigator.finishAll()

                        // 退出App进程
                        Process.killProcess(Process.myPid())
                    }

                    1 -> if (!TextUtils.isEmpty(url) && (url.startsWith("http://")
                                || url.startsWith("https://") || url.startsWith("file://"))
                    ) {
                        // 下载安装包
                        downloadApk(url)
                        ToastUtil.show("下载中，可在通知栏查看下载进度")
                    }
                }
            }
        })
        val popupWindow = builder.build()

        // Shows the popup only if it is not already on screen.
        if (!popupWindow.isShowing) {
            popupWindow.showPopupWindow()
        }

        // 强制更新不允许退出弹框
        popupWindow.setAllowDismissWhenTouchOutside(!isForce)
    }

    /**
     * 下载安装包
     */
    fun downloadApk(strUrl: String) {
        // 准备下载信息
        val builder = DownloadRequest.Builder(this)
        // Uses the app name as the download title and a string resource as the description.
        builder.setTitle(resources.getString(R.string.app_name))
        builder.setDescription(getString(R.string.system_download_description))
        builder.setUrl(strUrl)
        builder.setShowNotification(true)
        // With this platform constant the system notification appears only when the download
        // completes.
        builder.setNotificationVisibility(android.app.DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_ONLY_COMPLETION)
        val request = builder.build()

        // 开始下载任务
        val downloadManager = DownloadManager.getInstance()
        // Turns on logging for the shared DownloadManager instance before queuing the request.
        downloadManager.setLogEnabled(true)
        downloadManager.enqueue(request)
    }

    /**
     * 应用内夜间模式遮罩
     */
    fun updateNightMode() {
        // Re-reads "is_night" on every call. The overlay is full screen, not focusable and not
        // touchable, so it dims the screen without taking input or focus.
        val isNight = SpUtils.getBoolean("is_night", false)
        val wm = getSystemService(WINDOW_SERVICE) as WindowManager
        val layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT,
            LayoutParams.TYPE_APPLICATION,
            LayoutParams.FLAG_NOT_FOCUSABLE or LayoutParams.FLAG_NOT_TOUCHABLE,
            PixelFormat.TRANSPARENT
        )
        layoutParams.gravity = Gravity.TOP
        layoutParams.y = 0

        if (isNight) {
            // 显示夜间模式遮罩
            if (nightModeOverlay == null) {
                nightModeOverlay = TextView(this).apply {
                    // 半透明黑色遮罩
                    setBackgroundColor(0x55000000)
                }
                wm.addView(nightModeOverlay, layoutParams)
            }
        } else if (nightModeOverlay != null) {
            // 隐藏夜间模式遮罩
            wm.removeView(nightModeOverlay)
            // Clearing the field lets a later night-mode switch add a fresh overlay.
            nightModeOverlay = null
        }
    }

    private fun registerFontSizeListener() {
        // Every live BaseActivity holds its own subscription, so one FontSizeChangeEvent recreates
        // all open screens. Each then rereads the stored scale through attachBaseContext or
        // getResources.
        fontDisposable =
            AppEventBus.getDefault().toObservable(FontSizeChangeEvent::class.java)
                .subscribe(object : Consumer<FontSizeChangeEvent?> {
                    override fun accept(event: FontSizeChangeEvent?) {
                        recreate()
                    }
                })
    }
}
