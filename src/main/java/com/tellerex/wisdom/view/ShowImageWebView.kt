/*
 * Sets up a WebView for a nested-scroll page and routes its link clicks. Every constructor calls
 * initWebSettings, which turns on JavaScript, DOM storage, app cache and wide-viewport layout,
 * then installs PreviewWebViewClient. That client handles URLs with the yk-image-preview: scheme
 * by parsing an image list and opening the photo preview. It loads every other URL inside this
 * same view, and SSL errors always cancel the load.
 */
package com.tellerex.wisdom.view

import android.annotation.SuppressLint
import android.content.Context
import android.net.http.SslError
import android.util.AttributeSet
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView

import com.qmuiteam.qmui.nestedScroll.QMUIContinuousNestedTopWebView

import android.text.TextUtils
import unnamed.PhotoPreviewHelper
import com.qmuiteam.qmui.widget.webview.QMUIWebViewClient

class ShowImageWebView : QMUIContinuousNestedTopWebView {

    constructor (context :  Context?) : super(context) {
        initWebSettings()
    }

    constructor (context :  Context?,  attrs:  AttributeSet? ) : super(context, attrs) {
        initWebSettings()
    }

    constructor (context :  Context?,  attrs:  AttributeSet?,  defStyleAttr:  Int ) : super(context, attrs, defStyleAttr) {
        initWebSettings()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebSettings() {
        settings.apply {
            mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
            loadWithOverviewMode = true
            useWideViewPort = true

            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true

            pluginState = WebSettings.PluginState.ON


            //隐藏缩放按钮
            setDisplayZoomControls(false)

            domStorageEnabled = true
            allowFileAccess = true
            setAppCacheEnabled(true)
            // App cache limit of 100 MiB: 100 × 1024 × 1024 = 104,857,600 bytes, computed as a
            // Long.
            setAppCacheMaxSize(100L * 1024 * 1024)
            setDatabaseEnabled(true)

            defaultTextEncodingName = "UTF-8"
        }
        webViewClient = PreviewWebViewClient()
    }

    inner class PreviewWebViewClient : QMUIWebViewClient(true, true) {

        /**
         * Cancelling the handler stops the page load on any certificate error, and there is no
         * path that proceeds.
         */
        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            if (handler!=null) {
                handler.cancel()
            }
        }


        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            //自定义规则，某些情况下截获Url
            val url = request?.url.toString()

            // Example: yk-image-preview:a.jpg^^^b.jpg###b.jpg yields the list [a.jpg, b.jpg] with
            // current b.jpg, so the preview opens at index 1.
            if (url.startsWith("yk-image-preview:")) {
                val imageReqStr = url.split("yk-image-preview:")[1]
                if (!TextUtils.isEmpty(imageReqStr) && imageReqStr.contains("###")) {//只处理###分隔的图片列表和索引
                    val split = imageReqStr.split("###")
                    val picListStr = split[0]
                    val currentUrl = split[1]
                    val imgUrlList = ArrayList<String>()
                    if (picListStr.contains("^^^")) {//多张图片
                        for (tempUrl in picListStr.split("^^^")) {
                            imgUrlList.add(tempUrl)
                        }
                    } else {//单张图片
                        imgUrlList.add(picListStr)
                    }
                    // A current URL that is not in the list falls back to the first image rather
                    // than passing -1 to the preview.
                    var currentIndex = imgUrlList.indexOf(currentUrl)
                    currentIndex = if (currentIndex != -1) {
                        currentIndex
                    } else {
                        0
                    }
                    PhotoPreviewHelper.startPhotoView(context.applicationContext, imgUrlList, currentIndex)
                    return true
                }
                // Scheme URLs that are empty after the prefix or lack ### return false, leaving
                // the WebView to handle them itself.
                return false
            } else {
                // Every other URL is loaded in this view, and true is returned so no outside app
                // opens it.
                view?.loadUrl(url)
                return true
            }
        }

    }
}
