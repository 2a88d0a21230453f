package com.evsatro.normalMode.fragments

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.evsatro.global.GlobalVariables
import com.evsatro.http.JSONCallBack
import com.evsatro.model.User
import com.evsatro.util.SharedPreferenceUtil
import okhttp3.Call

/** Answer of UrlConstants.GET_INFO: replaces the shared user, stores its JSON for the next start, then calls onSuccess. */
class GetInfoCallback(private val onSuccess: (() -> Unit)?) : JSONCallBack() {
    override fun onResponse(res: JSONObject?, id: Int) {
        // Any answer other than code 200, a null body included, leaves the user and the stored
        // JSON unchanged and skips onSuccess.
        if (res != null && res.getIntValue("code") == 200) {
            val data = res.getString("data")
            GlobalVariables.user = JSON.parseObject(data, User::class.java)
            SharedPreferenceUtil.putString("user", data)
            onSuccess?.invoke()
        }
    }

    /**
     * Errors are ignored, so the previous user stays in place.
     */
    override fun onError(call: Call, e: Exception, id: Int) {
    }
}
