/*
 * Sets up a two-option settings screen from a CommonSettingSelectBean passed in the intent. It
 * labels two radio buttons with the bean's two items and checks the one whose tag matches the
 * value stored in shared preferences under the bean's own tag. The chosen item decides the preview
 * image, which is resized to the screen width, and the description text below it. The save
 * button's click handling is passed to SaveClickAction, together with the bean and this activity.
 */
package com.evsatro.activity

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.example.runfastpeisong.databinding.ActivitySettingMerchantSiteBinding
import com.jisupt.distributor.R
import com.evsatro.base.BaseViewBindActivity
import com.evsatro.util.DisplayUtils
import com.evsatro.util.SharedPreferenceUtil
import com.evsatro.util.dp2px
import com.evsatro.util.throttleClicks

class CommonSettingSelectTagActivity : BaseViewBindActivity<ActivitySettingMerchantSiteBinding>() {
    override fun initView() {
        // The caller must put the bean under "commonSelectBean"; because the cast is to a non-null
        // type, a missing extra throws here.
        val commonSelectBean =
            intent.getSerializableExtra("commonSelectBean") as CommonSettingSelectBean
        binding.rlHead.tvTitle.text = commonSelectBean.title
        binding.rlHead.tvRight.visibility = View.VISIBLE
        binding.rlHead.tvRight.text = "保存"
        binding.rlHead.btnBack.throttleClicks {
            finish()
        }
        // Each radio button keeps its item's tag as its view tag, next to the label text.
        binding.rb1.tag = commonSelectBean.itemCommonSettingSelectBean1.tag
        binding.rb2.tag = commonSelectBean.itemCommonSettingSelectBean2.tag
        binding.rb1.text = commonSelectBean.itemCommonSettingSelectBean1.name
        binding.rb2.text = commonSelectBean.itemCommonSettingSelectBean2.name

        binding.rlHead.tvRight.throttleClicks(SaveClickAction(commonSelectBean, this))

        // Item 1's tag is the default, so with nothing stored yet, option 1 is checked.
        val savedTag =
            SharedPreferenceUtil.getString(commonSelectBean.tag, commonSelectBean.itemCommonSettingSelectBean1.tag);
        // If the stored tag matches neither item, no button is checked and the image and
        // description keep their layout defaults.
        if (savedTag == commonSelectBean.itemCommonSettingSelectBean1.tag) {
            binding.rb1.isChecked = true;
            changeImageViewMatrix(commonSelectBean.itemCommonSettingSelectBean1.imgRes)
            showDescText(commonSelectBean.itemCommonSettingSelectBean1.desc)
        } else if (savedTag == commonSelectBean.itemCommonSettingSelectBean2.tag) {
            binding.rb2.isChecked = true;
            changeImageViewMatrix(commonSelectBean.itemCommonSettingSelectBean2.imgRes)
            showDescText(commonSelectBean.itemCommonSettingSelectBean2.desc)
        }

        // The listener is registered after the initial check, so restoring the saved choice does
        // not fire it; that is why the branches above call the two helpers directly.
        binding.rgRoot.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rb_1 -> {
                    changeImageViewMatrix(commonSelectBean.itemCommonSettingSelectBean1.imgRes)
                    showDescText(commonSelectBean.itemCommonSettingSelectBean1.desc)
                }

                R.id.rb_2 -> {
                    changeImageViewMatrix(commonSelectBean.itemCommonSettingSelectBean2.imgRes)
                    showDescText(commonSelectBean.itemCommonSettingSelectBean2.desc)

                }
            }
        }
    }

    /**
     * An empty description hides the text view instead of leaving a blank row.
     */
    private fun showDescText(text: String) {
        if (text != "") {
            binding.tvDesc.text = text
            binding.tvDesc.visibility = View.VISIBLE
        } else {
            binding.tvDesc.visibility = View.GONE
        }
    }

    /**
     * Sets the image, then sets the view height to intrinsicHeight / intrinsicWidth × (screenWidth
     * − 40dp). For a 600×300 image on a 1080px screen where dp2px(40) is 120, the height is 0.5 ×
     * 960 = 480px.
     */
    private fun changeImageViewMatrix(imgRes: Int) {
        val drawable = ContextCompat.getDrawable(this, imgRes)
        binding.imageView.setImageResource(imgRes)
        // 按图片宽高比设置高度
        drawable?.let {
            val imgWidth = it.intrinsicWidth
            val imgHeight = it.intrinsicHeight
            val ratio = imgHeight.toFloat() / imgWidth
            binding.imageView.apply {
                (this.layoutParams as LinearLayout.LayoutParams).let { layoutParams ->
                    layoutParams.height =
                        (ratio * (DisplayUtils.screenWidth - dp2px(40))).toInt()
                    // Assigning the params back is what makes the view take on the new height.
                    this.layoutParams = layoutParams
                }
            }
        }
    }


    override fun getViewBinding(inflater: LayoutInflater): ActivitySettingMerchantSiteBinding {
        return ActivitySettingMerchantSiteBinding.inflate(layoutInflater)

    }
}
