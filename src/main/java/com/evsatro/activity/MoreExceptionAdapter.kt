/*
 * Fills one row per Abnormal_order_log with the time, the contact, the description and the
 * distance and fee changes. Customer and pickup address rows appear only when the old and new tags
 * differ, and tapping one opens LookAddressChangeActivity with a flag and the log. Distance and
 * fee rows depend on the abnormal type and the deduction flag. A proof label opens an image
 * browser over the comma-separated picture_proof list.
 */
package com.evsatro.activity

import android.content.Intent
import android.view.View
import com.example.runfastpeisong.databinding.ItemExceptionNorBinding
import com.jisupt.distributor.R
import com.evsatro.base.BaseCommonAdapter
import com.evsatro.base.BaseCommonViewHolder
import com.evsatro.image.GlideImageEngine
import com.evsatro.normalMode.activities.LookAddressChangeActivity
import com.evsatro.normalMode.model.Abnormal_order_log
import com.evsatro.util.createSpannableString
import com.maning.imagebrowserlibrary.MNImageBrowser
import com.maning.imagebrowserlibrary.model.ImageBrowserConfig

class MoreExceptionAdapter(list: ArrayList<Abnormal_order_log>) :
    BaseCommonAdapter<Abnormal_order_log>(R.layout.item_exception_nor, list) {
    override fun convert(holder: BaseCommonViewHolder, data: Abnormal_order_log) {
        val viewBinding = holder.binding as ItemExceptionNorBinding
        viewBinding.tvTime.text = data.create_time
        viewBinding.tvName.text = data.contact_name
        viewBinding.tvTel.text = data.contact_tel
        // Elvis binds tighter than ==, so each side reads as (value ?: "") == "". A null name and
        // an empty phone number together hide the block.
        if (data.contact_name ?: "" == "" && data.contact_tel ?: "" == "") {
            viewBinding.llExceptionUpload.visibility = View.GONE
        } else {
            viewBinding.llExceptionUpload.visibility = View.VISIBLE
        }

        if (data.desc.length == 0) {
            viewBinding.llDescription.visibility = View.GONE
        } else {
            viewBinding.llDescription.visibility = View.VISIBLE
            viewBinding.tvDescription.text = data.desc
        }

        // This text is always set, but the row's visibility is decided in the type check below.
        viewBinding.tvChangeDistance.text =
            "${data.new_distance}km(变更前${data.old_distance}km)"

        //顾客
        if (data.old_customer_tag == data.new_customer_tag) {
            viewBinding.llChangeCustomerAddress.visibility = View.GONE
        } else {
            viewBinding.llChangeCustomerAddress.visibility = View.VISIBLE
            viewBinding.llChangeCustomerAddress.setOnClickListener {
                var intent = Intent(context, LookAddressChangeActivity::class.java)
                intent.putExtra("flag", "customer")
                // The whole log is put in the intent along with the flag ("customer" or "get")
                // that tells the target which address pair to show.
                intent.putExtra("abnormal_order_log", data)
                context.startActivity(intent)
            }
        }

        //取货
        if (data.old_get_tag == data.new_get_tag) {
            viewBinding.llChangeGetAddress.visibility = View.GONE
        } else {
            viewBinding.llChangeGetAddress.visibility = View.VISIBLE
            viewBinding.llChangeGetAddress.setOnClickListener {
                var intent = Intent(context, LookAddressChangeActivity::class.java)
                intent.putExtra("flag", "get")
                intent.putExtra("abnormal_order_log", data)
                context.startActivity(intent)
            }
        }

        // Fee and distance rows only apply to types 0, 2 and 3.
        if (arrayListOf("0", "2", "3").contains(data.abnormal_type)) {
            viewBinding.llChangeDistance.visibility = View.VISIBLE
            // An is_deduct of 0 hides the fee change, and any other value shows the new and old
            // fee.
            if (data.is_deduct == 0) {
                viewBinding.llChangePayFee.visibility = View.GONE
            } else {
                viewBinding.llChangePayFee.visibility = View.VISIBLE
                viewBinding.tvChangePayFee.text = "${data.new_pay_fee}元(变更前${data.old_pay_fee}元)"
            }
        } else {
            viewBinding.llChangePayFee.visibility = View.GONE
            viewBinding.llChangeDistance.visibility = View.GONE
        }

        // The label is "-" when picture_proof is null or empty, and "查看" otherwise. "查看" is also
        // passed as the third argument together with the colour and the handler.
        createSpannableString(
            viewBinding.tvLookImg, (data.picture_proof ?: "").let {
                if (it.length == 0) {
                    "-"
                } else {
                    "查看"
                }
            }, "查看", false, R.color.color_3ca1ff
        ) {
            // The browser opens at the first image of picture_proof split on commas, so
            // "a.jpg,b.jpg" gives two images. An empty value gives a list with one empty entry.
            // Tapping an image closes the browser.
            MNImageBrowser.with(context)
                .setCurrentPosition(0)
                .setImageEngine(GlideImageEngine())
                .setImageList(ArrayList((data.picture_proof ?: "").split(",")))
                .setScreenOrientationType(ImageBrowserConfig.ScreenOrientationType.ScreenOrientation_Portrait)
                .setOnClickListener { _, _, _, _ ->
                    MNImageBrowser.finishImageBrowser()
                }
                .show(viewBinding.tvLookImg)

        }
    }
}
