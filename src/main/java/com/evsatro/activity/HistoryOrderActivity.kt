/*
 * Static screen whose only action opens HistorySearchOrderActivity; initVariables and fetchData
 * are empty, so nothing loads when it is created.
 */
package com.evsatro.activity

import android.content.Intent
import android.view.View
import com.evsatro.base.BaseActivity
import com.jisupt.distributor.R

/** History orders: the entry to searching them. */
class HistoryOrderActivity : BaseActivity() {
    override fun initView() {
        setContentView(R.layout.host_activity_history_order)
        initHostHead("历史订单")
        findViewById<View>(R.id.tv_search).setOnClickListener {
            startActivity(Intent(this, HistorySearchOrderActivity::class.java))
        }
    }

    override fun initVariables() {
    }

    override fun fetchData() {
    }
}
