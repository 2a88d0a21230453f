/*
 * Shows one delivery order in a full-width dialog and lets the courier grab it (status "2") or
 * accept it (status "3") with a swipe or click button. initViews builds the layout and window,
 * initVariables reads the Order from the arguments and attaches the list adapter, and fetchData
 * fills the header and footer from that order and then sets the button state; both later steps
 * read binding, so initViews must run first. Extra order fields come as JSON in order.custom, are
 * parsed into expandInfos and drawn by the inner Adapter as rows under the header. For grab
 * orders, up to two CountDownTimers keep the button disabled until they finish, and onCancel and
 * onDismiss stop them; results go out through IOrderDialogClick and the delay callback.
 */
package com.evsatro.normalMode.views

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.ListAdapter
import android.widget.ListView
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.example.runfastpeisong.databinding.DialogOrderBinding
import com.example.runfastpeisong.databinding.HeaderOrderDialogBinding
import com.jisupt.distributor.R
import com.evsatro.base.BaseDialogFragment
import com.evsatro.global.GlobalVariables
import com.evsatro.image.GlideImageEngine
import com.evsatro.model.ExpandInfo
import com.evsatro.model.Order
import com.evsatro.normalMode.activities.DaoHangActivity
import com.evsatro.pop.CommonTipsPop
import com.evsatro.util.CommonUtils
import com.evsatro.util.CountDownTimer
import com.evsatro.util.dp2px
import com.evsatro.util.grabOrderIsSwipe
import com.evsatro.util.throttleClicks
import com.maning.imagebrowserlibrary.MNImageBrowser
import com.maning.imagebrowserlibrary.model.ImageBrowserConfig
import kotlin.math.ceil

class OrderDialog : BaseDialogFragment() {

    /**
     * Backing field for the view binding, set in initViews.
     */
    private var _binding: DialogOrderBinding? = null

    /**
     * Throws if read before initViews has set _binding.
     */
    private val binding get() = _binding!!

    /**
     * Backing field for the order read from the arguments in initVariables.
     */
    private var _order: Order? = null

    /**
     * Throws if read before initVariables has set _order.
     */
    private val order: Order get() = _order!!

    /**
     * Extension rows shown by Adapter; fetchData fills it by parsing order.custom.
     */
    private val expandInfos = mutableListOf<ExpandInfo<*>>()

    /**
     * Counts down the remaining delayed-grab seconds; it is cancelled on cancel and dismiss.
     */
    private var timer: CountDownTimer? = null

    /**
     * Counts down order.count_down; it is cancelled on cancel and dismiss.
     */
    private var grabTimer: CountDownTimer? = null

    /**
     * Gets the delayed-grab seconds that have passed so far: on each tick of timer, and the full
     * delay when it finishes.
     */
    private var delayTimeListener: ((Int) -> Unit)? = null

    /**
     * Inflated lazily on first use; initViews adds it as the list header, so it scrolls together
     * with the extension rows.
     */
    private val headView by lazy { HeaderOrderDialogBinding.inflate(layoutInflater) }

    private var adapter: Adapter? = null

    /**
     * Receives grab, accept and image-browser events; it may be null, so every call goes through
     * ?.
     */
    private var listener: IOrderDialogClick? = null

    /**
     * Inflates the layout, makes the window full width with 15 dp side margins, and makes the back
     * key close the dialog.
     */
    override fun initViews(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        _binding = DialogOrderBinding.inflate(inflater, container, false)
        view = binding.root
        // Transparent background plus 15 dp side padding gives a full-width card with margins.
        dialog!!.window!!.run {
            setBackgroundDrawableResource(R.color.transparent)
            decorView.setPadding(CommonUtils.dp2px(15f), 0, CommonUtils.dp2px(15f), 0)
            attributes = attributes.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
        // The back key is consumed after dismissing; any other key returns false so normal
        // handling goes on.
        dialog!!.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss()
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }
        // The header is added here, before initVariables sets the adapter, which is the order
        // older ListView versions require.
        binding.listView.addHeaderView(headView.root)
    }

