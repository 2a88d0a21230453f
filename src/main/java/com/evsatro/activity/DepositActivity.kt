/*
 * Loads the courier's deposit from GET_DEPOSIT when the screen is created, because BaseActivity
 * runs fetchData after initView. It loads again whenever a returned activity reports RESULT_OK. A
 * good response fills the three labels and hides the pay button once the status counts as paid.
 * money keeps the last loaded amount so the pay button can pass it to PaymentBailPop. Requests are
 * tagged with this class and cancelled in onDestroy.
 */
package com.evsatro.activity

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.alibaba.fastjson.JSONObject
import com.evsatro.base.BaseActivity
import com.evsatro.http.JSONCallBack
import com.evsatro.http.UrlConstants
import com.evsatro.pop.PaymentBailPop
import com.evsatro.util.CommonUtils
import com.jisupt.distributor.R
import com.zhy.http.okhttp.OkHttpUtils
import okhttp3.Call

/** The courier's deposit and whether it is paid; an unpaid one can be paid online (PaymentBailPop), which reloads it. */
class DepositActivity : BaseActivity() {
    private lateinit var tvName: TextView
    private lateinit var tvMoney: TextView
    private lateinit var tvStatus: TextView
    private lateinit var btnPay: View
    /**
     * Stays empty until the first 200 response, so a click before then passes an empty amount.
     */
    private var money = ""

    override fun initView() {
        setContentView(R.layout.host_activity_deposit)
        initHostHead("押金")
        tvName = findViewById(R.id.tv_deposit_name)
        tvMoney = findViewById(R.id.tv_deposit_money)
        tvStatus = findViewById(R.id.tv_deposit_status)
        btnPay = findViewById(R.id.btn_pay)
        btnPay.setOnClickListener { PaymentBailPop(this, money).show() }
    }

    override fun initVariables() {
    }

    override fun fetchData() {
        OkHttpUtils.get()
            .url(UrlConstants.GET_DEPOSIT)
            .headers(CommonUtils.getHeader())
            .tag(DepositActivity::class.java)
            .build()
            .execute(object : JSONCallBack() {
                override fun onResponse(res: JSONObject?, id: Int) {
                    if (res == null) {
                        CommonUtils.toast("网络异常")
                        return
                    }
                    // Any code other than 200 shows the server's message and leaves the labels as
                    // they were.
                    if (res.getIntValue("code") != 200) {
                        CommonUtils.toast(res.getString("message"))
                        return
                    }
                    val data = res.getJSONObject("data")
                    money = data.getString("deposit_money") ?: ""
                    // Only the exact string "1" counts as paid; a missing or different status
                    // shows unpaid and keeps the pay button visible.
                    val paid = data.getString("status") == "1"
                    tvName.text = "费用项：${data.getString("deposit_name") ?: ""}"
                    tvMoney.text = "金额：￥$money"
                    tvStatus.text = if (paid) "状态：已缴纳" else "状态：未缴纳"
                    btnPay.visibility = if (paid) View.GONE else View.VISIBLE
                }

                override fun onError(call: Call, e: Exception, id: Int) {
                    CommonUtils.toast("网络异常")
                }
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any RESULT_OK result reloads the deposit, whatever its request code.
        if (resultCode == RESULT_OK) fetchData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops any request still pending under the class tag set in fetchData.
        OkHttpUtils.getInstance().cancelTag(DepositActivity::class.java)
    }
}
