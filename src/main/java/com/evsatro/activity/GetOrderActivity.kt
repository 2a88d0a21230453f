package com.evsatro.activity

import com.evsatro.base.BaseActivity
import com.evsatro.normalMode.fragments.GetOrderByTelFragment
import com.jisupt.distributor.R

/** Quick collection: hosts GetOrderByTelFragment (find orders by the customer's last four phone digits). */
class GetOrderActivity : BaseActivity() {
    override fun initView() {
        setContentView(R.layout.host_activity_container)
        initHostHead("手机尾号收单")
    }

    override fun initVariables() {
        // Add only when absent: after recreation the fragment manager restores the old fragment,
        // and adding again would stack a second one.
        if (supportFragmentManager.findFragmentById(R.id.fl_container) == null) {
            supportFragmentManager.beginTransaction().add(R.id.fl_container, GetOrderByTelFragment()).commit()
        }
    }

    override fun fetchData() {
    }
}