    override fun initVariables() {
        // Reads the Order passed under the "order" key.
        _order = requireArguments().getSerializable("order") as Order
        // With no order, an empty Order is stored so that the order getter cannot throw, and the
        // dialog closes.
        if (_order == null) {
            _order = Order()
            dismiss()
            return
        }
        adapter = Adapter()
        binding.listView.adapter = adapter
        // Fixes the swipe handle at 60 by 60 dp.
        binding.mainSwipeBtn.swipeBtn.setImageButtonSize(dp2px(60), dp2px(60))
    }

    /**
     * Fills every view from order, then picks the action button's mode, text and enabled state
     * from order.status, the user's delayed_grab_order and order.count_down.
     */
    override fun fetchData() {
        // Stops here if the fragment is detached, because what follows reads mActivity and
        // requireContext().
        if (!isAdded) return
        //物品送达时间
        binding.tvSendTime.text = order.send_time_desc
        // pre_times 0 gets the immediate label in green; a positive value gets the urgent or
        // scheduled label in orange red; a negative value leaves the label as the layout set it.
        if (order.pre_times == 0L) { //立即送达
            binding.ivSendTimeType.setImageResource(R.drawable.current_label)
            binding.tvSendTime.setTextColor(mActivity.resources.getColor(R.color.text_green))
        } else if (order.pre_times > 0L) {//异时送达标签
            if (order.is_urgent == "1") {
                binding.ivSendTimeType.setImageResource(R.drawable.prefer_label)
            } else {
                binding.ivSendTimeType.setImageResource(R.drawable.pre_label)
            }
            binding.tvSendTime.setTextColor(mActivity.resources.getColor(R.color.text_orange_red))
        }

        // Runs after the label is chosen, so a special-delivery order gets its own label and text
        // colour on top.
        doSpeciallyUiStyle(order)

        headView.tvGetName.text = if (TextUtils.isEmpty(order.get_name)) "未命名" else order.get_name
        headView.tvGetAddress.text = order.get_address

        //商户距离
        if (order.merchant_distance != null && order.merchant_distance != "-1") {
            headView.llGetDistance.visibility = View.VISIBLE
            headView.tvGetDistance.text = order.merchant_distance
            headView.noGetDistanceView.visibility = View.GONE
        } else {
            headView.llGetDistance.visibility = View.GONE
            headView.noGetDistanceView.visibility = View.VISIBLE
        }

        //客户距离
        if (order.distance != null && order.distance != "-1") {
            headView.llCustomerDistance.visibility = View.VISIBLE
            headView.tvCustomerDistance.text = order.distance
            headView.noCustomerDistanceView.visibility = View.GONE
        } else {
            headView.llCustomerDistance.visibility = View.GONE
            headView.noCustomerDistanceView.visibility = View.VISIBLE
        }

        if (!TextUtils.isEmpty(order.order_note)) {
            headView.llNote.visibility = View.VISIBLE
            headView.tvNote.text = order.order_note
        } else {
            headView.llNote.visibility = View.GONE
        }

        //客户地址
        if (TextUtils.isEmpty(order.customer_name) && TextUtils.isEmpty(order.customer_address)) {
            headView.llCustomerAddress.visibility = View.GONE
            headView.noCustomerAddressView.visibility = View.VISIBLE
            headView.tvCustomerName.text = "未能识别到收货地址，请点击查看图片"
            headView.tvCustomerName.setTextColor(mActivity.resources.getColor(R.color.text_grey2))
            headView.viewNameBottom.visibility = View.VISIBLE
            headView.viewNameTop.visibility = View.VISIBLE
        } else {
            headView.llCustomerAddress.visibility = View.VISIBLE
            headView.noCustomerAddressView.visibility = View.INVISIBLE
            headView.tvCustomerName.text = if (TextUtils.isEmpty(order.customer_name)) "未命名" else order.customer_name
            headView.tvCustomerName.setTextColor(mActivity.resources.getColor(R.color.text_grey))
            headView.viewNameBottom.visibility = View.GONE
            headView.viewNameTop.visibility = View.GONE
            headView.tvCustomerAddress.text = order.customer_address
        }

        //费用
        if ("1" == order.need_calc_status) { //需要计价
            binding.tvPayFee.text = "送达后计价"
        } else {
            // A tip that is empty or "0" clears the tip line; a tip of "5", for example, is put
            // into the "%s" slot of the format.
            binding.tvPayFee.text = if (TextUtils.isEmpty(order.pay_fee)) "" else "￥" + order.pay_fee
            if (!TextUtils.isEmpty(order.courier_tip) && order.courier_tip != "0") {
                binding.tvTip.text = String.format("含%s元小费", order.courier_tip)
            } else {
                binding.tvTip.text = ""
            }
        }
        if (null != order.order_from_detail && order.order_from_detail.isNotEmpty()) {
            headView.tvFrom.visibility = View.VISIBLE
            headView.tvFrom.text = "来源：${order.order_from_detail}"
        } else {
            headView.tvFrom.visibility = View.GONE
        }
        if (TextUtils.isEmpty(order.order_time)) {
            headView.tvTime.visibility = View.GONE
        } else {
            headView.tvTime.visibility = View.VISIBLE
            headView.tvTime.text = "下单：${order.order_time}"
        }
        if (TextUtils.isEmpty(order.order_no)) {
            headView.tvTradeNo.visibility = View.GONE
        } else {
            headView.tvTradeNo.visibility = View.VISIBLE
            headView.tvTradeNo.text = "单号：${order.order_no}"
        }
        if (TextUtils.isEmpty(order.order_content)) {
            headView.tvOrderContent.visibility = View.GONE
        } else {
            headView.tvOrderContent.visibility = View.VISIBLE
            headView.tvOrderContent.text = "内容：${order.order_content}"
        }
        // The photo button shows only when order.photo is set. A tap opens the browser on
        // order.photos when that list has entries, or on the single order.photo URL otherwise, and
        // then tells the listener.
        if (TextUtils.isEmpty(order.photo)) {
            headView.llOrderPhoto.visibility = View.GONE
        } else {
            headView.llOrderPhoto.visibility = View.VISIBLE
            headView.tvPhoto.setOnClickListener {
                if (order.photos != null && order.photos.isNotEmpty()) {
                    MNImageBrowser.with(mActivity)
                        .setCurrentPosition(0)
                        .setImageEngine(GlideImageEngine())
                        .setImageList((order.photos ?: ArrayList<String>()) as ArrayList<String>)
                        .setScreenOrientationType(ImageBrowserConfig.ScreenOrientationType.ScreenOrientation_Portrait)
                        .setOnClickListener { _, _, _, _ -> MNImageBrowser.finishImageBrowser() }
                        .show(headView.tvPhoto)
                    listener?.onDialogImageBrowser()
                } else {
                    MNImageBrowser.with(mActivity)
                        .setCurrentPosition(0)
                        .setImageEngine(GlideImageEngine())
                        .setImageUrl(order.photo)
                        .setScreenOrientationType(ImageBrowserConfig.ScreenOrientationType.ScreenOrientation_Portrait)
                        .setOnClickListener { _, _, _, _ -> MNImageBrowser.finishImageBrowser() }
                        .show(headView.tvPhoto)
                    listener?.onDialogImageBrowser()
                }
            }
        }

        //扩展信息
        expandInfos.addAll(JSON.parseArray(order.custom, ExpandInfo::class.java) ?: listOf())
        adapter!!.notifyDataSetChanged()

        // Measures the header and all rows. Above 280 dp the down arrow shows that there is more
        // to scroll. The call also fixes the list's height.
        if (getTotalHeightofListView(binding.listView) > CommonUtils.dp2px(280f)) { //高度大于280DP，显示下拉图标
            binding.ivDown.visibility = View.VISIBLE
        } else {
            binding.ivDown.visibility = View.GONE
        }

        // Status "2" is an open order to grab. The delay timer and the grab countdown can both
        // run; both write the same button, so the text seen is whichever update posts last.
        if ("2" == order.status) {
            if (GlobalVariables.user.delayed_grab_order != 0) { //开启了延时抢单
                // delayed_grab_order is the user's delay in seconds, and order.delayTime the
                // seconds already waited. For example, 10 and 4 leave a 6-second timer; 10 and 10
                // give 0, which enables grabbing at once.
                val secondes = GlobalVariables.user.delayed_grab_order - order.delayTime
                if (secondes == 0) {
                    binding.mainSwipeBtn.setSwipeBtnBackground(R.drawable.drawable_grab_order, R.drawable.drawable_grab_order_btn)
                    binding.mainSwipeBtn.swipeBtn.text = "抢单"
                    binding.mainSwipeBtn.setOnOverResultListener { listener?.onDialogGrab(order) }
                } else {
                    timer = object : CountDownTimer((secondes * 1000).toLong(), 1000) {
                        override fun onTick(millisUntilFinished: Long) {
                            // The remaining milliseconds are rounded up to whole seconds: 5400 ms
                            // shows as 6. The listener then gets the elapsed time, 10 - 6 = 4 in
                            // the example above.
                            val secondes = ceil((millisUntilFinished.toFloat() / 1000).toDouble()).toInt()
                            delayTimeListener?.invoke(GlobalVariables.user.delayed_grab_order - secondes)
                            // A tick that rounds to 0 leaves the button alone; onFinish enables it
                            // instead.
                            if (secondes == 0) return
                            // Posts the button changes through the root view, so they run on its
                            // main-thread queue.
                            binding.root.post {
                                binding.mainSwipeBtn.swipeBtn.text = "延时抢单：${secondes}秒"
                                binding.mainSwipeBtn.setSwipeBtnBackground(
                                    R.drawable.grey_grab_order_disable,
                                    R.drawable.grey_grab_order_disable
                                )
                                binding.mainSwipeBtn.isDisabled = true
                            }
                        }

                        override fun onFinish() {
                            binding.root.post {
                                binding.mainSwipeBtn.swipeBtn.text = "抢单"
                                binding.mainSwipeBtn.setSwipeBtnBackground(
                                    R.drawable.drawable_grab_order,
                                    R.drawable.drawable_grab_order_btn
                                )
                                // Reports the full delay as elapsed once the wait is over.
                                delayTimeListener?.invoke(GlobalVariables.user.delayed_grab_order)
                                binding.mainSwipeBtn.isDisabled = false
                                binding.mainSwipeBtn.setOnOverResultListener { listener?.onDialogGrab(order) }
                                // Applied last, so the special-delivery styling overrides the
                                // plain grab background.
                                doSpeciallySwipeStyle(order)
                            }
                        }
                    }
                    timer?.start()
                }
            }
            // Whether the order button is swiped or clicked comes from grabOrderIsSwipe.
            binding.mainSwipeBtn.setIsClickModel(!grabOrderIsSwipe())
            // count_down is in seconds; a value of 3 gives a 3000 ms timer whose ticks show 3, 2
            // and 1 before onFinish.
            if (order.count_down > 0) { //抢单倒计时不为0
                // Kept like the delay timer, so onCancel and onDismiss stop it too.
                grabTimer = object : CountDownTimer((order.count_down * 1000).toLong(), 1000) {
                    override fun onTick(millisUntilFinished: Long) {
                        val secondes = ceil((millisUntilFinished.toFloat() / 1000).toDouble()).toInt()
                        if (secondes == 0) return
                        binding.root.post {
                            binding.mainSwipeBtn.swipeBtn.text = "抢单倒计时：${secondes}秒"
                            binding.mainSwipeBtn.setSwipeBtnBackground(R.drawable.grey_grab_order_disable, R.drawable.grey_grab_order_disable)
                            binding.mainSwipeBtn.isDisabled = true
                        }

                    }

                    override fun onFinish() {
                        // Zeroing count_down lets doSpeciallySwipeStyle apply the special styling,
                        // because that check requires count_down <= 0.
                        order.count_down = 0
                        binding.root.post {
                            binding.mainSwipeBtn.swipeBtn.text = "抢单"
                            binding.mainSwipeBtn.setSwipeBtnBackground(R.drawable.drawable_grab_order, R.drawable.drawable_grab_order_btn)
                            binding.mainSwipeBtn.isDisabled = false
                            binding.mainSwipeBtn.setOnOverResultListener { listener?.onDialogGrab(order) }
                            doSpeciallySwipeStyle(order)
                        }
                    }
                }
                grabTimer?.start()
            } else {
                binding.mainSwipeBtn.setSwipeBtnBackground(R.drawable.drawable_grab_order, R.drawable.drawable_grab_order_btn)
                binding.mainSwipeBtn.isDisabled = false
                binding.mainSwipeBtn.setOnOverResultListener { listener?.onDialogGrab(order) }
                doSpeciallySwipeStyle(order)
            }
            if (order.count_down <= 0 && GlobalVariables.user.delayed_grab_order == 0) {
                binding.mainSwipeBtn.setSwipeBtnBackground(R.drawable.drawable_grab_order, R.drawable.drawable_grab_order_btn)
                binding.mainSwipeBtn.isDisabled = false
                binding.mainSwipeBtn.setOnOverResultListener { listener?.onDialogGrab(order) }
                doSpeciallySwipeStyle(order)
            }
        } else if ("3" == order.status) { // 待接手
            binding.mainSwipeBtn.setIsClickModel(true)
            binding.mainSwipeBtn.setSwipeBtnBackground(R.drawable.drawable_grab_order, R.drawable.drawable_grab_order)
            binding.mainSwipeBtn.swipeBtn.text = "接单"
            binding.mainSwipeBtn.setOnOverResultListener { listener?.onDialogAccept(order) }
        }
        binding.btnClose.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Both cancel and dismiss stop the delay and grab timers, so their ticks do not touch the view
     * after it is closed.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        timer?.cancel()
        grabTimer?.cancel()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        timer?.cancel()
        grabTimer?.cancel()
    }

