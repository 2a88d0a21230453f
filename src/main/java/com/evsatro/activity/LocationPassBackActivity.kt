/*
 * Shows the status of real-time location reporting and offers two actions. The status comes from
 * intent extras: tagState 0 shows a normal label in dark grey, and any other value shows an
 * abnormal label in red with tagRemind as the cause. The permission button checks GPS and the
 * location permission through LocationLogManager. It shows a toast if both are already on, and
 * otherwise requests them with GpsPermissionCallback. The upload-log button asks for confirmation
 * in a CommonTipsPop wired to ConfirmUploadCallback and CancelUploadCallback.
 */
package com.evsatro.activity

import android.view.LayoutInflater
import android.view.View
import com.example.runfastpeisong.databinding.ActivityLocationPassBackBinding
import com.jisupt.distributor.R
import com.evsatro.base.BaseViewBindActivity
import com.evsatro.pop.CommonTipsPop
import com.evsatro.room.LocationLogManager
import com.evsatro.util.shortToast
import com.evsatro.util.throttleClicks

class LocationPassBackActivity : BaseViewBindActivity<ActivityLocationPassBackBinding>() {
    override fun initView() {
        // A missing extra defaults to 0, so the screen shows the normal state.
        val tagState: Int = intent.getIntExtra("tagState", 0)
        val tagRemind: String? = intent.getStringExtra("tagRemind")
        if (tagState == 0) {
            binding.tvStatus.text = "正常"
            binding.tvStatus.setTextColor(resources.getColor(R.color.color_333333))
        } else {
            binding.tvStatus.text = "异常"
            binding.tvStatus.setTextColor(resources.getColor(R.color.color_ff5f5f))
            // The cause row is made visible only in the abnormal branch.
            binding.clCause.visibility = View.VISIBLE
            binding.tvCause.text = tagRemind
        }
        binding.vHead.btnBack.throttleClicks {
            finish()
        }
        binding.vHead.tvTitle.text = "实时位置回传"

        binding.tvOpenPermission.throttleClicks {
            if (LocationLogManager.checkOpenGPSAndLocationPermission(this)) {
                shortToast("您已开启位置权限")
            } else {
                LocationLogManager.requestLocationGPSPermission(this, GpsPermissionCallback)
            }
        }
        binding.tvUploadLog.throttleClicks {
            // A new dialog is built and shown on every tap. The positional arguments after title
            // are the message, the confirm label, the cancel label, and then the two callbacks.
            val commonTipsPop = CommonTipsPop(
                this@LocationPassBackActivity,
                title = "提示",
                "我们将获取您最近一段时间位置信息日志，日志仅用于分析回传率低的原因，是否确认提交日志",
                "确认",
                "取消",
                ConfirmUploadCallback,
                CancelUploadCallback
            )

            commonTipsPop.show()
        }

    }

    override fun getViewBinding(inflater: LayoutInflater): ActivityLocationPassBackBinding {
        return ActivityLocationPassBackBinding.inflate(inflater)
    }
}
