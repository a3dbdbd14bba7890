/*
 * Hosts a single web page in a preloaded WebView, taking the URL and an optional title from the
 * launching intent. loadWebPage sends the stored token as a request header on the first load and
 * on each refresh or retry. It shows an error view when the device is offline. WebClient records
 * the origin of every page that starts loading, and the JavaScript bridge "wineJsObj" gives the
 * token only while that origin matches the origin of the URL the activity was opened with.
 * ChromeClient stores the page's file-upload callback, and onActivityResult and
 * handleFileChooserResult answer it exactly once.
 */
package com.tellerex.wisdom.common

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.blankj.utilcode.util.NetworkUtils
import com.tellerex.wisdom.R
import com.tellerex.wisdom.base.BaseActivity
import com.tellerex.wisdom.view.ShowImageWebView
import kotlinx.android.synthetic.main.common_web_activity.*
import unnamed.SpUtils
import unnamed.PreloadWebView
import com.qmuiteam.qmui.widget.webview.QMUIWebViewClient

/**
 * 通用Web界面
 */
class CommonWebActivity : BaseActivity(), SwipeRefreshLayout.OnRefreshListener {

    private val fileChooserRequestCode = 10000
    private lateinit var mWebView: ShowImageWebView

    private var uploadMessageAboveL: ValueCallback<Array<Uri>>? = null

    // The origin of the page now shown (set in onPageStarted), read by the script bridge.
    @Volatile
    private var pageOrigin: String? = null

    private fun origin(url: String) = Uri.parse(url).let { "${it.scheme}://${it.authority}" }

    companion object {
        fun start(context: Context, url: String) {
            startWithTitle(context, url, "")
        }

        fun startWithTitle(context: Context, url: String, title: String) {
            context.startActivity(Intent(context, CommonWebActivity::class.java).apply {
                putExtra("url", url)
                putExtra("title", title)
            })
        }

    }

    /**
     * Offline, only the error view is visible. Online, the "token" header goes only with this
     * request and not with later link navigations. url!! throws if the intent carries no "url".
     */
    fun loadWebPage() {
        if (!NetworkUtils.isConnected()) {
            showErrorView(true)
            showLoadingView(false)
            showContentView(false)
        } else {
            val url = intent.getStringExtra("url")
            val header = mutableMapOf<String, String>()
            val token = SpUtils.getString("token")
            header["token"] = token
            mWebView.loadUrl(url!!, header)
        }
    }

    //供网页 js 调用
    inner class JsInterface {
        @JavascriptInterface
        fun close() {
            finish()
        }

        // Only a page of the origin the app opened gets the token; a page a link led elsewhere gets "".
        @JavascriptInterface
        fun getToken(): String {
            // pageOrigin is null until the first onPageStarted, so calls made before any page
            // starts get "".
            if (pageOrigin != origin(intent.getStringExtra("url") ?: "")) return ""
            return SpUtils.getString("token")
        }
    }

