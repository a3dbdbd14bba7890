/*
 * Binds one permit row of a company certification form: an editable name and an image slot that
 * shows an upload placeholder until the entry has an image. Edits to the name are written straight
 * back into the matching entry of data, so reading data later yields what the user typed.
 * setNameEditable changes the flag that is read on each bind, so it affects only rows bound after
 * the call.
 */
package com.tellerex.wisdom.mvp.ui.adapter

import android.text.Editable
import android.text.TextWatcher

import androidx.appcompat.widget.AppCompatEditText

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.makeramen.roundedimageview.RoundedImageView
import com.tellerex.wisdom.R
import com.tellerex.wisdom.bean.CompanyCertifyInfoBean

import unnamed.ImageLoader
import android.text.TextUtils

class CompanyPermitAdapter(layoutResId: Int, list: MutableList<CompanyCertifyInfoBean.Profile.ExtInfo>) :
    BaseQuickAdapter<CompanyCertifyInfoBean.Profile.ExtInfo, BaseViewHolder>(layoutResId, list) {

    private var nameEditable = true

    override fun convert(helper: BaseViewHolder, info: CompanyCertifyInfoBean.Profile.ExtInfo?) {
        helper.addOnClickListener(R.id.mIvUploadPermit)
            .setEnabled(R.id.mEdtName, nameEditable)

        helper.getView<AppCompatEditText>(R.id.mEdtName).setText(info!!.name)
        // img_url is preferred over img_path, and the placeholder shows only when both are empty.
        if (TextUtils.isEmpty(info.img_path) && TextUtils.isEmpty(info.img_url)) {
            helper.getView<RoundedImageView>(R.id.mIvUploadPermit)
                .setImageResource(R.mipmap.icon_upload_country_mark)
        } else {
            ImageLoader.load(mContext, if (!TextUtils.isEmpty(info.img_url)) info.img_url else info.img_path,
                helper.getView(R.id.mIvUploadPermit)
            )
        }

        helper.getView<AppCompatEditText>(R.id.mEdtName).addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(editable: Editable?) {
                // The list index is the holder's adapter position minus one, so adapter position 1
                // maps to data index 0.
                val info = data[helper.adapterPosition - 1]
                info.name = editable!!.toString()
            }
        })
    }

    fun setNameEditable(editable: Boolean) {
        nameEditable = editable
    }
}
