/*
 * Shows the courier's current orders and turns each card or dialog tap into a server request.
 * Every request goes through doHttp with one of three flags, and onHttpRequest branches on the
 * flag that comes back. FLAG_ORDERS refills the list and restarts the adapter's tick, FLAG_ACTION
 * shows the reply and reloads, and FLAG_PATH opens the route dialog. The list reloads on every
 * onResume, and the tick stops on onPause. The picked ids are kept in OrdersFragmentViewModel,
 * which this fragment shares with the adapter.
 */
package com.evsatro.normalMode.fragments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.evsatro.activity.OrderDetailNewActivity
import com.evsatro.base.BaseFragment
import com.evsatro.http.HttpMethod
import com.evsatro.http.UrlConstants
import com.evsatro.model.Order
import com.evsatro.model.PathOrder
import com.evsatro.normalMode.activities.DaoHangActivity
import com.evsatro.normalMode.activities.NormalModeActivity
import com.evsatro.normalMode.adapters.OrderAdapter
import com.evsatro.normalMode.views.OrderDialog
import com.evsatro.normalMode.views.ReceiptMoneyQRDialog
import com.evsatro.util.CommonUtils
import com.evsatro.views.PathOrderDialog
import com.jisupt.distributor.R

/** Opens DaoHangActivity on a "lng,lat" tag, or on the address alone when there is no tag. isGetOrder: 1 pickup, 2 delivery. */
fun startDaoHang(context: Context, tag: String?, address: String?, isGetOrder: Int) {
    val intent = Intent(context, DaoHangActivity::class.java)
    // Coordinates are added only when the tag holds a comma. Otherwise DaoHangActivity gets just
    // the address and the pickup or delivery type.
    if (!tag.isNullOrEmpty() && tag.contains(",")) {
        val split = tag.split(",")
        // The first part goes under "lo" and the second under "ln". For example, "113.26,23.13"
        // gives lo 113.26 and ln 23.13.
        intent.putExtra("lo", split[0].toDouble())
        intent.putExtra("ln", split[1].toDouble())
    }
    intent.putExtra("isgetorder", isGetOrder)
    intent.putExtra("address", address)
    context.startActivity(intent)
}

/**
 * The courier's current orders. Every card or dialog action is one POST with order_id and then a reload; a refused
 * action shows the server's message. "选择" switches the cards' select marks on, "路径规划" plans the picked orders.
 */
class OrdersFragment : BaseFragment(), OrderAdapter.IOrderViewsClick, OrderDialog.IOrderDialogClick {

    /**
     * These flags travel with each doHttp call and come back to onHttpRequest to show which
     * request answered, so they must stay distinct.
     */
    private val FLAG_ORDERS = 1
    private val FLAG_ACTION = 2
    private val FLAG_PATH = 3

    /**
     * The adapter is built on this same list, so each load clears and refills it in place.
     */
    private val orders = ArrayList<Order>()
    private lateinit var adapter: OrderAdapter
    private lateinit var viewModel: OrdersFragmentViewModel
    /**
     * Holds the last dialog opened from a card, so a dialog action can dismiss it before sending
     * its request.
     */
    private var orderDialog: OrderDialog? = null
    private var tvOrderCount: TextView? = null
    private var tvEmpty: TextView? = null

    override fun initViews(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        val root = inflater.inflate(R.layout.host_fragment_orders, container, false)
        view = root
        tvOrderCount = root.findViewById(R.id.tv_order_count)
        tvEmpty = root.findViewById(R.id.tv_empty)
        val tvSelect = root.findViewById<TextView>(R.id.tv_select)
        val tvPath = root.findViewById<TextView>(R.id.tv_path)
        // The view model is scoped to this fragment, so the picked ids last as long as the
        // fragment does.
        viewModel = ViewModelProvider(this).get(OrdersFragmentViewModel::class.java)
        adapter = OrderAdapter(orders, this, viewModel, this)
        val recyclerView = root.findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter
        tvSelect.setOnClickListener {
            // Each toggle also clears the picked ids, so select mode always starts empty.
            // Rebinding every row shows or hides the select marks.
            adapter.showSelect = !adapter.showSelect
            viewModel.clear()
            tvSelect.text = if (adapter.showSelect) "取消" else "选择"
            tvPath.visibility = if (adapter.showSelect) View.VISIBLE else View.GONE
            adapter.notifyDataSetChanged()
        }
        tvPath.setOnClickListener {
            // The view model sets a non-null list when it is created and in every setter, so the
            // non-null assertion holds.
            val ids = viewModel.selectOrderIds.value!!
            if (ids.isEmpty()) {
                CommonUtils.toast("请选择订单")
            } else {
                // The ids are sent joined by commas, so ["12","15"] becomes "12,15".
                doHttp(
                    FLAG_PATH, HttpMethod.GET, UrlConstants.GET_PATH_ORDER,
                    hashMapOf("order_ids" to ids.joinToString(",")), NormalModeActivity::class.java
                )
            }
        }
    }

    override fun initVariables() {
    }

    /** The list loads in onResume, so it is fresh whenever the screen comes back. */
    override fun fetchData() {
    }

    override fun onResume() {
        super.onResume()
        // Reloading here keeps the list fresh each time the screen returns.
        loadOrders()
    }

    override fun onPause() {
        super.onPause()
        // The tick stops while the screen is hidden, and the next successful load starts it again.
        adapter.stopTick()
    }