    /**
     * Stores the callback; each timer tick reads it anew, so it can be set before or after
     * fetchData.
     */
    fun setDelayTime(delayTimeListener: ((Int) -> Unit)?) {
        this.delayTimeListener = delayTimeListener
    }

    /**
     * Sets the receiver of the dialog's actions; null turns them off.
     */
    fun setOnOrderDialogClick(listener: IOrderDialogClick?) {
        this.listener = listener
    }

    /**
     * Draws one row for each entry in expandInfos. Its type string picks the layout: "2" is a
     * tappable address, "3" a photo link, and any other non-empty type "name：value".
     */
    private inner class Adapter : BaseAdapter() {

        /**
         * Holds the row's views; it is stored in the row's tag, so a reused view skips the
         * findViewById calls.
         */
        inner class ViewHolder() {
            var llItem: LinearLayout? = null
            var tvTitle: TextView? = null
            var tvContent: TextView? = null
            var tvPhoto: TextView? = null
        }

        override fun getCount(): Int {
            return expandInfos.size
        }

        override fun getItem(position: Int): Any {
            return expandInfos[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * Reuses convertView when given one, otherwise inflates item_order_dialog with no parent,
         * so the root's layout params in the XML do not apply.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
            var convertView = convertView
            val holder: ViewHolder
            if (convertView == null) {
                holder = ViewHolder()
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_order_dialog, null)
                holder.llItem = convertView.findViewById<LinearLayout>(R.id.ll_item)
                holder.tvTitle = convertView.findViewById<TextView>(R.id.tv_title)
                holder.tvContent = convertView.findViewById<TextView>(R.id.tv_content)
                holder.tvPhoto = convertView.findViewById<TextView>(R.id.tv_photo)
                convertView.tag = holder
            } else {
                holder = convertView.tag as ViewHolder
            }


            val info = expandInfos[position]
            val type = info.type
            val name = info.name
            val value = info.value
            // With a null or empty type, the view comes back without being bound.
            if (type.isNullOrEmpty()) return convertView
            // Only type "2" fills the content; a reused view drops what an earlier row put there.
            holder.tvContent!!.text = ""
            holder.tvContent!!.setCompoundDrawables(null, null, null, null)
            holder.tvContent!!.setOnClickListener(null)
            when (type) {
                "1" -> {
                    holder.llItem!!.visibility = View.VISIBLE
                    holder.tvPhoto!!.visibility = View.GONE
                    holder.tvTitle!!.text = name + "：" + value
                }
                "2" -> {
                    holder.llItem!!.visibility = View.VISIBLE
                    holder.tvPhoto!!.visibility = View.GONE
                    // value is a JSON object whose "address" is shown and whose optional "tag"
                    // holds two comma-separated numbers. A value that does not parse as an object
                    // leaves the title and content unset.
                    val jsonObject = JSON.parseObject(value)
                    if (jsonObject != null) {
                        val address = jsonObject.getString("address")
                        val tag = jsonObject.getString("tag")
                        holder.tvTitle!!.text = name + "："
                        holder.tvContent!!.text = address
                        val drawable = mActivity.resources.getDrawable(R.drawable.dingwei_20)
                        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                        holder.tvTitle!!.text = name + "："
                        holder.tvContent!!.text = address
                        holder.tvContent!!.setCompoundDrawables(null, null, drawable, null)
                        holder.tvContent!!.setOnClickListener(View.OnClickListener {
                            // With a tag such as "120.1,30.2", navigation starts with lo=120.1 and
                            // ln=30.2. Without a tag, the address text is passed instead, and in
                            // both cases isgetorder is 2.
                            if (tag != null && tag.isNotEmpty()) { //有经纬度
                                val intent = Intent(mActivity, DaoHangActivity::class.java)
                                val split = tag.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                                intent.putExtra("lo", split[0].toDouble())
                                intent.putExtra("ln", split[1].toDouble())
                                intent.putExtra("isgetorder", 2)
                                mActivity.startActivity(intent)
                                return@OnClickListener
                            }
                            val intent = Intent(mActivity, DaoHangActivity::class.java)
                            intent.putExtra("isgetorder", 2)
                            intent.putExtra("address", address)
                            mActivity.startActivity(intent)
                        })
                    }
                }
                "3" -> {
                    // Type "3" with no value hides the whole row.
                    if (TextUtils.isEmpty(value)) {
                        holder.llItem!!.visibility = View.GONE
                        return convertView
                    }
                    holder.llItem!!.visibility = View.VISIBLE
                    holder.tvTitle!!.text = "$name："
                    holder.tvPhoto!!.visibility = View.VISIBLE
                    holder.tvPhoto!!.setOnClickListener(View.OnClickListener {
                        if (value != null && value.isNotEmpty()) {
                            // value is a comma-separated list of image URLs; trailing empty parts
                            // are dropped, so "a,b," opens two images.
                            val list = ArrayList(value.split(",".toRegex()).dropLastWhile { it.isEmpty() })
                            MNImageBrowser.with(mActivity)
                                .setCurrentPosition(0)
                                .setImageEngine(GlideImageEngine())
                                .setImageList(list)
                                .setScreenOrientationType(ImageBrowserConfig.ScreenOrientationType.ScreenOrientation_Portrait)
                                .setOnClickListener { activity, imageView, currentPosition, imageUrl -> MNImageBrowser.finishImageBrowser() }
                                .show(holder.tvPhoto)
                            listener?.onDialogImageBrowser()
                        }
                    })
                }
                "4" -> {
                    holder.llItem!!.visibility = View.VISIBLE
                    holder.tvPhoto!!.visibility = View.GONE
                    holder.tvTitle!!.text = name + "：" + value
                }
                "5" -> {
                    holder.llItem!!.visibility = View.VISIBLE
                    holder.tvPhoto!!.visibility = View.GONE
                    holder.tvTitle!!.text = name + "：" + value
                }
                "6" -> {
                    holder.llItem!!.visibility = View.VISIBLE
                    holder.tvPhoto!!.visibility = View.GONE
                    holder.tvTitle!!.text = name + "：" + value
                }
                "7" -> {
                    holder.llItem!!.visibility = View.VISIBLE
                    holder.tvPhoto!!.visibility = View.GONE
                    holder.tvTitle!!.text = name + "：" + value
                }
                else -> {
                    holder.llItem!!.visibility = View.VISIBLE
                    holder.tvPhoto!!.visibility = View.GONE
                    holder.tvTitle!!.text = name + "：" + value
                }
            }
            return convertView
        }
    }

