/*
 * Lets the user type the last four characters of a customer's phone number on an on-screen keypad,
 * look up matching orders and accept them. Keypad taps fill four slot views from left to right.
 * Once the fourth slot gets text, a watcher sends a GET through doHttp, and the reply arrives in
 * onHttpRequest, where a request flag tells lookup replies from accept replies. A single match is
 * accepted at once. Several matches are listed, each with its own accept button, plus a batch
 * button that goes through getInfo and a permission check first.
 */
package com.evsatro.normalMode.fragments

import android.app.AlertDialog
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.google.common.base.Joiner
import com.jisupt.distributor.R
import com.evsatro.base.BaseFragment
import com.evsatro.global.GlobalVariables
import com.evsatro.http.HttpMethod
import com.evsatro.http.JSONCallBack
import com.evsatro.http.UrlConstants
import com.evsatro.model.Order
import com.evsatro.normalMode.activities.NormalModeActivity
import com.evsatro.util.CommonUtils
import com.evsatro.util.RecyclerViewNoBugLinearLayoutManager
import com.zhy.http.okhttp.OkHttpUtils

import okhttp3.Call
import okhttp3.Request

class GetOrderByTelFragment : BaseFragment(), View.OnClickListener {

    private var tv1: TextView ?= null
    private var tv2: TextView ?= null
    private var tv3: TextView ?= null
    private var tv4: TextView ?= null
    private var tvTips: TextView ?= null
    private var mRecyclerView: RecyclerView ?= null
    private var btn0: Button ?= null
    private var btn1: Button ?= null
    private var btn2: Button ?= null
    private var btn3: Button ?= null
    private var btn4: Button ?= null
    private var btn5: Button ?= null
    private var btn6: Button ?= null
    private var btn7: Button ?= null
    private var btn8: Button ?= null
    private var btn9: Button ?= null
    private var btnAsterisk: Button ?= null  // 星号
    private var btnGetAllOrder: Button ?= null
    private var btnDelete: ImageButton ?= null
    private var llNum: LinearLayout ?= null
    /**
     * The four slots in entry order, shared by the keypad, delete and reset loops; copyInto fills
     * them in initViews, so the !! reads assume initViews has run.
     */
    var tvs = arrayOfNulls<TextView>(4)


    /**
     * Passed to doHttp and handed back to onHttpRequest so the lookup reply can be told apart from
     * an accept reply.
     */
    private val GET_ORDER_BY_TEL_CODE: Int = 1
    private val ACCEPT_ORDER_BY_TEL_CODE: Int = 2


    /**
     * Backing list for the adapter; a lookup replaces the whole list, and the adapter reads this
     * field on every call, so it always sees the current list.
     */
    private var orders: MutableList<Order> = ArrayList()
    /**
     * Assigned in initVariables; onHttpRequest and the batch reply call notifyDataSetChanged on
     * it, so it must be set before any reply arrives.
     */
    private lateinit var adapter: Adapter


