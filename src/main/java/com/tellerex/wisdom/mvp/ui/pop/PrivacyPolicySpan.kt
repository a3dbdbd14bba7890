/*
 * Clickable span that opens the privacy policy page and draws its text in a fixed blue with a
 * transparent underline color. It reads the page address from the stored setup JSON on every
 * click.
 */
package com.tellerex.wisdom.mvp.ui.pop

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.tellerex.wisdom.bean.SetupInfoBean
import com.tellerex.wisdom.common.CommonWebActivity
import android.text.TextUtils
import unnamed.JsonUtils
import unnamed.SpUtils

class PrivacyPolicySpan constructor(private val context: Context) : ClickableSpan() {

    /**
     * Returns without opening anything when the stored sys_init_info is empty or its
     * provision_file.private_policy_url is empty. Otherwise opens CommonWebActivity with
     * private_policy_url.
     */
    override fun onClick(widget: View) {
        val jsonSysInitInfo = SpUtils.getString("sys_init_info")
        if (TextUtils.isEmpty(jsonSysInitInfo)) return
        // The JSON is parsed on each click, so a sys_init_info saved after the span was created is
        // still used.
        val tempBean = JsonUtils.fromJson(jsonSysInitInfo, SetupInfoBean::class.java)
        //无协议网址终止函数
        if (TextUtils.isEmpty(tempBean.provision_file.private_policy_url)) return
        val intent = Intent(context, CommonWebActivity::class.java)
        intent.putExtra("title", "\u9690\u79c1\u6761\u6b3e")
        intent.putExtra("url", tempBean.provision_file.private_policy_url)
        context.startActivity(intent)
    }

    /**
     * super is not called, so ClickableSpan's default link color and underline flag are not
     * applied. underlineColor exists only from API 29, hence the version check.
     */
    override fun updateDrawState(ds: TextPaint) {
        ds.color = Color.parseColor("#3a78ef")
        ds.linkColor = Color.TRANSPARENT
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ds.underlineColor = Color.TRANSPARENT
        }
    }

}