    /**
     * Callbacks the host gets from the dialog.
     */
    interface IOrderDialogClick {
        fun onDialogGrab(order: Order)
        fun onDialogImageBrowser()
        fun onDialogAccept(order: Order)
        fun onClose()
    }

    /**
     * Lays out each adapter row on a new view with UNSPECIFIED specs to get its natural height,
     * then sets the list to that total plus dividers. Because the header was added, ListView
     * returns an adapter that wraps the header too, so the header's height is counted.
     */
    private fun getTotalHeightofListView(listView: ListView): Int {
        val mAdapter: ListAdapter = listView.adapter ?: return 0

        var totalHeight = 0
        for (i in 0 until mAdapter.count) {
            val mView = mAdapter.getView(i, null, listView)
            mView.measure(
                View.MeasureSpec.makeMeasureSpec(
                    0,
                    View.MeasureSpec.UNSPECIFIED
                ), View.MeasureSpec.makeMeasureSpec(
                    0,
                    View.MeasureSpec.UNSPECIFIED
                )
            )

            totalHeight += mView.measuredHeight
        }
        val params = listView.layoutParams
        // One divider goes between each pair of views: three views of 100 px with 2 px dividers
        // give 304. The method returns 300, without the dividers.
        params.height = totalHeight + listView.dividerHeight * (mAdapter.count - 1)
        listView.layoutParams = params
        listView.requestLayout()
        return totalHeight
    }

