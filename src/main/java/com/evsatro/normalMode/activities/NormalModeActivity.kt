/*
 * Hosts OrdersFragment in a container, replaces the back button with a "我的" entry, and takes one
 * location fix into GlobalVariables. On each onStart it reloads the courier's info and refreshes
 * the fragment's rows when that succeeds. Its requests carry the activity's class as their tag,
 * and onDestroy cancels them by that tag.
 */
package com.evsatro.normalMode.activities

import android.content.Intent
import android.view.View
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.evsatro.activity.MineCenterActivity
import com.evsatro.activity.initHostHead
import com.evsatro.base.BaseActivity
import com.evsatro.global.GlobalVariables
import com.evsatro.http.UrlConstants
import com.evsatro.normalMode.fragments.GetInfoCallback
import com.evsatro.normalMode.fragments.OrdersFragment
import com.evsatro.util.CommonUtils
import com.jisupt.distributor.R
import com.zhy.http.okhttp.OkHttpUtils

/** The home screen of the normal mode (the launcher): the current orders and the entry to "我的". */
class NormalModeActivity : BaseActivity() {
    private lateinit var ordersFragment: OrdersFragment

    override fun initView() {
        setContentView(R.layout.host_activity_container)
        // Hidden because this screen is the launcher, so there is nothing to go back to.
        findViewById<View>(R.id.btn_back).visibility = View.GONE
        initHostHead("订单").apply {
            text = "我的"
            visibility = View.VISIBLE
            setOnClickListener {
                startActivity(Intent(this@NormalModeActivity, MineCenterActivity::class.java).putExtra("mode", 0))
            }
        }
    }

    override fun initVariables() {
        // After the activity is recreated, the fragment manager already holds the fragment, so it
        // is reused; adding a new one each time would stack a second copy.
        val shown = supportFragmentManager.findFragmentById(R.id.fl_container) as OrdersFragment?
        ordersFragment = shown ?: OrdersFragment()
        if (shown == null) {
            supportFragmentManager.beginTransaction().add(R.id.fl_container, ordersFragment).commit()
        }
    }

    /** The courier's position, which requests and the address screens read from GlobalVariables. */
    override fun fetchData() {
        val client = AMapLocationClient(this)
        // Asks for one fix only; the listener writes the shared coordinates, and the client is not
        // started again here.
        client.setLocationOption(AMapLocationClientOption().setOnceLocation(true))
        client.setLocationListener { location ->
            GlobalVariables.latitude = location.latitude
            GlobalVariables.longitude = location.longitude
        }
        client.startLocation()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every onStart, so returning to this screen also refreshes the user. The lambda
        // touches the lateinit ordersFragment, which initVariables sets.
        OkHttpUtils.get()
            .url(UrlConstants.GET_INFO)
            .headers(CommonUtils.getHeader())
            .tag(NormalModeActivity::class.java)
            .build()
            .execute(GetInfoCallback { ordersFragment.refreshRows() })
    }

    override fun onDestroy() {
        super.onDestroy()
        OkHttpUtils.getInstance().cancelTag(NormalModeActivity::class.java)
    }
}
