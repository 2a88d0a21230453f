/*
 * Shows a one-time banner that slides in from the top and explains why a permission is needed,
 * keyed by PermissionNotifyType. Each type's value is used as a SharedPreferences key that records
 * the banner as handled. Once that key is set, show returns at once. When the permissions behind
 * CAMERA, STORAGE or CAMERA_STORAGE are already granted, the key is set without any banner. Only
 * the latest popup is held in xPopView, which is how dismiss can close it from outside.
 */
package com.evsatro.pop

import android.content.Context
import android.widget.FrameLayout
import com.example.runfastpeisong.databinding.PopPermissionNotifyBinding
import com.jisupt.distributor.R
import com.evsatro.pop.PermissionNotifyType.*
import com.evsatro.util.DisplayUtils
import com.evsatro.util.SharedPreferenceUtil
import com.evsatro.util.dp2px
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.PositionPopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.yanzhenjie.permission.AndPermission

object PermissionNotifyPop {
    /**
     * Holds the most recently shown popup. Each show call replaces it, and dismiss clears it.
     */
    private var xPopView: BasePopupView? = null

    fun dismiss() {
        try {
            xPopView?.let {
                // The reference is cleared only when the popup is still showing. A popup already
                // gone keeps its reference until the next show.
                if (it.isShow) {
                    it.dismiss()
                    xPopView = null
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun show(context: Context, type: PermissionNotifyType) {
        // A stored true means this type was either shown before or found already granted, so it is
        // never shown twice.
        if (SharedPreferenceUtil.getBoolean(type.value, false)) return

        when (type) {
            CAMERA_STORAGE -> {
                // All three permissions must be held to skip the banner. If only some are granted,
                // it still shows.
                if (AndPermission.hasPermissions(
                        context,
                        "android.permission.CAMERA",
                        "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE"
                    )
                ) {
                    // Records the type as handled, so later calls return at the first check
                    // without querying permissions again.
                    SharedPreferenceUtil.putBoolean(type.value, true)
                    return
                }
            }
            CAMERA -> {
                if (AndPermission.hasPermissions(context, "android.permission.CAMERA")) {
                    SharedPreferenceUtil.putBoolean(type.value, true)
                    return
                }
            }
            STORAGE -> {
                if (AndPermission.hasPermissions(
                        context,
                        "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE"
                    )
                ) {
                    SharedPreferenceUtil.putBoolean(type.value, true)
                    return
                }
            }
            else -> {}
        }

        try {
            // Outside touches do not close it and dragging is off, so it stays until dismiss is
            // called or the popup closes by other means. isDestroyOnDismiss frees the view once it
            // is dismissed.
            xPopView = XPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .hasShadowBg(false)
                .enableDrag(false)
                .isDestroyOnDismiss(true)
                .isCenterHorizontal(true)
                .popupAnimation(PopupAnimation.TranslateFromTop)
                .asCustom(object : PositionPopupView(context) {
                    override fun getImplLayoutId(): Int = R.layout.pop_permission_notify

                    override fun onCreate() {
                        PopPermissionNotifyBinding.bind(popupImplView).run {
                            root.layoutParams = (root.layoutParams as FrameLayout.LayoutParams).apply {
                                // Width is the screen width less dp2px(30). This relies on the
                                // root's layout params being FrameLayout.LayoutParams, and the
                                // cast throws otherwise.
                                width = DisplayUtils.screenWidth - dp2px(30)
                            }
                            when (type) {
                                LOCATION -> {
                                    tvTitle.text = "位置权限使用说明"
                                    tvContent.text = "访问社会配送app位置主要用于获取配送员地址、配送订单、获取客户地址、回传位置"
                                    ivIcon.setImageResource(R.mipmap.icon_permission_location)
                                }
                                CAMERA -> {
                                    tvTitle.text = "相机权限使用说明"
                                    tvContent.text = "访问社会配送app相机主要用于扫码收单、更换配送员头像、回传位置、配送订单、添加订单图片、配送员实名认证"
                                    ivIcon.setImageResource(R.mipmap.icon_permission_camera)
                                }
                                STORAGE -> {
                                    tvTitle.text = "存储权限使用说明"
                                    tvContent.text = "访问社会配送app存储权限主要用于更换配送员头像、添加订单图片、配送员实名认证"
                                    ivIcon.setImageResource(R.mipmap.icon_permission_storage)
                                }
                                CAMERA_STORAGE -> {
                                    tvTitle.text = "相机、存储权限使用说明"
                                    tvContent.text = "访问商户相机权限、存储权限主要用于实名认证、更换头像"
                                    // CAMERA_STORAGE reuses the storage icon, since there is no
                                    // combined icon.
                                    ivIcon.setImageResource(R.mipmap.icon_permission_storage)
                                }
                                else -> {}
                            }
                        }
                    }
                }).show()

            // The flag is set only after show() returns without throwing. If building the popup
            // fails, the key stays unset and the next call tries again.
            SharedPreferenceUtil.putBoolean(type.value, true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
