/*
 * Two stateless singletons that can serve as popup button callbacks taking the BasePopupView. The
 * confirm callback posts LocationLogManager.logJson() as the "log" parameter to
 * UPLOAD_LOCATION_LOG and toasts the answer. The cancel callback only dismisses the popup.
 */
package com.evsatro.activity

import com.alibaba.fastjson.JSONObject
import com.evsatro.http.JSONCallBack
import com.evsatro.http.UrlConstants
import com.evsatro.room.LocationLogManager
import com.evsatro.util.CommonUtils
import com.evsatro.util.ToastUtils
import com.lxj.xpopup.core.BasePopupView
import com.zhy.http.okhttp.OkHttpUtils
import okhttp3.Call

/** Uploads the local location log and shows the server's answer. */
object ConfirmUploadCallback : (BasePopupView) -> Unit {
    /**
     * This callback does not dismiss the popup itself.
     */
    override fun invoke(popupView: BasePopupView) {
        OkHttpUtils.post().url(UrlConstants.UPLOAD_LOCATION_LOG).headers(CommonUtils.getHeader())
            .addParams("log", LocationLogManager.logJson())
            .build().execute(object : JSONCallBack() {
                override fun onError(call: Call, e: Exception, id: Int) {
                    ToastUtils.toast("网络异常")
                }

                override fun onResponse(response: JSONObject?, id: Int) {
                    // A response with no message, or one that is not JSON at all, shows the
                    // network-error toast.
                    ToastUtils.toast(response?.getString("message") ?: "网络异常")
                }
            })
    }
}

object CancelUploadCallback : (BasePopupView) -> Unit {
    override fun invoke(popupView: BasePopupView) {
        popupView.dismiss()
    }
}
