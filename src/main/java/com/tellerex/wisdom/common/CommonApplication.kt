/*
 * Sets up process-wide services when the app process starts: multidex loading, utility and
 * key-value storage setup, logging, the streaming environment, Umeng analytics and push, and a
 * preloaded WebView. The init block runs at construction and registers the QQ and WeChat share
 * platforms before any lifecycle callback. Then attachBaseContext runs, then onCreate, which calls
 * the init methods in a fixed order. initUmeng configures Umeng before initPush registers with
 * PushAgent. The push device token reaches the rest of the app only through SpUtils under
 * "device_token".
 */
package com.tellerex.wisdom.common

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import android.webkit.WebView
import com.blankj.utilcode.util.Utils
import com.qiniu.pili.droid.streaming.StreamingEnv
import com.tencent.mmkv.MMKV
import com.umeng.socialize.PlatformConfig
import unnamed.LogUtils
import android.text.TextUtils
import unnamed.DefaultTask
import androidx.multidex.MultiDex
import com.umeng.message.IUmengRegisterCallback
import unnamed.LogConfig
import unnamed.SpUtils
import unnamed.PreloadWebView
import unnamed.TaskManager
import com.umeng.commonsdk.UMConfigure
import com.umeng.message.PushAgent
import com.umeng.message.UmengMessageHandler
import com.umeng.message.entity.UMessage

class CommonApplication : Application() {

    /**
     * Runs during construction, before attachBaseContext and onCreate, so the share platforms are
     * configured before any screen can start a share.
     */
    init {
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY")
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET")

    }

    private val pushHandler = PushHandler()

    class PushHandler : UmengMessageHandler() {
        override fun dealWithCustomMessage(context: Context, msg: UMessage?) {
            super.dealWithCustomMessage(context, msg)

        }

        override fun dealWithNotificationMessage(context: Context?, msg: UMessage?) {
            super.dealWithNotificationMessage(context, msg)
        }
    }

    class RegisterCallback : IUmengRegisterCallback {
        override fun onSuccess(deviceToken: String?) {
            LogUtils.log("注册成功：deviceToken：-------->  $deviceToken")
            // Only a successful registration stores the token; on failure the old value under
            // "device_token" stays unchanged.
            SpUtils.putString("device_token", deviceToken)
        }

        override fun onFailure(s: String?, s1: String?) {
            LogUtils.log("注册失败：-------->  s:$s,s1:$s1")
        }

    }

    /**
     * Scans the running processes for the one whose pid matches this process and returns its name.
     * It returns null when the context is null or no entry matches.
     */
    fun getProcessName(context: Context?): String? {
        if (context == null) return null
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (processInfo in manager.runningAppProcesses) {
            if (processInfo.pid == Process.myPid()) {
                return processInfo.processName
            }
        }
        return null
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // Installed here, the earliest callback, so classes from secondary dex files can load
        // before onCreate touches them.
        MultiDex.install(base)
    }

    fun initStreaming() {
        StreamingEnv.init(this)
    }

    fun initUmeng() {
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "Umeng",
                1, "")
        initPush()
    }

    @Synchronized
    fun initWebView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val processName = getProcessName(this)
            val packageName = packageName
            if (packageName != processName) {
                val suffix = getString(processName, "wine")
                WebView.setDataDirectorySuffix(suffix!!)
            }
        }
        PreloadWebView.getInstance().init(applicationContext)
    }

    fun initPush() {
        PushAgent.getInstance(this).apply {
            register(RegisterCallback())
            setMessageHandler(pushHandler)
        }
    }

    /**
     * Returns defaultValue for null or "" and returns value otherwise, for example getString(null,
     * "wine") gives "wine".
     */
    fun getString(value: String?, defaultValue: String?): String? {
        return if (TextUtils.isEmpty(value)) defaultValue else value
    }

    override fun onCreate() {
        super.onCreate()
        Utils.init(this)
        MMKV.initialize(this)
        TaskManager.getInstance().addTask(DefaultTask())
        LogConfig.init(applicationContext)
        initStreaming()
        initUmeng()
        initWebView()
    }
}
