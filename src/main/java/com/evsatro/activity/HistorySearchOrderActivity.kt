/*
 * Searches the rider's finished orders by keyword and shows them in a list that can be refreshed
 * and paged. The search button, pull-to-refresh, load-more and the empty view's refresh button all
 * set the page counter and call searchOrder, which sends a GET with the typed text. onHttpRequest
 * handles the reply and fills the shared orders list, and the inner OrderAdapter draws each order
 * from that list. Each card shows addresses, photos, a countdown or cancelled label, the amount
 * due, a payment button and pickup-cabinet details.
 */
package com.evsatro.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.bumptech.glide.Glide
import com.example.runfastpeisong.databinding.ActivityHistorySearchOrderBinding
import com.jisupt.distributor.R
import com.evsatro.base.BaseViewBindActivity
import com.evsatro.global.GlobalVariables
import com.evsatro.http.HttpMethod
import com.evsatro.http.UrlConstants
import com.evsatro.image.GlideImageEngine
import com.evsatro.model.Order
import com.evsatro.normalMode.views.ReceiptMoneyQRDialog
import com.evsatro.util.shortToast
import com.evsatro.util.throttleClicks
import com.maning.imagebrowserlibrary.MNImageBrowser
import com.maning.imagebrowserlibrary.model.ImageBrowserConfig
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class HistorySearchOrderActivity : BaseViewBindActivity<ActivityHistorySearchOrderBinding>() {

    /**
     * Request flag passed to doHttp; onHttpRequest does not check it and handles every reply the
     * same way.
     */
    private val SEARCH_FLG = 1

    private var orderAdapter: OrderAdapter? = null

    /**
     * 1-based page number sent with each request. Every entry point except load-more resets it to
     * 1, and page 1 replaces the list instead of appending to it.
     */
    private var mPage = 1

    /**
     * Backing list read directly by OrderAdapter. It is cleared only when a page-1 reply succeeds,
     * so a failed refresh leaves the old results on screen.
     */
    private val orders = ArrayList<Order>()

    override fun getViewBinding(inflater: LayoutInflater): ActivityHistorySearchOrderBinding {
        return ActivityHistorySearchOrderBinding.inflate(inflater)
    }

    override fun initView() {
        binding.rlHead.tvTitle.text = "搜索"
        binding.rlHead.btnBack.throttleClicks {
            finish()
        }
        // The empty view starts hidden and is shown only when a successful first-page search
        // returns no orders.
        binding.rlNoOrder.root.visibility = View.GONE
        binding.tvSearch.throttleClicks {
            // A new search always starts from page 1, so the list is replaced rather than
            // extended.
            mPage = 1
            searchOrder()
        }
        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                mPage = 1
                searchOrder()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page number is advanced before the request is sent, and stepped back when the
                // request fails or the search box is empty, so the next load-more asks again.
                mPage++
                searchOrder()
            }

        })
        binding.rlNoOrder.tvRefresh.throttleClicks {
            mPage = 1
            searchOrder()
        }
        // Clearing the text does not clear the list; the old results stay until the next
        // successful first-page search.
        binding.ivClear.setOnClickListener {
            binding.etSearch.setText("")
        }
        // The adapter reads orders by reference, so notifyDataSetChanged after changing the list
        // is enough to refresh the view.
        orderAdapter = OrderAdapter()
        binding.recyclerView.adapter = orderAdapter
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
    }

    /**
     * Sends the search request, or stops early when the box is empty. The text is not trimmed, so
     * input made only of spaces is still sent.
     */
    private fun searchOrder() {
        var search = binding.etSearch.text.toString()
        if (search.isEmpty()) {
            shortToast("请输入搜索内容")
            // Undoes the increment made by onLoadMore so the page counter stays on the last page
            // that actually loaded. It never drops below 1.
            if (mPage > 1) mPage--
            binding.refreshLayout.finishRefresh(500)
            binding.refreshLayout.finishLoadMore(500)
            return
        }
        val params = HashMap<String, String>()
        // Example: the third load-more after a fresh search sends page=4 with size=15, asking for
        // rows 46 to 60 of the results.
        params["page"] = mPage.toString()
        params["size"] = "15"
        params["search"] = search
        // The adapter later treats status "6" as a running countdown and any other status as
        // cancelled.
        params["status"] = "6,7"
        // The reply comes back through onHttpRequest, which this class overrides.
        doHttp(SEARCH_FLG, HttpMethod.GET, UrlConstants.CAMPUS_GET_OVER_ORDERS, params, HistorySearchOrderActivity::class.java)
    }

    /**
     * Closes both loading indicators first, whatever the outcome, then merges the returned page
     * into orders. On a null reply or a non-200 code it shows a toast and steps the page back, so
     * the next load-more asks for the same page again.
     */
    override fun onHttpRequest(flag: Int, res: JSONObject?) {
        binding.refreshLayout.finishRefresh(500)
        binding.refreshLayout.finishLoadMore(500)
        if (res == null) {
            shortToast("网络异常")
            if (mPage > 1) mPage--
            return
        }
        val code = res.getIntValue("code")
        if (code == 200) {
            val data = res.getString("data")
            // The "data" field is parsed as a JSON array of Order objects.
            val list = JSON.parseArray(data, Order::class.java)
            // Page 1 replaces the list and later pages are appended. A later page that comes back
            // empty just adds nothing and does not stop further load-more requests.
            if (mPage == 1) {
                orders.clear()
            }
            orders.addAll(list)
            orderAdapter?.notifyDataSetChanged()
            // The empty view appears only when a first page has no results. Example: page 2
            // returning [] keeps the existing list visible.
            if (mPage == 1 && orders.size == 0) {
                binding.refreshLayout.visibility = View.GONE
                binding.rlNoOrder.root.visibility = View.VISIBLE
            }else{
                binding.refreshLayout.visibility = View.VISIBLE
                binding.rlNoOrder.root.visibility = View.GONE
            }
        } else {
            val message = res.getString("message")
            shortToast(message)
            if (mPage > 1) mPage--
        }
    }


    /**
     * 显示到店付款二维码
     * @param order
     */
    fun onShowReceiptMoneyQR(order: Order) {
        // The dialog gets the order id and merchant_pay_fee in its arguments bundle, under the
        // keys "order_id" and "order_price".
        var args = Bundle()
        args.putString("order_id", order.order_id)
        args.putString("order_price", order.merchant_pay_fee)
        var qrDialog = ReceiptMoneyQRDialog.newInstance(args)
        qrDialog.show(supportFragmentManager, "ReceiptMoneyQRDialog")
    }

    /**
     * Inner class so it can read the activity's orders list and use the activity as context for
     * layouts, Glide and starting activities.
     */
    inner class OrderAdapter : RecyclerView.Adapter<OrderAdapter.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(
                LayoutInflater.from(this@HistorySearchOrderActivity).inflate(
                    R.layout.item_history_search_order,
                    parent,
                    false
                )
            )
        }

        /**
         * Binds one order. Holders are recycled, so every conditional view has to be set
         * explicitly in both branches, or it would keep the state left from the previous order.
         */
        override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
            var order = orders[position]
            // A null or empty name is shown as "未命名".
            viewHolder.tvGetName.text =
                if (TextUtils.isEmpty(order.get_name)) "未命名" else order.get_name
            viewHolder.tvGetAddress.text = order.get_address
            // The phone number is always appended after a tab, even when the name falls back to
            // "未命名".
            viewHolder.tvCustomerName.text =
                if (TextUtils.isEmpty(order.customer_name)) "未命名\t${order.user_tel}" else "${order.customer_name}\t${order.user_tel}"
            viewHolder.tvCustomerAddress.text = order.customer_address
            // The string "-1" stands for an unknown distance; any other value is shown with a km
            // suffix.
            viewHolder.tvDistance.text = if (order.distance == "-1") "距离：未知" else "距离：${order.distance}km"
            viewHolder.tvOrderTime.text = "下单：%s".format(order.order_time)
            viewHolder.tvUpdateTime.text = order.update_time
            viewHolder.tvOrderNo.text = "#${order.order_mark}"
            viewHolder.tvOrderFrom.text = order.order_from

            // One to three photos fill that many thumbnails. More than three fill all three
            // thumbnails and show the count, so 5 photos give three images and "共5张". A null or
            // empty list hides the whole photo row.
            if (order.photos != null && order.photos.isNotEmpty()) {
                viewHolder.llPhotos.visibility = View.VISIBLE
                when (order.photos.size) {
                    1 -> {
                        viewHolder.ivPhoto1.visibility = View.VISIBLE
                        // INVISIBLE, unlike GONE, keeps the empty thumbnail's space, so the
                        // visible photos stay in the same positions.
                        viewHolder.ivPhoto2.visibility = View.INVISIBLE
                        viewHolder.ivPhoto3.visibility = View.INVISIBLE
                        viewHolder.tvNum.visibility = View.GONE

                        viewHolder.ivPhoto1.isClickable = true
                        viewHolder.ivPhoto2.isClickable = false
                        viewHolder.ivPhoto3.isClickable = false
                        //  显示图片
                        Glide.with(this@HistorySearchOrderActivity).load(order.photos[0])
                            .placeholder(
                                R.drawable.ic_loading
                            ).into(viewHolder.ivPhoto1)
                    }
                    2 -> {
                        viewHolder.ivPhoto1.visibility = View.VISIBLE
                        viewHolder.ivPhoto2.visibility = View.VISIBLE
                        viewHolder.ivPhoto3.visibility = View.INVISIBLE
                        viewHolder.tvNum.visibility = View.GONE

                        viewHolder.ivPhoto1.isClickable = true
                        viewHolder.ivPhoto2.isClickable = true
                        viewHolder.ivPhoto3.isClickable = false

                        //  显示图片
                        Glide.with(this@HistorySearchOrderActivity).load(order.photos[0])
                            .placeholder(
                                R.drawable.ic_loading
                            ).into(viewHolder.ivPhoto1)
                        Glide.with(this@HistorySearchOrderActivity).load(order.photos[1])
                            .placeholder(
                                R.drawable.ic_loading
                            ).into(viewHolder.ivPhoto2)
                    }
                    3 -> {
                        viewHolder.ivPhoto1.visibility = View.VISIBLE
                        viewHolder.ivPhoto2.visibility = View.VISIBLE
                        viewHolder.ivPhoto3.visibility = View.VISIBLE
                        viewHolder.tvNum.visibility = View.GONE

                        viewHolder.ivPhoto1.isClickable = true
                        viewHolder.ivPhoto2.isClickable = true
                        viewHolder.ivPhoto3.isClickable = true

                        //  显示图片
                        Glide.with(this@HistorySearchOrderActivity).load(order.photos[0])
                            .placeholder(
                                R.drawable.ic_loading
                            ).into(viewHolder.ivPhoto1)
                        Glide.with(this@HistorySearchOrderActivity).load(order.photos[1])
                            .placeholder(
                                R.drawable.ic_loading
                            ).into(viewHolder.ivPhoto2)
                        Glide.with(this@HistorySearchOrderActivity).load(order.photos[2])
                            .placeholder(
                                R.drawable.ic_loading
                            ).into(viewHolder.ivPhoto3)

                    }
                    else -> {
                        // Only the first three photos get thumbnails; the rest can be reached in
                        // the full-screen browser.
                        viewHolder.ivPhoto1.visibility = View.VISIBLE
                        viewHolder.ivPhoto2.visibility = View.VISIBLE
                        viewHolder.ivPhoto3.visibility = View.VISIBLE
                        viewHolder.tvNum.visibility = View.VISIBLE

                        viewHolder.ivPhoto1.isClickable = true
                        viewHolder.ivPhoto2.isClickable = true
                        viewHolder.ivPhoto3.isClickable = true

                        //  显示图片
                        Glide.with(this@HistorySearchOrderActivity).load(order.photos[0])
                            .placeholder(
                                R.drawable.ic_loading
                            ).into(viewHolder.ivPhoto1)
                        Glide.with(this@HistorySearchOrderActivity).load(order.photos[1])
                            .placeholder(
                                R.drawable.ic_loading
                            ).into(viewHolder.ivPhoto2)
                        Glide.with(this@HistorySearchOrderActivity).load(order.photos[2])
                            .placeholder(
                                R.drawable.ic_loading
                            ).into(viewHolder.ivPhoto3)
                        viewHolder.tvNum.text = "共${order.photos.size}张"
                    }
                }
            } else {
                viewHolder.llPhotos.visibility = View.GONE
            }

            //点击查看大图，使用库imagebrowser
            viewHolder.ivPhoto1.setOnClickListener {
                MNImageBrowser.with(this@HistorySearchOrderActivity).apply {
                    setCurrentPosition(0)
                    setImageEngine(GlideImageEngine())
                    setScreenOrientationType(ImageBrowserConfig.ScreenOrientationType.ScreenOrientation_Portrait)
                    // The cast requires the parsed photos list to be an ArrayList at runtime.
                    setImageList(order.photos as ArrayList<String?>)
                }.show(viewHolder.ivPhoto1)
            }
            viewHolder.ivPhoto2.setOnClickListener {
                MNImageBrowser.with(this@HistorySearchOrderActivity).apply {
                    setCurrentPosition(1)
                    setImageEngine(GlideImageEngine())
                    setScreenOrientationType(ImageBrowserConfig.ScreenOrientationType.ScreenOrientation_Portrait)
                    setImageList(order.photos as ArrayList<String?>)
                }.show(viewHolder.ivPhoto2)
            }
            viewHolder.ivPhoto3.setOnClickListener {
                MNImageBrowser.with(this@HistorySearchOrderActivity).apply {
                    setCurrentPosition(2)
                    setImageEngine(GlideImageEngine())
                    setScreenOrientationType(ImageBrowserConfig.ScreenOrientationType.ScreenOrientation_Portrait)
                    setImageList(order.photos as ArrayList<String?>)
                }.show(viewHolder.ivPhoto3)
            }

            // Only the exact string "1" shows the special-delivery badge.
            if (order.is_special_delivery != null && order.is_special_delivery == "1") {
                viewHolder.ivSpecially.visibility = View.VISIBLE
            } else {
                viewHolder.ivSpecially.visibility = View.GONE
            }

            // The dispatch type chooses the label, text colour and border. Any value other than 2
            // or 3 gets the same style as 1.
            when (order.dispatch_type) {
                1 -> {
                    viewHolder.tvDispatchType.text = "系统派单"
                    viewHolder.tvDispatchType.setTextColor(resources.getColor(R.color.blue))
                    viewHolder.tvDispatchType.setBackgroundResource(R.drawable.bg_1dp_stroke_blue)
                }

                2 -> {
                    viewHolder.tvDispatchType.text = "人工派单"
                    viewHolder.tvDispatchType.setTextColor(resources.getColor(R.color.yellow))
                    viewHolder.tvDispatchType.setBackgroundResource(R.drawable.bg_1dp_stroke_yellow)
                }
                3 -> {
                    viewHolder.tvDispatchType.text = "骑手转单"
                    viewHolder.tvDispatchType.setTextColor(
                        resources.getColor(
                            R.color.cyan_blue
                        )
                    )
                    viewHolder.tvDispatchType.setBackgroundResource(R.drawable.bg_1dp_stroke_cyan_blue)
                }
                else -> {
                    viewHolder.tvDispatchType.text = "系统派单"
                    viewHolder.tvDispatchType.setTextColor(resources.getColor(R.color.blue))
                    viewHolder.tvDispatchType.setBackgroundResource(R.drawable.bg_1dp_stroke_blue)
                }
            }

            // Settled orders ("1" in need_calc_status) and a due amount of exactly "0" hide the
            // amount row. Otherwise the row shows the amount with a ￥ prefix, and any exception
            // while doing this also hides the row.
            try {
                if ("1" == order.need_calc_status) {
                    //已结算不显示餐费
                    viewHolder.llNeedPay.visibility = View.GONE
                } else {
                    viewHolder.llNeedPay.visibility = View.VISIBLE
                    if (order.need_pay_price == "0") {
                        viewHolder.llNeedPay.visibility = View.GONE
                    } else {
                        viewHolder.llNeedPay.visibility = View.VISIBLE
                        viewHolder.tvNeedPay.text = "￥" + order.need_pay_price
                    }
                }
            } catch (e: Exception) {
                viewHolder.llNeedPay.visibility = View.GONE
            }

            // A non-empty description from the server replaces the label chosen above but keeps
            // the colour and border from dispatch_type. An empty or null description hides the tag
            // entirely.
            if (order.dispatch_type_desc != null && order.dispatch_type_desc != "") {
                viewHolder.tvDispatchType.visibility = View.VISIBLE
                viewHolder.tvDispatchType.text = order.dispatch_type_desc
            } else {
                viewHolder.tvDispatchType.visibility = View.GONE
            }

            // 是否有退款状态
            if (order.refund_status == 1) {
                viewHolder.tvRefundStatus.visibility = View.VISIBLE
            } else {
                viewHolder.tvRefundStatus.visibility = View.GONE
            }


            // Status "6" shows the remaining time, taken from out_times in seconds; every other
            // status shows "已撤销".
            if (order.status.equals("6")) {
                //倒计时
                //超时时间（以秒为单位）
                var times = order.out_times
                // The parts are found by integer division. Example: 3725 seconds gives day 0, hour
                // 1, min 2, second 5, shown as "1时2分5秒"; 90061 gives day 1 and shows "超过一天".
                val day = times / (24 * 60 * 60)
                val hour = times / 3600 % 24
                val min = times / 60 % 60
                val second = times % 60
                // abs catches negative totals too, from -86400 seconds down. Smaller negative
                // totals keep their signs in every part, so -65 shows "-1分-5秒".
                viewHolder.tvTimer.text = if (Math.abs(day) >= 1) "超过一天" else {
                    if (hour == 0L && min == 0L) {
                        "${second}秒"
                    } else if (hour == 0L) {
                        "${min}分${second}秒"
                    } else {
                        "${hour}时${min}分${second}秒"
                    }
                }
            } else {
                viewHolder.tvTimer.text = "已撤销"
            }

            // Tapping the card opens the order detail screen, passing only the order id.
            viewHolder.itemView.setOnClickListener {
                val intent = Intent(
                    this@HistorySearchOrderActivity,
                    OrderDetailNewActivity::class.java
                )
                intent.putExtra("order_id", order.order_id)
                startActivity(intent)
            }

            // 判断是否对接在到付费接口
            if (GlobalVariables.user.arrive_pay_code == 1) {
                if (order.order_from_type == 2) {
                    viewHolder.btnReceipt.visibility = View.VISIBLE
                    if (order.pay_type == 2) {
                        viewHolder.btnReceipt.setBackgroundResource(R.drawable.bg_corner_2dp_blue)
                        viewHolder.btnReceipt.text = "货到付款"
                        viewHolder.btnReceipt.setTextColor(resources.getColor(R.color.white))
                        viewHolder.btnReceipt.setOnClickListener {
                            onShowReceiptMoneyQR(order)
                        }
                    } else if (order.pay_type == 4) { //到店付款，但已支付
                        viewHolder.btnReceipt.setBackgroundResource(R.drawable.bg_corner_2dp_solid_light_blue_stroke_blue)
                        viewHolder.btnReceipt.text = "支付成功"
                        viewHolder.btnReceipt.setTextColor(Color.parseColor("#348EFE"))
                        // Setting an empty listener replaces a listener left from a recycled
                        // holder, so a paid order cannot open the QR dialog.
                        viewHolder.btnReceipt.setOnClickListener {

                        }
                    } else {
                        viewHolder.btnReceipt.visibility = View.GONE
                    }
                } else {
                    viewHolder.btnReceipt.visibility = View.GONE
                }
            } else {
                viewHolder.btnReceipt.visibility = View.GONE
            }

            // 判断是否有自提柜信息
            when (order.cupboard_info.box_status) {
                -1 -> viewHolder.llCupboardInfo.visibility = View.GONE
                // A box_status of 0 or 1 shows the cabinet name and pickup code with a waiting or
                // picked-up label; -1 hides the cabinet section.
                0 -> {
                    viewHolder.llCupboardInfo.visibility = View.VISIBLE
                    viewHolder.tvBoxName.text = order.cupboard_info.box_name
                    viewHolder.tvGetCode.text = order.cupboard_info.get_code
                    viewHolder.tvBoxStatus.text = "待取餐"
                }
                1 -> {
                    viewHolder.llCupboardInfo.visibility = View.VISIBLE
                    viewHolder.tvBoxName.text = order.cupboard_info.box_name
                    viewHolder.tvGetCode.text = order.cupboard_info.get_code
                    viewHolder.tvBoxStatus.text = "已取餐"
                }
            }
        }

        /**
         * The item count follows the orders list directly, so it matches whatever onHttpRequest
         * last stored.
         */
        override fun getItemCount(): Int {
            return orders.size
        }

        /**
         * Looks up every child view once per holder, so binding does no findViewById calls.
         */
        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var tvTimer: TextView = itemView.findViewById<TextView>(R.id.tv_timer)
            var tvOrderNo: TextView = itemView.findViewById<TextView>(R.id.tv_order_no)
            var tvOrderFrom: TextView = itemView.findViewById<TextView>(R.id.tv_order_from)
            var tvOrderTime: TextView = itemView.findViewById<TextView>(R.id.tv_order_time)
            var tvDistance: TextView = itemView.findViewById<TextView>(R.id.tv_distance)
            var tvGetName: TextView = itemView.findViewById<TextView>(R.id.tv_get_name)
            var tvGetAddress: TextView = itemView.findViewById<TextView>(R.id.tv_get_address)
            var tvCustomerName: TextView = itemView.findViewById<TextView>(R.id.tv_customer_name)
            var tvCustomerAddress: TextView = itemView.findViewById<TextView>(R.id.tv_customer_address)
            var tvUpdateTime: TextView = itemView.findViewById<TextView>(R.id.tv_update_time)
            var tvStatus: TextView = itemView.findViewById<TextView>(R.id.tv_status)
            var btnReceipt: Button = itemView.findViewById<Button>(R.id.btn_receipt)
            var llCupboardInfo: LinearLayout = itemView.findViewById<LinearLayout>(R.id.ll_cupboard_info)
            var tvBoxName: TextView = itemView.findViewById<TextView>(R.id.tv_box_name)
            var tvBoxStatus: TextView = itemView.findViewById<TextView>(R.id.tv_box_status)
            var tvGetCode: TextView = itemView.findViewById<TextView>(R.id.tv_get_code)
            var tvDispatchType: TextView = itemView.findViewById<TextView>(R.id.tv_dispatch_type)
            var tvRefundStatus: TextView = itemView.findViewById<TextView>(R.id.tv_refund_status)
            var llNeedPay: LinearLayout = itemView.findViewById<LinearLayout>(R.id.ll_need_pay)
            var tvNeedPay: TextView = itemView.findViewById<TextView>(R.id.tv_need_pay)
            var llPhotos: LinearLayout = itemView.findViewById<LinearLayout>(R.id.ll_photos)
            var ivPhoto1: ImageView = itemView.findViewById<ImageView>(R.id.iv_photo1)
            var ivPhoto2: ImageView = itemView.findViewById<ImageView>(R.id.iv_photo2)
            var ivPhoto3: ImageView = itemView.findViewById<ImageView>(R.id.iv_photo3)
            var tvNum: TextView = itemView.findViewById<TextView>(R.id.tv_num)
            var ivSpecially: ImageView = itemView.findViewById<ImageView>(R.id.iv_specially)
        }
    }
}
