/*
 * Shows the orders along a delivery path in a dialog. show() stores the order ids, a list of
 * PathOrder types and a dismiss callback, then displays the fragment. onViewCreated builds the
 * list and requests the orders, passing ids as order_ids. Each JSON object in the response's data
 * array is appended to data, which the inner adapter reads. For each row, the PathOrder at the
 * same position chooses pickup or customer fields, tapping a row opens OrderDetailNewActivity, and
 * the stored callback runs in onDestroy.
 */
package com.evsatro.views

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONObject
import com.example.runfastpeisong.databinding.DialogPathOrderBinding
import com.example.runfastpeisong.databinding.HoderPathOrderDialogBinding
import com.jisupt.distributor.R
import com.evsatro.activity.OrderDetailNewActivity
import com.evsatro.http.JSONCallBack
import com.evsatro.http.UrlConstants
import com.evsatro.model.PathOrder
import com.evsatro.normalMode.activities.NormalModeActivity
import com.evsatro.util.CommonUtils
import com.evsatro.util.ToastUtils
import com.zhy.http.okhttp.OkHttpUtils
import okhttp3.Call

class PathOrderDialog : DialogFragment() {

    /**
     * Set in onCreateView; other code reaches it through safe calls, so any use before then does
     * nothing.
     */
    var binding: DialogPathOrderBinding? = null

    var onDismissListener: (() -> Unit)? = null

    /**
     * Read by position, so entry i here supplies the type for row i of data.
     */
    var types: List<PathOrder>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DialogPathOrderBinding.inflate(inflater, container, false)
        // Replaces the dialog window's default background with a transparent one.
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent) // 设置透明背景
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 在此设置 Dialog 的布局和内容
        initView()
        // The request needs ids from show() and the adapter from initView(); its results are
        // appended to data.
        getOrders()
    }

    fun initView() {
        binding?.run {
            rvPathOrder.layoutManager = LinearLayoutManager(requireContext())
            rvPathOrder.adapter = PathOrderAdapter()
            ivClose.setOnClickListener {
                dismiss()
            }
        }

    }

    var data = ArrayList<JSONObject>()
    /**
     * Sent as order_ids; stays empty if show() receives null.
     */
    var ids = ""

    /**
     * Must be used instead of the inherited show so that ids, types and the callback are stored
     * before onViewCreated sends the request.
     */
    fun show(manager: FragmentManager, ids: String?, types: List<PathOrder>, onDismissListener: () -> Unit) {
        if (ids != null) {
            this.ids = ids
        }
        this.onDismissListener = onDismissListener
        this.types = types
        super.show(manager, "PathOrderDialog")
    }

    fun getOrders() {
        OkHttpUtils
            .get()
            .url(UrlConstants.GET_PATH_ORDER)
            .headers(CommonUtils.getHeader())
            .tag(NormalModeActivity::class.java).addParams("order_ids", ids).build().execute(object : JSONCallBack() {
                override fun onResponse(res: JSONObject?, id: Int) {
                    // Only a body whose code field equals 200 counts as success.
                    if (res != null && res.getIntValue("code") == 200) {
                        val jsonArray = res.getJSONArray("data")
                        // A missing or empty data array leaves the list unchanged and shows no
                        // toast.
                        if (jsonArray != null && jsonArray.size > 0) {
                            for (index in 0 until jsonArray.size) {
                                data.add(jsonArray.getJSONObject(index))
                                // The list is refreshed after every append; for example, three
                                // returned orders cause three refreshes.
                                binding?.rvPathOrder?.adapter?.notifyDataSetChanged()
                            }
                        }
                    } else {
                        // A non-success code or a null body shows this toast; so do network errors,
                        // which reach onError.
                        ToastUtils.toast("获取路径失败")
                    }
                }

                override fun onError(call: Call, e: Exception, id: Int) {
                    ToastUtils.toast("获取路径失败")
                }

            })
    }


    override fun onDestroy() {
        super.onDestroy()
        // Runs the dismiss callback whenever the fragment is destroyed, whether it was closed with
        // the close icon or dismissed in any other way.
        onDismissListener?.invoke()
    }


    inner class PathOrderAdapter : RecyclerView.Adapter<PathOrderAdapter.PathOrderViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PathOrderViewHolder {
            // 使用 View Binding 创建 ViewHolder
            val binding = HoderPathOrderDialogBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return PathOrderViewHolder(binding)
        }

        override fun onBindViewHolder(holder: PathOrderViewHolder, position: Int) {
            val jsonObject = data[position]
            // 绑定数据到 ViewHolder 中
            holder.binding.run {
                tvTime.text = jsonObject.getString("send_time_desc")
                tvType.text = jsonObject.getString("order_from")
                val orderId = jsonObject.getString("order_id")
                // If types is null, pathOrder is null and the row falls into the customer branch.
                val pathOrder = types?.get(position)
                val name: String
                val address: String
                when (pathOrder?.type) {
                    "4" -> {
                        name = jsonObject.getString("get_name") ?: ""
                        address = jsonObject.getString("get_address")
                        ivState.setImageResource(R.drawable.text_qu)
                    }
                    else -> {
                        name = jsonObject.getString("customer_name") ?: ""
                        address = jsonObject.getString("customer_address")
                        ivState.setImageResource(R.drawable.text_song)
                    }
                }
                // A missing name is read as empty and shown as "未命名".
                tvGet.text = name.let {
                    if (name.isEmpty()) {
                        "未命名"
                    } else {
                        name
                    }
                }
                tvGetInfo.text = address
                // For example, an order_mark of 12 is shown as "#12".
                tvIndex.text = "#" + jsonObject.getString("order_mark")
                root.setOnClickListener {
                    // Passes the row's order_id and status, and is_path set to true, to the detail
                    // screen.
                    val intent = Intent(requireContext(), OrderDetailNewActivity::class.java)
                    intent.putExtra("order_id", orderId)
                    intent.putExtra("status", jsonObject.getString("status"))
                    intent.putExtra("is_path", true);
                    startActivity(intent)
                }
            }
        }

        /**
         * The row count follows data alone; types is not checked against it.
         */
        override fun getItemCount(): Int {
            return data.size
        }

        // Define ViewHolder using View Binding
        inner class PathOrderViewHolder(val binding: HoderPathOrderDialogBinding) : RecyclerView.ViewHolder(binding.root)
    }
}
