/*
 * WeChat callback entry point; all behaviour comes from WXCallbackActivity.
 */
package com.tellerex.wisdom.wxapi

import com.umeng.socialize.weixin.view.WXCallbackActivity

class WXEntryActivity : WXCallbackActivity() {
}
