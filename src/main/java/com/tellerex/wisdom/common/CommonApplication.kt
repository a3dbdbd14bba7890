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
import unnamed.CharSequences
import unnamed.DefaultTask
import unnamed.DexHelper
import unnamed.IRegisterCallback
import unnamed.LogConfig
import unnamed.PreferenceTool
import unnamed.PreloadWebView
import unnamed.TaskManager
import unnamed.dj1
import unnamed.ko1
import unnamed.oo1
import unnamed.x30
import unnamed.zo1

class CommonApplication : Application() {

    init {
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY")
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET")

    }

    private val pushHandler = PushHandler()

    class PushHandler : oo1() {
        override fun g(context: Context, msg: zo1?) {
            super.g(context, msg)

        }

        override fun h(context: Context?, msg: zo1?) {
            super.h(context, msg)
        }
    }

    class RegisterCallback : IRegisterCallback {
        override fun onRegisterSuccess(s: String?) {
            x30.k("注册成功：deviceToken：-------->  $s")
            PreferenceTool.putString("device_token", s)
        }

        override fun onRegisterFailed(s: String?, s1: String?) {
            x30.m("注册失败：-------->  s:$s,s1:$s1")
        }

    }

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
        DexHelper.install(base)
    }

    fun initStreaming() {
        StreamingEnv.init(this)
    }

    fun initUmeng() {
        dj1.c(this, "YOUR_UMENG_APP_KEY", "Umeng",
                1, "")
        initPush()
    }

    @Synchronized
    fun initWebView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val processName = getProcessName(this)
            val packageName = packageName
            if (packageName != processName) {
                val uuid = getString(processName, "wine")
                WebView.setDataDirectorySuffix(uuid)
            }
        }
        PreloadWebView.getInstance().init(applicationContext)
    }

    fun initPush() {
        ko1.g(this).apply {
            A(RegisterCallback())
            E(pushHandler)
        }
    }

    fun getString(value: String?, defaultValue: String?): String? {
        return if (CharSequences.isEmpty(value)) defaultValue else value
    }

    override fun onCreate() {
        super.onCreate()
        Utils.init(this)
        MMKV.initialize(this)
        PreferenceTool.init(this)
        TaskManager.getInstance().addTask(DefaultTask())
        LogConfig.init(applicationContext)
        initStreaming()
        initUmeng()
        initWebView()
    }
}
