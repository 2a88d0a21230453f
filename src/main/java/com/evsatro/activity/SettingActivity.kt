/*
 * Static menu whose two rows open OrderSettingActivity and LoginDeviceActivity; initVariables and
 * fetchData are empty, so this screen loads nothing.
 */
package com.evsatro.activity

import android.content.Intent
import android.view.View
import com.evsatro.base.BaseActivity
import com.jisupt.distributor.R

/** Settings: entries to the order settings and to the signed-in devices. */
class SettingActivity : BaseActivity() {
    override fun initView() {
        setContentView(R.layout.host_activity_setting)
        initHostHead("设置")
        // Each row starts its screen with a plain Intent that carries no extras.
        findViewById<View>(R.id.tv_order_setting).setOnClickListener {
            startActivity(Intent(this, OrderSettingActivity::class.java))
        }
        findViewById<View>(R.id.tv_login_device).setOnClickListener {
            startActivity(Intent(this, LoginDeviceActivity::class.java))
        }
    }

    override fun initVariables() {
    }

    override fun fetchData() {
    }
}
