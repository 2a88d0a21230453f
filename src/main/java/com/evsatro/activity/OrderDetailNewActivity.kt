/*
 * Loads one order, chosen by the "order_id" extra, from GET_ORDER_DETAIL. The response holds the
 * order, which showOrder shows field by field, and its abnormal log list, which feeds
 * MoreExceptionAdapter. order stays null until the first good load, so the correct-address and
 * navigate buttons do nothing before then. initVariables subscribes to RefreshActivityEvent before
 * BaseActivity calls fetchData. onDestroy unregisters that subscription and cancels the requests
 * tagged with this class.
 */
package com.evsatro.activity

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.evsatro.base.BaseActivity
import com.evsatro.event.RefreshActivityEvent
import com.evsatro.http.JSONCallBack
import com.evsatro.http.UrlConstants
import com.evsatro.model.Order
import com.evsatro.normalMode.activities.CorrectAddressActivity
import com.evsatro.normalMode.fragments.startDaoHang
import com.evsatro.normalMode.model.Abnormal_order_log
import com.evsatro.util.CommonUtils
import com.evsatro.util.EventBus
import com.jisupt.distributor.R
import com.zhy.http.okhttp.OkHttpUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import okhttp3.Call

/**
 * One order ("order_id") with its abnormal logs; entries to correct the pickup or customer address and to navigate.
 * Reloads when a RefreshActivityEvent for this class is posted (CorrectAddressActivity does after a change).
 */
class OrderDetailNewActivity : BaseActivity() {
    /**
     * Set only in showOrder; the button handlers read it and do nothing while it is null.
     */
    private var order: Order? = null
    /**
     * Backing list of the adapter; each load refills it in place.
     */
    private val logs = ArrayList<Abnormal_order_log>()
    private lateinit var adapter: MoreExceptionAdapter
    /**
     * Kept so onDestroy can unregister it; otherwise the subscription would outlive the screen.
     */
    private var refreshEvent: Disposable? = null

    override fun initView() {
        setContentView(R.layout.host_activity_order_detail)
        initHostHead("订单详情")
        adapter = MoreExceptionAdapter(logs)
        val rvLogs = findViewById<RecyclerView>(R.id.rv_logs)
        rvLogs.layoutManager = LinearLayoutManager(this)
        rvLogs.adapter = adapter
        findViewById<View>(R.id.btn_correct_get).setOnClickListener { correctAddress("get") }
        findViewById<View>(R.id.btn_correct_customer).setOnClickListener { correctAddress("customer") }
        findViewById<View>(R.id.btn_navigate_get).setOnClickListener {
            // Pickup navigation passes 1 as the last argument of startDaoHang, and customer
            // navigation passes 2.
            order?.let { startDaoHang(this, it.get_tag, it.get_address, 1) }
        }
        findViewById<View>(R.id.btn_navigate_customer).setOnClickListener {
            order?.let { startDaoHang(this, it.customer_tag, it.customer_address, 2) }
        }
    }

    override fun initVariables() {
        // Observed on the main thread; an event carrying any other class is ignored, and a match
        // reloads this screen.
        refreshEvent = EventBus.getInstance().toObservable(RefreshActivityEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { if (it.clazz == OrderDetailNewActivity::class.java) fetchData() }
    }

    override fun fetchData() {
        OkHttpUtils.get()
            .url(UrlConstants.GET_ORDER_DETAIL)
            .headers(CommonUtils.getHeader())
            .tag(OrderDetailNewActivity::class.java)
            .addParams("order_id", intent.getStringExtra("order_id") ?: "")
            .build()
            .execute(object : JSONCallBack() {
                override fun onResponse(res: JSONObject?, id: Int) {
                    if (res == null) {
                        CommonUtils.toast("网络异常")
                        return
                    }
                    if (res.getIntValue("code") != 200) {
                        CommonUtils.toast(res.getString("message"))
                        return
                    }
                    val data = res.getJSONObject("data")
                    showOrder(JSON.parseObject(data.getString("order"), Order::class.java))
                    logs.clear()
                    // A null parse result, for example from a missing log array, becomes an empty
                    // list, so the old rows are still cleared.
                    logs.addAll(JSON.parseArray(data.getString("abnormal_order_log"), Abnormal_order_log::class.java) ?: emptyList())
                    adapter.notifyDataSetChanged()
                }

                override fun onError(call: Call, e: Exception, id: Int) {
                    CommonUtils.toast("网络异常")
                }
            })
    }

    private fun showOrder(order: Order) {
        this.order = order
        // Maps the status code to a label; unknown codes give an empty label. Status "4" depends
        // on arrive_times: any positive value picks the first label, and 0 picks the second.
        val status = when (order.status) {
            "2" -> "已派单"
            "3" -> "待接单"
            "4" -> if (order.arrive_times > 0L) "已到店" else "待取货"
            "5" -> "配送中"
            "6" -> "已送达"
            "7" -> "已撤销"
            else -> ""
        }
        findViewById<TextView>(R.id.tv_status).text = "$status  ${order.send_time_desc ?: ""}"
        findViewById<TextView>(R.id.tv_order_no).text = "订单号：${order.order_no ?: ""}\n下单时间：${order.order_time ?: ""}"
        findViewById<TextView>(R.id.tv_get_info).text = "取货：${order.get_name ?: ""}\n${order.get_address ?: ""}"
        findViewById<TextView>(R.id.tv_customer_info).text =
            "收货：${order.customer_name ?: ""}  ${order.user_tel ?: ""}\n${order.customer_address ?: ""}"
        findViewById<TextView>(R.id.tv_pay_fee).text = "配送费：￥${order.pay_fee ?: ""}"
        val tvNote = findViewById<TextView>(R.id.tv_note)
        // The note text is set even when empty, but the view is hidden for a null or empty note.
        tvNote.text = "备注：${order.order_note}"
        tvNote.visibility = if (order.order_note.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    private fun correctAddress(flag: String) {
        // Opens nothing until an order has loaded.
        val order = order ?: return
        startActivity(
            Intent(this, CorrectAddressActivity::class.java)
                .putExtra("order", order)
                .putExtra("flag", flag)
                .putExtra("is_path", intent.getBooleanExtra("is_path", false))
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getInstance().unRegister(refreshEvent)
        OkHttpUtils.getInstance().cancelTag(OrderDetailNewActivity::class.java)
    }
}