    override fun initViews(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        view = inflater.inflate(R.layout.fragment_get_order_by_tel, container, false)
        tv1 = view?.findViewById(R.id.tv_1)
        tv2 = view?.findViewById(R.id.tv_2)
        tv3 = view?.findViewById(R.id.tv_3)
        tv4 = view?.findViewById(R.id.tv_4)
        tvTips = view?.findViewById(R.id.tv_tips)
        mRecyclerView = view?.findViewById(R.id.recycler_view)

        btn1 = view?.findViewById(R.id.btn_1)
        btn2 = view?.findViewById(R.id.btn_2)
        btn3 = view?.findViewById(R.id.btn_3)
        btn4 = view?.findViewById(R.id.btn_4)
        btn5 = view?.findViewById(R.id.btn_5)
        btn6 = view?.findViewById(R.id.btn_6)
        btn7 = view?.findViewById(R.id.btn_7)
        btn8 = view?.findViewById(R.id.btn_8)
        btn9 = view?.findViewById(R.id.btn_9)
        btnAsterisk = view?.findViewById(R.id.btn_asterisk)
        btn0 = view?.findViewById(R.id.btn_0)
        btnDelete = view?.findViewById(R.id.btn_delete)
        btnDelete!!.setOnClickListener(this)
        btnGetAllOrder = view?.findViewById(R.id.btn_get_all_order)
        btnGetAllOrder!!.setOnClickListener(this)
        llNum = view?.findViewById(R.id.ll_num)

        // The index in this array equals the digit, so buttons[i] writes the text i; btn0 comes
        // first for that reason.
        val buttons = arrayOf(btn0, btn1, btn2, btn3, btn4, btn5, btn6, btn7, btn8, btn9)
        arrayOf(tv1, tv2, tv3, tv4).copyInto(tvs)

        // Each tap writes into the first empty slot and stops; once all four are filled, further
        // taps change nothing.
        for (i in 0..9) {
            buttons[i]!!.setOnClickListener{
                val s = i.toString()
                for (tv in tvs) {
                    if (tv!!.text.toString().isEmpty()) {
                        tv.text = s
                        break
                    }
                }
            }
        }

        // The asterisk takes up a slot like a digit does and is turned into a comma before the
        // code is sent.
        btnAsterisk!!.setOnClickListener{
            for (tv in tvs) {
                if (tv!!.text.toString().isEmpty()) {
                    tv.text = "*"
                    break
                }
            }
        }

        // Only the fourth slot is watched, so a lookup fires only when the code is complete;
        // clearing that slot by delete or reset also calls afterTextChanged, and the isNotEmpty
        // check skips it.
        tv4!!.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                if (s.toString().isNotEmpty()) {
                    val s1: String = tv1!!.text.toString()
                    val s2: String = tv2!!.text.toString()
                    val s3: String = tv3!!.text.toString()
                    // Example: slots 5, *, 2, * give "5*2*", which is sent as tel_code "5,2,".
                    val tel_code = (s1 + s2 + s3 + s).replace("*", ",")
                    val params: MutableMap<String, String> = HashMap()
                    params["tel_code"] = tel_code
                    this@GetOrderByTelFragment.showProgressDialog()
                    this@GetOrderByTelFragment.doHttp(
                        this@GetOrderByTelFragment.GET_ORDER_BY_TEL_CODE,
                        HttpMethod.GET,
                        UrlConstants.GET_ORDER_BY_TEL_CODE, params, mActivity.javaClass
                    )
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })

