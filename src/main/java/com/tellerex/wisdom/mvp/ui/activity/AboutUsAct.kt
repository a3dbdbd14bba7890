/*
 * Shows the about screen: it sets the title and a fixed version label, then wires four text rows
 * to open web pages. The addresses for those pages come from setup info saved as JSON in
 * preferences under "sys_init_info". onCreate sets the layout before the toolbar setup, initView
 * and initListener run, because all three look up views in the inflated layout.
 */
package com.tellerex.wisdom.mvp.ui.activity

import android.os.Bundle
import android.widget.TextView

import com.tellerex.wisdom.R
import com.tellerex.wisdom.base.BaseActivity
import com.tellerex.wisdom.bean.SetupInfoBean
import com.tellerex.wisdom.common.CommonWebActivity

import unnamed.BaseView
import android.text.TextUtils
import unnamed.JsonUtils
import unnamed.SpUtils

/**
 * @description  ：关于我们
 */
class AboutUsAct : BaseActivity(), BaseView {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about_us)

        initToolbar(this)
        initView()
        initListener()

    }

    fun initView() {
        setTitle("关于悦品汇")
        val tvVersion = this.findViewById<TextView>(R.id.mTvVersion)
        tvVersion.text = "1.0.4"
    }

    fun initListener() {
        // With no stored setup string the method returns before any listener is set, so all four
        // rows ignore taps.
        val jsonStr = SpUtils.getString("sys_init_info")
        if (TextUtils.isEmpty(jsonStr)) {
            return
        }
        // Parsed once here; each click reads its URL from this same object, and an empty URL makes
        // that row do nothing.
        val setupInfoBean = JsonUtils.fromJson(jsonStr, SetupInfoBean::class.java)
        this.findViewById<TextView>(R.id.mTvContract).setOnClickListener {
            if (!TextUtils.isEmpty(setupInfoBean.provision_file.user_contract_url)) {
                CommonWebActivity.start(this, setupInfoBean.provision_file.user_contract_url)
            }
        }
        this.findViewById<TextView>(R.id.mTvRule).setOnClickListener {
            if (!TextUtils.isEmpty(setupInfoBean.provision_file.community_rule_url)) {
                CommonWebActivity.start(this, setupInfoBean.provision_file.community_rule_url)
            }
        }
        this.findViewById<TextView>(R.id.mTvPrivacy).setOnClickListener {
            if (!TextUtils.isEmpty(setupInfoBean.provision_file.private_policy_url)) {
                CommonWebActivity.start(this, setupInfoBean.provision_file.private_policy_url)
            }
        }
        this.findViewById<TextView>(R.id.mTvCertification).setOnClickListener {
            if (!TextUtils.isEmpty(setupInfoBean.provision_file.cert_url)) {
                CommonWebActivity.start(this, setupInfoBean.provision_file.cert_url)
            }
        }
    }
}