    inner class ChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            // At 100 the progress bar hides and the WebView that initView set to GONE becomes
            // visible.
            mProgressBar!!.progress = newProgress
            if (newProgress == 100) {
                showLoadingView(false)
                mWebView.visibility = View.VISIBLE
            }
        }

        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
            // A title given by the caller stays; otherwise the page's own title is shown.
            if (title != null && intent.getStringExtra("title").isNullOrEmpty()) {
                setTitle(title)
            }
        }

        override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: FileChooserParams?): Boolean {
            // Returning true means this activity must call the callback later, even with null.
            // Otherwise the page cannot open another chooser.
            uploadMessageAboveL = filePathCallback
            openFileChooser()
            return true
        }
    }

    /**
     * 打开文件选择器
     */
    fun openFileChooser() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "*/*"
        startActivityForResult(Intent.createChooser(intent, "选择图片或视频"), fileChooserRequestCode)
    }

    /**
     * A dataString overwrites the clip list. With three clip items and no dataString the page gets
     * three URIs, and with both it gets one. In every case the callback is called and then
     * cleared.
     */
    fun handleFileChooserResult(requestCode: Int, intent: Intent?) {
        if (requestCode != fileChooserRequestCode || uploadMessageAboveL == null) return

        if (uploadMessageAboveL != null) {
            var results: Array<Uri>? = null
            // Check that the response is a good one
            if (intent != null) {
                val dataString = intent.dataString
                val clipData = intent.clipData
                if (clipData != null) {
                    results = Array(clipData.itemCount) {
                        val item = clipData.getItemAt(it)
                        item.uri
                    }
                }
                if (dataString != null) {
                    results = arrayOf(Uri.parse(dataString))
                }
            }
            uploadMessageAboveL!!.onReceiveValue(results)
            uploadMessageAboveL = null
        }
    }

    @SuppressLint("SetJavascriptEnabled")
    fun initView() {

        // Clears the layout before adding the WebView taken from PreloadWebView, which onCreate
        // prepared. The WebView stays hidden until progress reaches 100.
        mContentLayout.removeAllViews()
        mWebView = PreloadWebView.getInstance().getWebView(this)
        mContentLayout.addView(mWebView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))

        mWebView.visibility = View.GONE
        mWebView.webChromeClient = ChromeClient()
        mWebView.webViewClient = WebClient()
        // Pages reach close() and getToken() through the global name "wineJsObj".
        mWebView.addJavascriptInterface(JsInterface(), "wineJsObj")

        loadWebPage()

        // Tapping the error view retries the same load, which checks the network again.
        mErrorLayout.setOnClickListener {
            loadWebPage()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Both branches leave uploadMessageAboveL null, so a cancelled or empty pick still ends
        // the page's pending chooser with null.
        if (requestCode != fileChooserRequestCode || uploadMessageAboveL == null) return
        if (resultCode == Activity.RESULT_OK && intent != null && intent.data != null) {
            handleFileChooserResult(requestCode, intent)
        } else {
            uploadMessageAboveL?.onReceiveValue(null)
            uploadMessageAboveL = null
        }
    }

    override fun onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack()
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.common_web_activity)
        initToolbar(this)
        setTitle(intent.getStringExtra("title") ?: "")
        // prepare() runs before initView asks PreloadWebView for a WebView.
        PreloadWebView.getInstance().prepare()
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the WebView from this activity's layout when the activity is destroyed.
        mContentLayout.removeAllViews()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Goes back in the web history first, and only when there is no history does the key go to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView.canGoBack()) {
                mWebView.goBack() //返回上一页面
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * A pull-to-refresh reloads the start URL with the header again, not the page currently shown.
     */
    override fun onRefresh() {
        loadWebPage()
    }

    inner class WebClient : QMUIWebViewClient(true, true) {
        override fun onReceivedSslError(webView: WebView?, sslErrorHandler: SslErrorHandler?, sslError: SslError?) {
            sslErrorHandler?.cancel() //证书校验失败时中止加载
        }


        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            // Set before the page's scripts can run, so getToken compares against the page
            // actually being loaded.
            pageOrigin = origin(url)
            showLoadingView(true)
        }

        override fun onPageFinished(view: WebView?, url: String?) { //网页加载完成后回调
            super.onPageFinished(view, url)
            // Every finished load hides the error view and shows the content, including after a
            // retry.
            showErrorView(false)
            showLoadingView(false)
            showContentView(true)
        }


        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            //非 http/https/ftp 链接交给系统应用打开
            val url: String = request?.url.toString()
            // Schemes such as tel: or mailto: go to another app through ACTION_VIEW. Returning
            // true stops the WebView from loading them, and the catch covers the case where no app
            // can handle the link.
            if (!url.startsWith("http://") && !url.startsWith("https://") && !url.startsWith("ftp://")) {
                try {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    startActivity(intent)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
                return true
            }
            return super.shouldOverrideUrlLoading(view, request)
        }
    }


    fun showErrorView(show: Boolean) {
        mErrorLayout.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun showLoadingView(show: Boolean) {
        if (show) {
            // Resets the bar to 0 so a new load does not start from the last page's 100.
            mProgressBar!!.progress = 0
        }
        mProgressBar!!.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun showContentView(show: Boolean) {
        mContentLayout.visibility = if (show) View.VISIBLE else View.GONE
    }
}