    fun loadOrders() {
        doHttp(FLAG_ORDERS, HttpMethod.GET, UrlConstants.GET_CURRENT_ORDERS, HashMap(), NormalModeActivity::class.java)
    }

    /** Rebinds the cards, e.g. after the user (whose switches the cards read) was refreshed. */
    fun refreshRows() {
        if (::adapter.isInitialized) adapter.notifyDataSetChanged()
    }

    private fun action(url: String, order: Order) {
        // Every action sends only order_id. Tagging it FLAG_ACTION makes the answer show its
        // message and reload the list.
        doHttp(FLAG_ACTION, HttpMethod.POST, url, hashMapOf("order_id" to order.order_id), NormalModeActivity::class.java)
    }

    override fun onHttpRequest(flag: Int, res: JSONObject?) {
        // A null response means the request failed. The user sees a network toast and nothing
        // reloads.
        if (res == null) {
            CommonUtils.toast("网络异常")
            return
        }
        if (res.getIntValue("code") != 200) {
            CommonUtils.toast(res.getString("message"))
            // A refused action reloads too, so the card drops its finished swipe.
            if (flag == FLAG_ACTION) loadOrders()
            return
        }
        when (flag) {
            FLAG_ORDERS -> {
                orders.clear()
                // If data is missing or null, the list becomes empty and the empty label shows.
                orders.addAll(JSON.parseArray(res.getString("data"), Order::class.java) ?: emptyList())
                adapter.notifyDataSetChanged()
                // With 3 orders, this reads "当前订单：3".
                tvOrderCount?.text = "当前订单：${orders.size}"
                tvEmpty?.visibility = if (orders.isEmpty()) View.VISIBLE else View.GONE
                adapter.startTick()
            }
            FLAG_ACTION -> {
                CommonUtils.toast(res.getString("message"))
                loadOrders()
            }
            FLAG_PATH -> {
                val types = JSON.parseArray(res.getString("data"), PathOrder::class.java) ?: emptyList()
                // The dialog gets the ids picked at the time the reply arrives, joined by commas
                // as in the request.
                PathOrderDialog().show(childFragmentManager, viewModel.selectOrderIds.value!!.joinToString(","), types) { }
            }
        }
    }

    override fun onNavigateStart(order: Order) {
        // Pickup navigation uses the pickup tag and address with type 1. Delivery navigation,
        // below, uses the customer's with type 2.
        startDaoHang(requireContext(), order.get_tag, order.get_address, 1)
    }

    override fun onNavigateEnd(order: Order) {
        startDaoHang(requireContext(), order.customer_tag, order.customer_address, 2)
    }

    override fun onGrabOrder(position: Int, order: Order) = action(UrlConstants.GRAB_ORDER, order)

    override fun onClickContent(position: Int, order: Order) {
        val dialog = OrderDialog()
        // The order goes into the dialog's arguments as a Serializable under "order". The dialog
        // is kept so its own actions can dismiss it.
        dialog.arguments = Bundle().apply { putSerializable("order", order) }
        dialog.setOnOrderDialogClick(this)
        dialog.show(childFragmentManager, "OrderDialog")
        orderDialog = dialog
    }

    override fun onTakeOrder(position: Int, order: Order) = action(UrlConstants.TAKE_ORDER, order)

    override fun onDenyOrder(position: Int, order: Order) = action(UrlConstants.DENY_ORDER, order)

    override fun onLeaveOrder(position: Int, order: Order) = action(UrlConstants.LEAVE_ORDER, order)

    override fun onArriveOrder(position: Int, order: Order) = action(UrlConstants.ARRIVE_ORDER, order)

    override fun onContact(position: Int, order: Order) {
        CommonUtils.call(requireContext(), order.user_tel)
    }

    override fun onIntoOrderDetails(position: Int, order: Order) {
        startActivity(Intent(requireContext(), OrderDetailNewActivity::class.java).putExtra("order_id", order.order_id))
    }

    override fun onOverOrder(order: Order) = action(UrlConstants.OVER_ORDER, order)

    override fun onSendMessage(position: Int, order: Order) {
        // Like onContact, this only opens the dialer with the customer's number.
        CommonUtils.call(requireContext(), order.user_tel)
    }

    override fun onArrivePayCash(order: Order) {
        // No request is sent here. The dialog gets the order id and merchant_pay_fee as its price,
        // and loads its QR code itself.
        val args = Bundle()
        args.putString("order_id", order.order_id)
        args.putString("order_price", order.merchant_pay_fee)
        ReceiptMoneyQRDialog.newInstance(args).show(childFragmentManager, "ReceiptMoneyQRDialog")
    }

    /**
     * Online payment on arrival posts the same OVER_ORDER request as finishing an order.
     */
    override fun onArrivePayOnline(order: Order) = action(UrlConstants.OVER_ORDER, order)

    override fun onPutMeal(order: Order) = action(UrlConstants.PUT_MEAL, order)

    override fun onCancelPutMeal(order: Order) = action(UrlConstants.CANCEL_PUT_MEAL, order)

    override fun onImageBrowser() {
    }

    override fun onDialogGrab(order: Order) {
        // The dialog closes first, then the same grab request a card sends is posted.
        orderDialog?.dismiss()
        action(UrlConstants.GRAB_ORDER, order)
    }

    override fun onDialogImageBrowser() {
    }

    override fun onDialogAccept(order: Order) {
        // The dialog closes before the take request is posted.
        orderDialog?.dismiss()
        action(UrlConstants.TAKE_ORDER, order)
    }

    override fun onClose() {
    }
}
