/*
 * Requests GET_LOGIN_DEVICES once, from initView, through BaseViewBindActivity.doHttp. The request
 * is tagged with this class, so the base cancels it on destroy. The answer arrives in
 * onHttpRequest, which replaces the list contents in place and tells the adapter to redraw.
 */
package com.evsatro.activity

import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.example.runfastpeisong.databinding.ActivityLoginDeviceBinding
import com.evsatro.base.BaseViewBindActivity
import com.evsatro.http.HttpMethod
import com.evsatro.http.UrlConstants
import com.evsatro.util.shortToast
import com.evsatro.util.throttleClicks

/** Lists the devices the courier is signed in on; dataSource is the adapter's list. */
class LoginDeviceActivity : BaseViewBindActivity<ActivityLoginDeviceBinding>() {
    /**
     * The adapter holds this same list object, so rows change only by changing this list and then
     * notifying.
     */
    val dataSource = ArrayList<LoginDeviceBean>()
    private lateinit var adapter: LoginDeviceAdapter

    override fun getViewBinding(inflater: LayoutInflater): ActivityLoginDeviceBinding {
        return ActivityLoginDeviceBinding.inflate(inflater)
    }

    override fun initView() {
        binding.btnBack.throttleClicks { finish() }
        adapter = LoginDeviceAdapter(this, dataSource)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        // Flag 0 is the only request this screen sends, so onHttpRequest does not check the flag.
        doHttp(0, HttpMethod.GET, UrlConstants.GET_LOGIN_DEVICES, HashMap(), LoginDeviceActivity::class.java)
    }

    override fun onHttpRequest(flag: Int, res: JSONObject?) {
        if (res == null) {
            shortToast("网络异常")
            return
        }
        if (res.getIntValue("code") != 200) {
            shortToast(res.getString("message"))
            return
        }
        // The list is cleared only after a 200 response, so a failed load keeps the earlier rows
        // on screen.
        dataSource.clear()
        dataSource.addAll(JSON.parseArray(res.getString("data"), LoginDeviceBean::class.java))
        adapter.notifyDataSetChanged()
    }
}