    /**
     * For a special-delivery order whose countdown is over, the button gets bold brown text, a
     * special-delivery label, a gradient background and a tinted handle. Otherwise it resets the
     * tint to transparent and the text to white and not bold.
     */
    private fun doSpeciallySwipeStyle(order: Order?) {
        if ((order?.is_special_delivery ?: "0") == "1" && order!!.count_down <= 0) { //专属配送
            binding.mainSwipeBtn.swipeBtn.setTextBold(true)
            binding.mainSwipeBtn.swipeBtn.text = "接单(专人直送)"
            binding.mainSwipeBtn.swipeBtn.setTextColor(requireContext().resources.getColor(R.color.color_6a3603))
            binding.mainSwipeBtn.setSwipeBtnBackground(
                R.drawable.bg_gradient_specially_person,
                R.drawable.orange_btn_white
            )
            binding.mainSwipeBtn.swipeBtn.setButtonImgColorFilter(
                requireContext().resources.getColor(
                    R.color.color_6a3603
                )
            )
        } else {
            binding.mainSwipeBtn.swipeBtn.setButtonImgColorFilter(
                requireContext().resources.getColor(
                    R.color.transparent
                )
            )
            binding.mainSwipeBtn.swipeBtn.setTextColor(requireContext().resources.getColor(R.color.white))
            binding.mainSwipeBtn.swipeBtn.setTextBold(false)
        }
    }

    /**
     * For is_special_delivery "1", shows a question icon whose clicks, throttled, open a tips
     * popup, and switches the send-time label and colour to the special-delivery style.
     */
    private fun doSpeciallyUiStyle(order: Order?) {
        if ((order?.is_special_delivery ?: "0") == "1") { //is_special_delivery = 1 专人直送
            binding.ivQuestion.visibility = View.VISIBLE
            binding.ivQuestion.throttleClicks {
                CommonTipsPop(requireContext(), "提示", "该订单专人直送订单，接单后，为保证订单配送，直至订单完成前，您将无法无法转单及接新单", "知道了", null, { }).show()
            }
            binding.ivSendTimeType.setImageResource(R.drawable.specially_label)
            binding.tvSendTime.setTextColor(requireContext().resources.getColor(R.color.color_6a3603))
        } else {
            binding.ivQuestion.visibility = View.GONE
        }
    }
}