        // Only the layout manager is set here; the adapter is attached later in initVariables.
        mRecyclerView!!.layoutManager = RecyclerViewNoBugLinearLayoutManager(mActivity)
    }

    override fun initVariables() {
        adapter = Adapter()
        mRecyclerView!!.adapter = adapter
    }

    /**
     * A null reply is reported as a network error, and a code other than 200 shows the server's
     * message; in both cases the current list stays as it is.
     */
    override fun onHttpRequest(flag: Int, res: JSONObject?) {
        dismissProgressDialog()
        if (res == null) {
            CommonUtils.toast("网络异常")
            return
        }
        if (res.getIntValue("code") != 200) {
            CommonUtils.toast(res.getString("message"))
        } else {
            if (flag == GET_ORDER_BY_TEL_CODE) {
                orders.clear()
                this.orders = JSON.parseArray(res.getString("data"), Order::class.java)
                adapter.notifyDataSetChanged()
                // The tip shows the match count, and then the count picks the next step: none
                // hides the batch button, exactly one is accepted right away with a POST, more
                // shows the batch button.
                tvTips!!.text = "该手机尾号共查询出${orders.size}条记录，请核实后收单"
                if (orders.isEmpty()) {
                    btnGetAllOrder!!.visibility = View.GONE
                } else if (orders.size == 1) {
                    val params: MutableMap<String, String> = HashMap()
                    val id: String = orders[0].order_id
                    params["order_id"] = id
                    showProgressDialog()
                    doHttp(
                        ACCEPT_ORDER_BY_TEL_CODE,
                        HttpMethod.POST,
                        UrlConstants.ACCEPT_ORDER_BY_TEL_CODE,
                        params,
                        mActivity.javaClass
                    )
                } else {
                    btnGetAllOrder!!.visibility = View.VISIBLE
                }
            } else if (flag == ACCEPT_ORDER_BY_TEL_CODE) {
                // Reset after an accept: clear the slots, which fires the tv4 watcher with empty
                // text and so sends no lookup, empty the list, restore the prompt and hide the
                // batch button.
                CommonUtils.toast("收单成功")
                for (tv in tvs) {
                    tv!!.text = ""
                }
                orders.clear()
                adapter.notifyDataSetChanged()
                tvTips!!.text = "请根据小票上的客户信息\n录入客户手机号码的最后四位查找订单"
                btnGetAllOrder!!.visibility = View.GONE
            }
        }
    }

    /**
     * Sends an authenticated GET to GET_INFO tagged with the NormalModeActivity class, and hands
     * onSuccess to GetInfoCallback.
     */
    private fun getInfo(onSuccess: (() -> Unit)? = null) {
        OkHttpUtils.get()
            .url(UrlConstants.GET_INFO)
            .headers(
                CommonUtils.getHeader()
            )
            .tag(NormalModeActivity::class.java)
            .build()
            .execute(GetInfoCallback(onSuccess))
    }

    private fun getAllOrder() {
        getInfo{
            // Runs inside the getInfo callback, so the check reads GlobalVariables.user after that
            // request; mode 0 blocks batch collection.
            if (GlobalVariables.user.scan_collect_mode == 0) {
                CommonUtils.toast("您的团队未对您开放收单权限")
            } else {
                val builder = AlertDialog.Builder(mActivity)
                    .setMessage("共计${orders.size}单，是否确认收单")
                    .setNegativeButton("取消") { dialog, _ -> dialog.dismiss() }
                    .setPositiveButton("确定") { dialog, _ ->
                        // 批量收单
                        val ids: MutableList<String> = ArrayList()
                        // Sends every listed order, not only one row; the ids are joined with
                        // commas, for example "A1,B2", and null ids are left out.
                        for (order in orders) {
                            ids.add(order.order_id)
                        }
                        val order_id = Joiner.on(",")
                            .skipNulls()
                            .join(ids)
                        // trim removes leading and trailing characters at or below the space
                        // character before the string is posted.
                        batchCollectOrdersByTelCode(order_id.trim { it <= ' ' })
                        dialog.dismiss()
                    }
                builder.show()
            }
        }

    }

    /**
     * Posts the comma-joined ids together with courier_tag set to "longitude,latitude" from the
     * global values. It does not go through doHttp, so the reply is handled here and not in
     * onHttpRequest.
     */
    private fun batchCollectOrdersByTelCode(order_id: String) {
        OkHttpUtils.post()
            .url(UrlConstants.BATCH_COLLECT_ORDERS_BY_TEL_CODE)
            .headers(
                CommonUtils.getHeader()
            )
            .addParams("order_id", order_id)
            .addParams("courier_tag", GlobalVariables.longitude.toString() + "," + GlobalVariables.latitude.toString())
            .build()
            .execute(object : JSONCallBack() {
                // The progress dialog opens before the request and closes in onAfter.
                override fun onBefore(request: Request, id: Int) {
                    super.onBefore(request, id)
                    showProgressDialog()
                }

                override fun onAfter(id: Int) {
                    super.onAfter(id)
                    dismissProgressDialog()
                }

                override fun onError(call: Call, e: Exception, id: Int) {
                    CommonUtils.toast("网络异常")
                }

                // The same null and non-200 handling as in onHttpRequest; on success the data
                // object gives success_count and fail_count, which are shown in one toast.
                override fun onResponse(response: JSONObject?, id: Int) {
                    if (response == null) {
                        CommonUtils.toast("网络异常")
                        return
                    }
                    if (response.getIntValue("code") != 200) {
                        CommonUtils.toast(response.getString("message"))
                    } else {
                        val data = response.getJSONObject("data")
                        CommonUtils.toast(
                            """
                            收单成功${data.getString("success_count")}单
                            收单失败${data.getString("fail_count")}单
                            """.trimIndent()
                        )
                        // The same reset as after a single accept in onHttpRequest.
                        for (tv in tvs) {
                            tv!!.text = ""
                        }
                        orders.clear()
                        adapter.notifyDataSetChanged()
                        tvTips!!.text = "请根据小票上的客户信息\n录入客户手机号码的最后四位查找订单"
                        btnGetAllOrder!!.visibility = View.GONE
                    }

                }
            })

    }

    override fun onClick(v: View) {
        when(v.id) {
            // 删除按钮
            R.id.btn_delete -> {
                // Finds the first empty slot and clears the slot before it, so "12" becomes "1";
                // if slot 0 is empty there is nothing to delete. The i == 3 check is only reached
                // when slot 3 is filled, that is when all four are full, and then the last slot is
                // cleared.
                for (i in tvs.indices) {
                    val tv: TextView = tvs[i]!!
                    if (tv.text.toString().isEmpty()) {
                        if (i == 0) {
                            return
                        }
                        val preTv: TextView = tvs[i - 1]!!
                        preTv.text = ""
                        break
                    }
                    if (i == 3) {
                        val lastTv: TextView = tvs[3]!!
                        lastTv.text = ""
                        return
                    }
                }
            }

            // 一键收取按钮
            R.id.btn_get_all_order -> getAllOrder()
            else -> {}
        }
    }

    override fun fetchData() {}

    /**
     * Inner class, so it reads the fragment's orders field directly and calls the fragment's
     * dialog and doHttp methods.
     */
    private inner class Adapter : RecyclerView.Adapter<Adapter.ViewHolder>() {

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var tvOrderMark: TextView  // 小票的姓名
            var tvGetName: TextView  // 姓名
            var ll1: LinearLayout
            var tvNameAndTel: TextView  // 客户姓名+手机号
            var tvAddress: TextView  // 客户详细地址
            var btnGetOrder: Button  // 收单按钮

            init {
                tvOrderMark = itemView.findViewById(R.id.tv_order_mark)
                tvGetName = itemView.findViewById(R.id.tv_get_name)
                ll1 = itemView.findViewById(R.id.ll_1)
                tvNameAndTel = itemView.findViewById(R.id.tv_name_and_tel)
                tvAddress = itemView.findViewById(R.id.tv_address)
                btnGetOrder = itemView.findViewById(R.id.btn_get_order)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(mActivity)
                .inflate(R.layout.item_get_order, parent, false)
            return ViewHolder(view)
        }

        /**
         * Each row's button posts an accept for that row's order_id with ACCEPT_ORDER_BY_TEL_CODE,
         * so the reply runs the reset path in onHttpRequest.
         */
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val order = orders[position]
            holder.tvOrderMark.text = if (order.order_mark.isEmpty()) "" else order.order_mark
            holder.tvGetName.text = order.get_name
            holder.tvNameAndTel.text = order.customer_name + " " + order.customer_tel
            holder.tvAddress.text = order.customer_address
            holder.btnGetOrder.setOnClickListener {
                val params: MutableMap<String, String> = HashMap()
                val id: String = order.order_id
                params["order_id"] = id
                this@GetOrderByTelFragment.showProgressDialog()
                this@GetOrderByTelFragment.doHttp(
                    ACCEPT_ORDER_BY_TEL_CODE,
                    HttpMethod.POST,
                    UrlConstants.ACCEPT_ORDER_BY_TEL_CODE,
                    params,
                    mActivity.javaClass
                )
            }

            // A null is_special_delivery counts as "0"; only "1" shows the label to the right of
            // the name.
            if ((order.is_special_delivery?:"0") == "1") {
                val drawable: Drawable = this@GetOrderByTelFragment.resources
                    .getDrawable(R.mipmap.iv_specially_label)
                //这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                holder.tvGetName.setCompoundDrawables(null, null, drawable, null)
            } else {
                // Rows are recycled, so the label must be cleared here or it would stay on a
                // holder that last showed a special order.
                holder.tvGetName.setCompoundDrawables(null, null, null, null)
            }

        }

        /**
         * Counts the field's current list, so it matches the list that onBindViewHolder indexes.
         */
        override fun getItemCount(): Int = orders.size
    }

}
