/*
 * Shows how one abnormal-order log moved an address. The "flag" extra chooses the title and which
 * pair of *_tag values to show, customer or pickup, and the log itself arrives as a Serializable
 * extra.
 */
package com.evsatro.normalMode.activities

import android.widget.TextView
import com.evsatro.activity.initHostHead
import com.evsatro.base.BaseActivity
import com.evsatro.normalMode.model.Abnormal_order_log
import com.jisupt.distributor.R

/** Shows an abnormal log's old and new coordinates ("lng,lat") of the customer ("flag" customer) or pickup address. */
class LookAddressChangeActivity : BaseActivity() {
    override fun initView() {
        setContentView(R.layout.host_activity_look_address_change)
    }

    override fun initVariables() {
        // Any flag other than "customer", including a missing one, selects the pickup side.
        val customer = intent.getStringExtra("flag") == "customer"
        initHostHead(if (customer) "收货地址变更" else "取货地址变更")
        // Without a log, the title is still set but both labels keep their layout text.
        val log = intent.getSerializableExtra("abnormal_order_log") as Abnormal_order_log? ?: return
        findViewById<TextView>(R.id.tv_old).text =
            "变更前坐标：${(if (customer) log.old_customer_tag else log.old_get_tag) ?: ""}"
        findViewById<TextView>(R.id.tv_new).text =
            "变更后坐标：${(if (customer) log.new_customer_tag else log.new_get_tag) ?: ""}"
    }

    override fun fetchData() {
    }
}
