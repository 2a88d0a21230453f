/*
 * Fills one order row from an Order: the FrameLayout inflates ItemOrderCommonBinding once, and
 * every later call writes into those same child views. renderView runs a full bind covering the
 * header, merchant and customer blocks, fees, tags, the status-driven action button, the cupboard
 * section, the elapsed or remaining time, the photos and the selection tick. reRenderView handles
 * only the "TimeChange" payload, refreshing the grab countdown and the time text. The two private
 * special-delivery helpers run after the normal styling, so their look overrides it. Taps go to
 * OrderAdapter.IOrderViewsClick, and multi-select state lives in OrdersFragmentViewModel.
 */
package com.evsatro.views

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.example.runfastpeisong.databinding.ItemOrderCommonBinding
import com.google.common.collect.Lists
import com.jisupt.distributor.R
import com.evsatro.global.GlobalVariables
import com.evsatro.image.GlideImageEngine
import com.evsatro.model.Order
import com.evsatro.normalMode.adapters.OrderAdapter
import com.evsatro.normalMode.fragments.OrdersFragmentViewModel
import com.evsatro.pop.CommonTipsPop
import com.evsatro.util.CommonUtils
import com.evsatro.util.NoFastClickUtils
import com.evsatro.util.ToastUtils
import com.evsatro.util.arriveOrderIsSwipe
import com.evsatro.util.dp2px
import com.evsatro.util.grabOrderIsSwipe
import com.evsatro.util.leaveOrderIsSwipe
import com.evsatro.util.overOrderIsSwipe
import com.evsatro.util.throttleClicks
import com.lxj.xpopup.core.BasePopupView
import com.maning.imagebrowserlibrary.MNImageBrowser
import com.maning.imagebrowserlibrary.model.ImageBrowserConfig
import kotlin.math.abs

/**
 * Keeps no order data of its own, so every visible value and click handler comes from the latest
 * renderView or reRenderView call on this instance.
 */
class ItemOrderView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private var viewBinding: ItemOrderCommonBinding

    init {
        // With attachToParent true, the layout is added as a child of this FrameLayout at
        // construction, so viewBinding is ready before any render call.
        viewBinding = ItemOrderCommonBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Rewrites each section in a fixed order, and most sections set both the shown and the hidden
     * state, so binding a new order to this view replaces the previous order's values. position is
     * only passed back through listener callbacks. viewModel and fragment matter only when
     * showSelect is true. Later steps deliberately overwrite earlier ones: dispatch_type_desc
     * overrides the dispatch styling text, prepared_info overrides the meal-out tag, and the
     * special-delivery helpers override the label and button style.
     */
    fun renderView(
        orders: List<Order>,
        order: Order,
        mContext: Context,
        viewModel: OrdersFragmentViewModel? = null,
        showSelect: Boolean = false,
        fragment: Fragment? = null,
        listener: OrderAdapter.IOrderViewsClick? = null,
        position: Int,
    ) {
        viewBinding.tvSendTime.text = order.send_time_desc
        // pre_times 0 marks a current order and a positive value marks a pre-order, where
        // is_urgent "1" chooses a different label. A negative pre_times matches neither branch, so
        // the icon and color stay as an earlier bind left them.
        if (order.pre_times == 0L) {
            //当前订单
            viewBinding.ivSendTimeType.setImageResource(R.drawable.current_label)
            viewBinding.tvSendTime.setTextColor(
                mContext.resources.getColor(R.color.text_green)
            )
        } else if (order.pre_times > 0L) {
            //预约单
            if (order.is_urgent == "1") {
                viewBinding.ivSendTimeType.setImageResource(R.drawable.prefer_label)
            } else {
                viewBinding.ivSendTimeType.setImageResource(R.drawable.pre_label)
            }
            viewBinding.tvSendTime.setTextColor(
                mContext.resources.getColor(R.color.text_orange_red)
            )
        }
        // Must stay after the pre_times styling: for special-delivery orders it replaces both the
        // label icon and the send-time color set just above.
        doSpeciallyUiStyle(order)

        //商家
        viewBinding.tvGetName.text =
            if (TextUtils.isEmpty(order.get_name)) "未命名" else order.get_name
        viewBinding.tvGetAddress.text = order.get_address
        // Bold is applied only for order_type "3"; the else branch restores normal weight so a
        // reused view does not stay bold.
        if (order.order_type == "3") {
            viewBinding.tvGetAddress.setTypeface(Typeface.DEFAULT_BOLD)
        } else {
            viewBinding.tvGetAddress.setTypeface(Typeface.DEFAULT)
        }
        // The start-navigation button appears only when get_tag has content; TextUtils.isEmpty
        // treats null and "" alike.
        if (TextUtils.isEmpty(order.get_tag)) {
            viewBinding.btnNavigateStart.visibility = View.GONE
        } else {
            viewBinding.btnNavigateStart.visibility = View.VISIBLE
        }
        // With no order_mark, order_from moves into tvMark and tvFrom is blanked. A numeric mark
        // such as "12" becomes "#12" at 20sp, while a non-numeric mark is shown as is at 16sp.
        if (TextUtils.isEmpty(order.order_mark)) {
            viewBinding.tvMark.text = order.order_from
            viewBinding.tvMark.textSize = 16f
            viewBinding.tvFrom.text = ""
        } else {
            viewBinding.tvFrom.text = order.order_from
            if (CommonUtils.isNumeric(order.order_mark) == true) {
                viewBinding.tvMark.textSize = 20f
                viewBinding.tvMark.text = "#${order.order_mark}"
            } else {
                viewBinding.tvMark.textSize = 16f
                viewBinding.tvMark.text = order.order_mark
            }
        }

        // Both navigation handlers capture this bind's order, so a later renderView call replaces
        // them with handlers for the new order.
        viewBinding.btnNavigateStart.setOnClickListener {
            listener!!.onNavigateStart(order)
        }

        viewBinding.btnNavigateEnd.setOnClickListener {
            listener!!.onNavigateEnd(order)
        }


        //类型
        when (order.dispatch_type) {
            // Values 1, 2 and 3 each get their own text, color and outline, and any other value is
            // styled like 1.
            1 -> { //系统派单
                viewBinding.tvDispatchType.text = "系统派单"
                viewBinding.tvDispatchType.visibility = View.VISIBLE
                viewBinding.tvDispatchType.setTextColor(mContext.resources.getColor(R.color.blue))
                viewBinding.tvDispatchType.setBackgroundResource(R.drawable.bg_1dp_stroke_blue)
            }
            2 -> { //人工派单
                viewBinding.tvDispatchType.text = "人工派单"
                viewBinding.tvDispatchType.visibility = View.VISIBLE
                viewBinding.tvDispatchType.setTextColor(mContext.resources.getColor(R.color.yellow))
                viewBinding.tvDispatchType.setBackgroundResource(R.drawable.bg_1dp_stroke_yellow)
            }
            3 -> { //骑手转单
                viewBinding.tvDispatchType.text = "骑手转单"
                viewBinding.tvDispatchType.visibility = View.VISIBLE
                viewBinding.tvDispatchType.setTextColor(mContext.resources.getColor(R.color.cyan_blue))
                viewBinding.tvDispatchType.setBackgroundResource(R.drawable.bg_1dp_stroke_cyan_blue)
            }
            else -> {
                viewBinding.tvDispatchType.text = "系统派单"
                viewBinding.tvDispatchType.visibility = View.VISIBLE
                viewBinding.tvDispatchType.setTextColor(mContext.resources.getColor(R.color.blue))
                viewBinding.tvDispatchType.setBackgroundResource(R.drawable.bg_1dp_stroke_blue)
            }
        }
        //派单类型描述
        if ((order.dispatch_type_desc ?: "") != "") {
            // Runs after the dispatch_type switch, so the color and outline chosen there remain
            // but the text comes from dispatch_type_desc. A null or empty description hides the
            // tag whatever dispatch_type was.
            viewBinding.tvDispatchType.visibility = View.VISIBLE
            viewBinding.tvDispatchType.text = order.dispatch_type_desc
        } else {
            viewBinding.tvDispatchType.visibility = View.GONE
        }

        //售后
        if (order.refund_status == 1) {
            // The after-sale tag shows only for refund_status 1; every other value hides it.
            viewBinding.tvRefundStatus.visibility = View.VISIBLE
        } else {
            viewBinding.tvRefundStatus.visibility = View.GONE
        }
        //距离
        if (order.merchant_distance != null && (order.merchant_distance != "-1")) {
            // A null or "-1" distance hides the distance row and shows its placeholder view
            // instead. Any other string, such as "1.2km", is shown verbatim. The customer distance
            // below follows the same rule.
            viewBinding.llGetDistance.visibility = View.VISIBLE
            viewBinding.tvGetDistance.text = "${order.merchant_distance}"
            viewBinding.noGetDistanceView.visibility = View.GONE
        } else {
            viewBinding.llGetDistance.visibility = View.GONE
            viewBinding.noGetDistanceView.visibility = View.VISIBLE
        }
        if (order.distance != null && order.distance != "-1") {
            viewBinding.llCustomerDistance.visibility = View.VISIBLE
            viewBinding.tvCustomerDistance.text = "${order.distance}"
            viewBinding.noCustomerDistanceView.visibility = View.GONE
        } else {
            viewBinding.llCustomerDistance.visibility = View.GONE
            viewBinding.noCustomerDistanceView.visibility = View.VISIBLE
        }

        //备注
        if (!TextUtils.isEmpty(order.order_note) && GlobalVariables.user?.is_show_order_note == 1) {
            // Needs both a non-empty note and is_show_order_note == 1 on the current user; a null
            // user hides the note.
            viewBinding.llNote.visibility = View.VISIBLE
            viewBinding.tvNote.text = order.order_note
        } else {
            viewBinding.llNote.visibility = View.GONE
        }

        // Only when both customer_name and customer_address are empty does the row switch to the
        // grey placeholder name and hide end navigation. A single non-empty field is enough for
        // the full layout.
        if (TextUtils.isEmpty(order.customer_name) && TextUtils.isEmpty(order.customer_address)) {
            viewBinding.llCustomerAddress.visibility = View.GONE
            viewBinding.noCustomerAddressView.visibility = View.VISIBLE
            viewBinding.tvCustomerName.text = "未命名"
            viewBinding.tvCustomerName.setTextColor(
                mContext.resources.getColor(R.color.text_grey2)
            )
            viewBinding.viewNameBottom.visibility = View.VISIBLE
            viewBinding.viewNameTop.visibility = View.VISIBLE
            viewBinding.btnNavigateEnd.visibility = View.GONE
        } else {
            // 展示用户详细信息

            viewBinding.llCustomerAddress.visibility = View.VISIBLE
            viewBinding.noCustomerAddressView.visibility = View.INVISIBLE
            // Builds the name, a tab, then user_tel. A missing name becomes the placeholder
            // followed by a tab, so the phone stays separated.
            viewBinding.tvCustomerName.text = StringBuilder().apply {
                if (TextUtils.isEmpty(order.customer_name)) append("未命名\t") else {
                    append(order.customer_name)
                    append("\t")
                }
                append(order.user_tel)
            }
            viewBinding.tvCustomerName.setTextColor(
                mContext.resources.getColor(R.color.text_grey)
            )
            viewBinding.viewNameBottom.visibility = View.GONE
            viewBinding.viewNameTop.visibility = View.GONE
            viewBinding.tvCustomerAddress.text = order.customer_address
            viewBinding.btnNavigateEnd.visibility = View.VISIBLE
        }

        //支付费用
        if (order.need_calc_status == "1") {
            // need_calc_status "1" means the price is settled after delivery, so the fee shows
            // that text in 12sp and the amount-to-collect row is hidden.
            viewBinding.tvPayFee2.text = "送达后计价"
            viewBinding.tvPayFee2.textSize = 12f
            viewBinding.llNeedPay.visibility = View.GONE
        } else {
            // An empty pay_fee shows a single space rather than a bare currency sign, and
            // otherwise the value is prefixed with ￥.
            viewBinding.tvPayFee2.text =
                if (TextUtils.isEmpty(order.pay_fee)) " " else "￥${order.pay_fee}"
            viewBinding.tvPayFee2.textSize = 17f
            viewBinding.llNeedPay.visibility = View.VISIBLE
            // Only the exact string "0" hides the amount-to-collect row. Any other value,
            // including an empty one, is shown after ￥.
            if (order.need_pay_price == "0") {
                viewBinding.llNeedPay.visibility = View.GONE
            } else {
                viewBinding.llNeedPay.visibility = View.VISIBLE
                viewBinding.tvNeedPay.text = "￥${order.need_pay_price}"
            }
        }


        // A tip or an addition counts as present when it is non-empty and not "0". The breakdown
        // is hidden in selection mode even when one is present.
        if ((!TextUtils.isEmpty(order.courier_tip) && order.courier_tip != "0") || (!TextUtils.isEmpty(
                order.addition_fee
            ) && order.addition_fee != "0")
        ) {
            if (!showSelect) {
                viewBinding.tvTipAddition.visibility = View.VISIBLE
                // With courier_tip "3" and addition_fee "2" the text reads "(含3元小费/2元补贴)". With
                // only one of them present, just that part is shown.
                if (!TextUtils.isEmpty(order.addition_fee) && order.addition_fee != "0") {
                    if (!TextUtils.isEmpty(order.courier_tip) && order.courier_tip != "0") {
                        viewBinding.tvTipAddition.text =
                            String.format("(含%s元小费/%s元补贴)", order.courier_tip, order.addition_fee)
                    } else {
                        viewBinding.tvTipAddition.text = String.format("(含%s元补贴)", order.addition_fee)
                    }
                } else {
                    viewBinding.tvTipAddition.text = String.format("(含%s元小费)", order.courier_tip)
                }
            } else {
                viewBinding.tvTipAddition.visibility = View.GONE
            }
        } else {
            viewBinding.tvTipAddition.visibility = View.GONE
        }
        // The meal-out tag needs a meal_out other than empty or "-1", a status of "2", "3" or "4",
        // and an order_type other than "4"; otherwise it is hidden.
        if (!TextUtils.isEmpty(order.meal_out) &&
            !TextUtils.equals(order.meal_out, "-1") &&
            (Lists.newArrayList("2", "3", "4").contains(order.status)) &&
            !TextUtils.equals(order.order_type, "4")
        ) {
            viewBinding.tvMealOut.visibility = View.VISIBLE
            // Only "1" counts as ready; every other accepted value gets the not-ready wording and
            // the yellow style.
            if (TextUtils.equals(order.meal_out, "1")) {
                viewBinding.tvMealOut.text = "已出餐"
                viewBinding.tvMealOut.setTextColor(mContext.resources.getColor(R.color.text_grey))
                viewBinding.tvMealOut.setBackgroundResource(R.drawable.bg_1dp_stroke_grey_light)
            } else {
                viewBinding.tvMealOut.text = "未出餐"
                viewBinding.tvMealOut.setTextColor(mContext.resources.getColor(R.color.text_yellow))
                viewBinding.tvMealOut.setBackgroundResource(R.drawable.bg_1dp_stroke_yellow)
            }
        } else {
            viewBinding.tvMealOut.visibility = View.GONE
        }

        // When prepared_info is present it takes over the meal-out tag: an empty prepared_desc
        // hides the tag, otherwise its text and color replace the ones above. A null prepared_info
        // leaves the meal_out result untouched.
        if (order.prepared_info != null) {
            // Color.parseColor throws IllegalArgumentException for a color string it cannot parse.
            // The catch only logs it, so the tag stays visible with whatever text and style the
            // steps before had set.
            try {
                if ((order.prepared_info?.prepared_desc ?: "") != "") {
                    viewBinding.tvMealOut.visibility = View.VISIBLE
                    viewBinding.tvMealOut.setTextColor(
                        Color.parseColor(
                            order.prepared_info!!.prepared_color
                        )
                    )
                    viewBinding.tvMealOut.text = order.prepared_info!!.prepared_desc
                    // The stroke-only GradientDrawable gives a 1dp outline in the same parsed
                    // color and replaces the drawable resource set earlier.
                    val mDrawable = GradientDrawable()
                    mDrawable.setStroke(
                        dp2px(1),
                        Color.parseColor(order.prepared_info!!.prepared_color)
                    ) // 边框粗细及颜色
                    viewBinding.tvMealOut.background = mDrawable
                } else {
                    viewBinding.tvMealOut.visibility = View.GONE
                }
            } catch (e: Exception) {
                e.printStackTrace()

            }
        }
        // A null or empty abnormal_txt hides the label; any other text is shown as is.
        if ((order.abnormal_txt ?: "") == "") {
            viewBinding.tvAbnormalLabel.visibility = View.GONE
        } else {
            viewBinding.tvAbnormalLabel.text = order.abnormal_txt
            viewBinding.tvAbnormalLabel.visibility = View.VISIBLE
        }
        // Resets the shared controls to their default state before the status switch, so each
        // branch only changes what differs for its status.
        viewBinding.tvRefuse.visibility = View.GONE
        // Likewise only status "2" disables the button and only "6" and others hide it, and only
        // statuses "2" and "3" give it the special-delivery style.
        viewBinding.mainSwipeBtn.visibility = View.VISIBLE
        viewBinding.mainSwipeBtn.setDisabled(false)
        viewBinding.mainSwipeBtn.swipeBtn.setButtonImgColorFilter(context.resources.getColor(R.color.transparent))
        viewBinding.mainSwipeBtn.swipeBtn.setTextColor(context.resources.getColor(R.color.white))
        viewBinding.mainSwipeBtn.swipeBtn.setTextBold(false)


        // Each branch sets the action button's background, text, click mode and completion
        // handler, the extra buttons, and what tapping the whole row does. Statuses "2" and "3"
        // open content, while the others open order details.
        when (order.status) {
            "2" -> {//已派单
                // A count_down of 0 or less enables grabbing. A positive value, such as 15,
                // disables the button and shows "抢单倒计时：15秒"; reRenderView keeps that number
                // updated.
                if (order.count_down <= 0) {
                    viewBinding.mainSwipeBtn.setSwipeBtnBackground(
                        R.drawable.drawable_grab_order, R.drawable.drawable_grab_order_btn
                    )
                    viewBinding.mainSwipeBtn.swipeBtn.text = "抢单"
                    viewBinding.mainSwipeBtn.setOnOverResultListener {
                        listener!!.onGrabOrder(position, order)
                    }
                    viewBinding.mainSwipeBtn.setDisabled(false)
                } else {
                    viewBinding.mainSwipeBtn.setSwipeBtnBackground(
                        R.drawable.grey_grab_order_disable, R.drawable.grey_grab_order_disable
                    )
                    viewBinding.mainSwipeBtn.swipeBtn.text = "抢单倒计时：${order.count_down}秒"
                    viewBinding.mainSwipeBtn.setOnOverResultListener { }
                    viewBinding.mainSwipeBtn.setDisabled(true)
                }
                // The button works by click unless grabOrderIsSwipe() returns true, in which case
                // it needs a swipe.
                viewBinding.mainSwipeBtn.setIsClickModel(!grabOrderIsSwipe())
                // Called after the text and background are set: for a special-delivery order with
                // count_down <= 0 it replaces "抢单" with "接单(专人直送)" and its own colors.
                doSpeciallySwipeStyle(order)
                viewBinding.llBtn1.visibility = View.GONE
                viewBinding.llBtn2.visibility = View.GONE
                viewBinding.root.setOnClickListener {
                    listener!!.onClickContent(position, order)
                }
                viewBinding.llOutTime.visibility = View.VISIBLE
            }
            "3" -> {//未接单
                // Taking an order always works by click here, with no swipe-preference helper
                // consulted, and the refuse button is shown only in this status.
                viewBinding.mainSwipeBtn.setIsClickModel(true)
                viewBinding.mainSwipeBtn.setSwipeBtnBackground(
                    R.drawable.drawable_grab_order, R.drawable.drawable_grab_order
                )
                viewBinding.mainSwipeBtn.swipeBtn.text = "接单"
                viewBinding.mainSwipeBtn.setOnOverResultListener {
                    listener!!.onTakeOrder(position, order)
                }
                viewBinding.llBtn1.visibility = View.GONE
                viewBinding.tvRefuse.visibility = View.VISIBLE
                viewBinding.tvRefuse.setOnClickListener {
                    // NoFastClickUtils is keyed by the view id, so rapid repeated taps do not send
                    // duplicate deny requests.
                    if (!NoFastClickUtils.isFastClick(it.id)) {
                        listener!!.onDenyOrder(position, order)
                    }
                }
                viewBinding.llBtn2.visibility = View.GONE
                viewBinding.root.setOnClickListener {
                    listener!!.onClickContent(position, order)
                }
                viewBinding.llOutTime.visibility = View.VISIBLE
                doSpeciallySwipeStyle(order)
            }
            "4" -> {//进行中
                // A positive arrive_times means the rider has already arrived at the store, so the
                // action becomes leaving; otherwise it is arriving. The time label below uses the
                // same test.
                if (order.arrive_times > 0L) {
                    viewBinding.mainSwipeBtn.setSwipeBtnBackground(
                        R.drawable.drawable_leave_order, R.drawable.drawable_leave_order_btn
                    )
                    viewBinding.mainSwipeBtn.swipeBtn.text = "离店配送"
                    viewBinding.mainSwipeBtn.setIsClickModel(!leaveOrderIsSwipe())
                    viewBinding.mainSwipeBtn.setOnOverResultListener {
                        listener!!.onLeaveOrder(position, order)
                    }
                } else {
                    viewBinding.mainSwipeBtn.setSwipeBtnBackground(
                        R.drawable.drawable_arrive_order, R.drawable.drawable_arrive_order_btn
                    )
                    viewBinding.mainSwipeBtn.swipeBtn.text = "到店取货"
                    viewBinding.mainSwipeBtn.setIsClickModel(!arriveOrderIsSwipe())
                    viewBinding.mainSwipeBtn.setOnOverResultListener {
                        listener!!.onArriveOrder(position, order)
                    }
                }
                // btn1 is reused per status. Here "联系" calls onContact, while in status "5" the
                // same label calls onSendMessage.
                viewBinding.llBtn1.visibility = View.VISIBLE
                viewBinding.btn1.text = "联系"
                viewBinding.llBtn1.setOnClickListener {
                    if (!NoFastClickUtils.isFastClick(it.id)) {
                        listener!!.onContact(position, order)
                    }
                }
                viewBinding.llBtn2.visibility = View.GONE
                viewBinding.root.setOnClickListener {
                    listener!!.onIntoOrderDetails(position, order)
                }
                viewBinding.llOutTime.visibility = View.VISIBLE
            }
            "5" -> {//配送中
                viewBinding.mainSwipeBtn.setSwipeBtnBackground(
                    R.drawable.drawable_over_order, R.drawable.drawable_over_order_btn
                )
                viewBinding.mainSwipeBtn.swipeBtn.text = "确认送达"
                // Click mode is used unless overOrderIsSwipe() returns true.
                viewBinding.mainSwipeBtn.setIsClickModel(!overOrderIsSwipe())
                viewBinding.mainSwipeBtn.setOnOverResultListener {
                    listener!!.onOverOrder(order)
                }
                viewBinding.llBtn1.visibility = View.VISIBLE
                viewBinding.btn1.text = "联系"
                viewBinding.llBtn1.setOnClickListener {
                    if (!NoFastClickUtils.isFastClick(it.id)) {
                        listener!!.onSendMessage(position, order)
                    }
                }
                viewBinding.llBtn2.visibility = View.GONE
                // For a user with arrive_pay_code 1 and order_from_type 2, a second completion
                // handler is registered after onOverOrder. pay_type 2 goes to onArrivePayCash and
                // 4 to onArrivePayOnline, and other pay types keep only onOverOrder.
                if (GlobalVariables.user?.arrive_pay_code == 1 && order.order_from_type == 2) {
                    if (order.pay_type == 2) {
                        viewBinding.mainSwipeBtn.setOnOverResultListener {
                            listener!!.onArrivePayCash(order)
                        }
                    } else if (order.pay_type == 4) {
                        viewBinding.mainSwipeBtn.setOnOverResultListener {
                            listener!!.onArrivePayOnline(order)
                        }
                    }
                }
                viewBinding.root.setOnClickListener {
                    listener!!.onIntoOrderDetails(position, order)
                }
                viewBinding.llOutTime.visibility = View.VISIBLE
            }
            "6" -> {//已签收
                if (GlobalVariables.user?.arrive_pay_code == 1 && order.order_from_type == 2) {
                    if (order.pay_type == 2) {
                        viewBinding.mainSwipeBtn.setOnOverResultListener {
                            listener!!.onArrivePayCash(order)
                        }
                    } else if (order.pay_type == 4) {
                        viewBinding.mainSwipeBtn.swipeBtn.text = "支付成功"
                        viewBinding.mainSwipeBtn.setOnOverResultListener {

                        }
                    }
                }

                // Hides the action button and both extra buttons for this status, whatever the
                // branch above did to the button.
                viewBinding.mainSwipeBtn.visibility = View.GONE
                viewBinding.llBtn1.visibility = View.GONE
                viewBinding.llBtn2.visibility = View.GONE
                viewBinding.root.setOnClickListener {
                    listener!!.onIntoOrderDetails(position, order)
                }
                viewBinding.llOutTime.visibility = View.VISIBLE
            }
            else -> {
                // Any other status gets the same hidden-button layout, and tapping the row opens
                // details.
                viewBinding.mainSwipeBtn.visibility = View.GONE
                viewBinding.llBtn1.visibility = View.GONE
                viewBinding.llBtn2.visibility = View.GONE
                viewBinding.root.setOnClickListener {
                    listener!!.onIntoOrderDetails(position, order)
                }
                viewBinding.llOutTime.visibility = View.VISIBLE
            }
        }

        // The put-meal button needs status "5", open_cupboard_func == 1 on the current user, and
        // an order_type other than "4", where null counts as other.
        if (TextUtils.equals(order.status, "5")
            && GlobalVariables.user?.open_cupboard_func == 1
            && (order.order_type ?: "") != "4"
        ) {
            viewBinding.llPutMeal.visibility = View.VISIBLE
            // box_status -1 offers putting the meal in, 0 offers cancelling it, and 1 hides the
            // button and clears its handler.
            when (order.cupboard_info.box_status) {
                -1 -> {
                    viewBinding.btnPutMeal.text = "存餐"
                    viewBinding.llPutMeal.setOnClickListener {
                        listener!!.onPutMeal(order)
                    }
                }
                0 -> {
                    viewBinding.btnPutMeal.text = "撤销存餐"

                    viewBinding.llPutMeal.setOnClickListener {
                        listener!!.onCancelPutMeal(order)
                    }
                }
                1 -> {
                    viewBinding.llPutMeal.visibility = View.GONE
                    viewBinding.llPutMeal.setOnClickListener { }
                }
            }
        } else {
            viewBinding.llPutMeal.visibility = View.GONE
        }

        // Only a signed-for order shows the cupboard block: -1 hides it, 0 shows it waiting for
        // pickup with a cancel button, and 1 shows it picked up without one. The box line is
        // box_name followed by get_code in parentheses.
        if (TextUtils.equals(order.status, "6")) {
            when (order.cupboard_info.box_status) {

                -1 -> {
                    viewBinding.llCupboardInfo.visibility = View.GONE
                    viewBinding.btnCancelPutMeal.visibility = View.GONE
                }
                0 -> {
                    viewBinding.llCupboardInfo.visibility = View.VISIBLE
                    viewBinding.tvBoxName.text =
                        "${order.cupboard_info.box_name}(${order.cupboard_info.get_code})"
                    viewBinding.tvBoxStatus.text = "待取餐"
                    viewBinding.btnCancelPutMeal.visibility = View.VISIBLE
                    viewBinding.btnCancelPutMeal.setOnClickListener {
                        listener!!.onCancelPutMeal(order)
                    }
                }
                1 -> {
                    viewBinding.llCupboardInfo.visibility = View.VISIBLE
                    viewBinding.btnCancelPutMeal.visibility = View.GONE
                    viewBinding.tvBoxName.text =
                        "${order.cupboard_info.box_name}(${order.cupboard_info.get_code})"
                    viewBinding.tvBoxStatus.text = "已取餐"
                }
            }
        } else {
            viewBinding.llCupboardInfo.visibility = View.GONE
            viewBinding.btnCancelPutMeal.visibility = View.GONE
        }
        // out_times is treated as seconds. Types 0 and 1 show elapsed time, and -1 shows time left
        // or time overdue.
        val outTimes = order.out_times
        var label = ""

        if (order.out_time_type == 0) {
            viewBinding.tvOutTime.setTextColor(
                mContext.resources.getColor(R.color.text_black)
            )
            // Example: 3725 gives day 0, hour 1, minute 2 and second 5, so the text is
            // "耗时：1时2分5秒". 125 gives "耗时：2分5秒" and 45 gives "耗时：45秒". Any value of 86400 or more
            // shows the over-a-day text.
            val day = outTimes / (24 * 60 * 60);
            val hour = (outTimes / (60 * 60) % 24);
            val minute = (outTimes / (60) % 60);
            val second = (outTimes % 60);

            if (abs(day) >= 1) {
                viewBinding.tvOutTime.text = "耗时：超过一天"
            } else if (hour == 0L && minute == 0L) {
                viewBinding.tvOutTime.text = "耗时：${second}秒"
            } else if (hour == 0L) {
                viewBinding.tvOutTime.text = "耗时：${minute}分${second}秒"
            } else {
                viewBinding.tvOutTime.text = "耗时：${hour}时${minute}分${second}秒"
            }
        }
        // Status "4" is labelled pickup before arrival and delivery after it, and status "5" is
        // delivery. Other statuses keep an empty label, so the text starts directly with the
        // remaining or overdue word.
        if (order.out_time_type == -1) {
            if (order.status == "4") {//取单
                label = if (order.arrive_times > 0L) "配送" else "取单"
            } else if (order.status == "5") {//配送
                label = "配送"
            }

            // Overdue is orange-red and remaining is black. When outTimes is exactly 0 neither
            // branch runs, so tvOutTime keeps the color and text it already had.
            if (outTimes < 0L) {
                viewBinding.tvOutTime.setTextColor(
                    mContext.resources.getColor(R.color.text_orange_red)
                )
            } else if (outTimes > 0L) {
                viewBinding.tvOutTime.setTextColor(
                    mContext.resources.getColor(R.color.text_black)
                )
            }

            // Long division and remainder truncate toward zero, so for a negative outTimes every
            // part is zero or negative. For example, -3725 gives hour -1, minute -2 and second -5,
            // which the overdue branch prints through abs as 1时2分5秒.
            val day = outTimes / (24 * 60 * 60);
            val hour = (outTimes / (60 * 60) % 24);
            val minute = (outTimes / (60) % 60);
            val second = (outTimes % 60);
            // Same layout as elapsed time, with the label in front, such as "配送剩余：2分5秒".
            if (outTimes > 0L) {
                if (abs(day) >= 1) {
                    viewBinding.tvOutTime.text = "${label}剩余：超过一天"
                } else if (hour == 0L && minute == 0L) {
                    viewBinding.tvOutTime.text = "${label}剩余：${second}秒"
                } else if (hour == 0L) {

                    viewBinding.tvOutTime.text = "${label}剩余：${minute}分${second}秒"
                } else {
                    viewBinding.tvOutTime.text = "${label}剩余：${hour}时${minute}分${second}秒"
                }
            } else if (outTimes < 0L) {

                // abs(day) lets a value such as -90000, where day is -1, reach the over-a-day
                // text.
                if (abs(day) >= 1) {
                    viewBinding.tvOutTime.text = "${label}超时：超过一天"
                } else if (hour == 0L && minute == 0L) {

                    viewBinding.tvOutTime.text = "${label}超时：${abs(second)}秒"
                } else if (hour == 0L) {
                    viewBinding.tvOutTime.text = "${label}超时：${abs(minute)}分${abs(second)}秒"
                } else {

                    viewBinding.tvOutTime.text = "${label}超时：${abs(hour)}时${abs(minute)}分${abs(second)}秒"
                }
            }
        }

        // Type 1 uses the same black elapsed-time format as type 0. A value other than -1, 0 or 1
        // leaves tvOutTime unchanged.
        if (order.out_time_type == 1) {
            viewBinding.tvOutTime.setTextColor(
                mContext.resources.getColor(R.color.text_black)
            )
            val day = outTimes / (24 * 60 * 60);
            val hour = (outTimes / (60 * 60) % 24);
            val minute = (outTimes / (60) % 60);
            val second = (outTimes % 60);

            if (abs(day) >= 1) {
                viewBinding.tvOutTime.text = "耗时：超过一天"
            } else if (hour == 0L && minute == 0L) {
                viewBinding.tvOutTime.text = "耗时：${second}秒"
            } else if (hour == 0L) {
                viewBinding.tvOutTime.text = "耗时：${minute}分${second}秒"
            } else {
                viewBinding.tvOutTime.text = "耗时：${hour}时${minute}分${second}秒"
            }
        }


        // addition_time is shown as is on every bind, with no empty check.
        viewBinding.tvAdditionTime.text = order.addition_time

        // Up to three thumbnails are shown. A null or empty list hides the whole photo row.
        val list = order.photos
        if (list != null && list.size > 0) {
            viewBinding.llPhotos.visibility = View.VISIBLE
            when (list.size) {
                1 -> {
                    viewBinding.ivPhoto1.visibility = View.VISIBLE
                    // Unused slots are made INVISIBLE rather than GONE, so they keep their space
                    // and the thumbnails already shown keep their position.
                    viewBinding.ivPhoto2.visibility = View.INVISIBLE
                    viewBinding.ivPhoto2.isClickable = false
                    viewBinding.ivPhoto3.visibility = View.INVISIBLE
                    viewBinding.ivPhoto3.isClickable = false
                    viewBinding.tvNum.visibility = View.GONE
                    Glide.with(mContext)
                        .load(list[0])
                        .placeholder(R.drawable.ic_loading)
                        .into(viewBinding.ivPhoto1)
                }
                2 -> {
                    viewBinding.ivPhoto1.visibility = View.VISIBLE
                    viewBinding.ivPhoto2.visibility = View.VISIBLE
                    viewBinding.ivPhoto3.visibility = View.INVISIBLE
                    viewBinding.ivPhoto3.isClickable = false
                    viewBinding.tvNum.visibility = View.GONE
                    Glide.with(mContext)
                        .load(list[0])
                        .placeholder(R.drawable.ic_loading)
                        .into(viewBinding.ivPhoto1)
                    Glide.with(mContext)
                        .load(list[1])
                        .placeholder(R.drawable.ic_loading)
                        .into(viewBinding.ivPhoto2)
                }
                3 -> {
                    viewBinding.ivPhoto1.visibility = View.VISIBLE
                    viewBinding.ivPhoto2.visibility = View.VISIBLE
                    viewBinding.ivPhoto3.visibility = View.VISIBLE
                    viewBinding.tvNum.visibility = View.GONE
                    Glide.with(mContext)
                        .load(list[0])
                        .placeholder(R.drawable.ic_loading)
                        .into(viewBinding.ivPhoto1)
                    Glide.with(mContext)
                        .load(list[1])
                        .placeholder(R.drawable.ic_loading)
                        .into(viewBinding.ivPhoto2)
                    Glide.with(mContext)
                        .load(list[2])
                        .placeholder(R.drawable.ic_loading)
                        .into(viewBinding.ivPhoto3)
                }
                else -> {
                    // Four or more photos show the first three plus a count, for example "共5张" for
                    // five.
                    viewBinding.ivPhoto1.visibility = View.VISIBLE
                    viewBinding.ivPhoto2.visibility = View.VISIBLE
                    viewBinding.ivPhoto3.visibility = View.VISIBLE
                    viewBinding.tvNum.visibility = View.VISIBLE
                    Glide.with(mContext)
                        .load(list[0])
                        .placeholder(R.drawable.ic_loading)
                        .into(viewBinding.ivPhoto1)
                    Glide.with(mContext)
                        .load(list[1])
                        .placeholder(R.drawable.ic_loading)
                        .into(viewBinding.ivPhoto2)
                    Glide.with(mContext)
                        .load(list[2])
                        .placeholder(R.drawable.ic_loading)
                        .into(viewBinding.ivPhoto3)
                    viewBinding.tvNum.text = "共${list.size}张"
                }
            }


        } else {
            viewBinding.llPhotos.visibility = View.GONE
        }

        // Each thumbnail first notifies the listener, then opens the browser in portrait at index
        // 0, 1 or 2 over the whole photo list. order.photos is read when tapped, and a null list
        // opens an empty one.
        viewBinding.ivPhoto1.setOnClickListener {
            listener!!.onImageBrowser()
            MNImageBrowser.with(mContext)
                .setCurrentPosition(0)
                .setImageEngine(GlideImageEngine())
                .setScreenOrientationType(ImageBrowserConfig.ScreenOrientationType.ScreenOrientation_Portrait)
                .setImageList((order.photos ?: arrayListOf()) as ArrayList<String>)
                .show(viewBinding.ivPhoto1)
        }

        viewBinding.ivPhoto2.setOnClickListener {
            listener!!.onImageBrowser()
            MNImageBrowser.with(mContext)
                .setCurrentPosition(1)
                .setImageEngine(GlideImageEngine())
                .setScreenOrientationType(ImageBrowserConfig.ScreenOrientationType.ScreenOrientation_Portrait)
                .setImageList((order.photos ?: arrayListOf()) as ArrayList<String>)
                .show(viewBinding.ivPhoto2)
        }

        viewBinding.ivPhoto3.setOnClickListener {
            listener!!.onImageBrowser()
            MNImageBrowser.with(mContext)
                .setCurrentPosition(2)
                .setImageEngine(GlideImageEngine())
                .setScreenOrientationType(ImageBrowserConfig.ScreenOrientationType.ScreenOrientation_Portrait)
                .setImageList((order.photos ?: arrayListOf()) as ArrayList<String>)
                .show(viewBinding.ivPhoto3)
        }
        viewBinding.mainSwipeBtn.swipeBtn.moveButtonBack()
        // The selection tick appears only in selection mode, where it works with the view model's
        // set of selected order ids.
        if (showSelect) {
            viewBinding.ivSelect.visibility = View.VISIBLE
            viewBinding.ivSelect.setOnClickListener {
                if (viewModel != null) {
                    // Deselecting is always allowed; only adding is limited by the checks below.
                    if (viewModel.isSelectOrderId(order.order_id)) {
                        viewModel.removeSelectOrderId(order.order_id)
                        viewBinding.ivSelect.setImageResource(R.drawable.select_off)
                    } else {
                        // Adding needs both customer_tag and get_tag non-null and non-empty.
                        // Otherwise a dialog hosted by fragment explains that route planning has
                        // no coordinates.
                        if (order.customer_tag != "" && order.customer_tag != null && order.get_tag != "" && order.get_tag != null) {
                            // At most five orders can be selected: with five ids already held, a
                            // sixth tap only shows the toast and the icon stays off.
                            if (viewModel.selectOrderIds.value!!.size >= 5) {
                                ToastUtils.toast("订单数量不能超过5个")
                            } else {
                                viewModel.addSelectOrderId(order.order_id)
                                viewBinding.ivSelect.setImageResource(R.drawable.selected_on)
                            }
                        } else {
                            SimpleDialog.Builder()
                                .setMessage("当前订单无准确坐标,无法进行路径规划,请重新选择")
                                .setNegativeButton("确定") { dialog ->
                                    dialog.dismiss()
                                }
                                .show(fragment)
                        }
                    }
                }
            }
            // Syncs the icon with the view model on every bind, since the click handler updates it
            // only when tapped.
            if (viewModel != null) {
                if (viewModel.isSelectOrderId(order.order_id)) {
                    viewBinding.ivSelect.setImageResource(R.drawable.selected_on)
                } else {
                    viewBinding.ivSelect.setImageResource(R.drawable.select_off)
                }
            }
        } else {
            viewBinding.ivSelect.visibility = View.GONE
        }

    }

    /**
     * Refreshes only time-dependent parts for a partial update: the status "2" grab button and the
     * time text. Everything else keeps what the last renderView set.
     */
    fun reRenderView(
        orders: List<Order>,
        mContext: Context, payloads: List<Any>,
        position: Int,
        order: Order,
        listener: OrderAdapter.IOrderViewsClick? = null
    ) {
        // Expects at least one payload, whose first element is a String. Any value other than
        // "TimeChange" leaves the view unchanged.
        val payload = payloads[0] as String
        if (payload == "TimeChange") {//time changed
            // Only status "2" refreshes its button here. The waiting background in this method is
            // the light_yellow color resource pair, not the grey drawable renderView uses, and
            // click mode is not set again.
            when (order.status) {
                "2" -> {//已派单
                    if (order.count_down <= 0) {
                        viewBinding.mainSwipeBtn.setSwipeBtnBackground(
                            R.drawable.drawable_grab_order, R.drawable.drawable_grab_order_btn
                        )
                        viewBinding.mainSwipeBtn.swipeBtn.text = "抢单"
                        viewBinding.mainSwipeBtn.setOnOverResultListener {
                            listener!!.onGrabOrder(position, order)
                        }
                        viewBinding.mainSwipeBtn.setDisabled(false)
                    } else {
                        viewBinding.mainSwipeBtn.setSwipeBtnBackground(
                            R.color.light_yellow, R.color.light_yellow
                        )
                        viewBinding.mainSwipeBtn.swipeBtn.text = "抢单倒计时：${order.count_down}秒"
                        viewBinding.mainSwipeBtn.setOnOverResultListener { }
                        viewBinding.mainSwipeBtn.setDisabled(true)
                    }
                    // doSpeciallySwipeStyle sets text color, boldness and icon tint in each of its
                    // branches, so no reset is needed before this call.
                    doSpeciallySwipeStyle(order)
                }
            }
            // Same time formatting as renderView, so a change to one copy has to be made to the
            // other to keep full and partial binds consistent.
            val outTimes = order.out_times
            if (order.out_time_type == 0) {
                viewBinding.tvOutTime.setTextColor(
                    mContext.resources.getColor(R.color.text_black)
                )
                val day = outTimes / (24 * 60 * 60);
                val hour = (outTimes / (60 * 60) % 24);
                val minute = (outTimes / (60) % 60);
                val second = (outTimes % 60);

                if (abs(day) >= 1) {
                    viewBinding.tvOutTime.text = "耗时：超过一天"
                } else if (hour == 0L && minute == 0L) {
                    viewBinding.tvOutTime.text = "耗时：${second}秒"
                } else if (hour == 0L) {
                    viewBinding.tvOutTime.text = "耗时：${minute}分${second}秒"
                } else {
                    viewBinding.tvOutTime.text = "耗时：${hour}时${minute}分${second}秒"
                }
            }
            if (order.out_time_type == -1) {
                // The label is recomputed on each tick, so a change in arrive_times switches it
                // from pickup to delivery without a full bind.
                var label = ""
                if (order.status == "4") {//取单
                    label = if (order.arrive_times > 0L) "配送" else "取单"
                } else if (order.status == "5") {//配送
                    label = "配送"
                }

                if (outTimes < 0L) {
                    viewBinding.tvOutTime.setTextColor(
                        mContext.resources.getColor(R.color.text_orange_red)
                    )
                } else if (outTimes > 0L) {
                    viewBinding.tvOutTime.setTextColor(
                        mContext.resources.getColor(R.color.text_black)
                    )
                }

                val day = outTimes / (24 * 60 * 60);
                val hour = (outTimes / (60 * 60) % 24);
                val minute = (outTimes / (60) % 60);
                val second = (outTimes % 60);
                if (outTimes > 0L) {
                    if (abs(day) >= 1) {
                        viewBinding.tvOutTime.text = "${label}剩余：超过一天"
                    } else if (hour == 0L && minute == 0L) {
                        viewBinding.tvOutTime.text = "${label}剩余：${second}秒"
                    } else if (hour == 0L) {

                        viewBinding.tvOutTime.text = "${label}剩余：${minute}分${second}秒"
                    } else {
                        viewBinding.tvOutTime.text = "${label}剩余：${hour}时${minute}分${second}秒"
                    }
                } else if (outTimes < 0L) {

                    if (abs(day) >= 1) {
                        viewBinding.tvOutTime.text = "${label}超时：超过一天"
                    } else if (hour == 0L && minute == 0L) {

                        viewBinding.tvOutTime.text = "${label}超时：${abs(second)}秒"
                    } else if (hour == 0L) {
                        viewBinding.tvOutTime.text = "${label}超时：${abs(minute)}分${abs(second)}秒"
                    } else {

                        viewBinding.tvOutTime.text = "${label}超时：${abs(hour)}时${abs(minute)}分${abs(second)}秒"
                    }
                }
            }

            if (order.out_time_type == 1) {
                viewBinding.tvOutTime.setTextColor(
                    mContext.resources.getColor(R.color.text_black)
                )
                val day = outTimes / (24 * 60 * 60);
                val hour = (outTimes / (60 * 60) % 24);
                val minute = (outTimes / (60) % 60);
                val second = (outTimes % 60);

                if (abs(day) >= 1) {
                    viewBinding.tvOutTime.text = "耗时：超过一天"
                } else if (hour == 0L && minute == 0L) {
                    viewBinding.tvOutTime.text = "耗时：${second}秒"
                } else if (hour == 0L) {
                    viewBinding.tvOutTime.text = "耗时：${minute}分${second}秒"
                } else {
                    viewBinding.tvOutTime.text = "耗时：${hour}时${minute}分${second}秒"
                }
            }

        }

    }

    /**
     * A no-op dismiss callback passed to the tips popup, so closing the popup triggers nothing
     * else.
     */
    private val popupDismissCallback: (BasePopupView) -> Unit = { _ -> }

    /**
     * Special-delivery orders with count_down <= 0 get the special background, the "接单(专人直送)"
     * text, and bold dark text with a tinted icon. All other cases restore white, non-bold text
     * and a transparent tint without changing background or text.
     */
    private fun doSpeciallySwipeStyle(order: Order) {
        // Elvis binds tighter than ==, so a null is_special_delivery is compared as "0" and counts
        // as not special.
        if (order.is_special_delivery ?: "0" == "1") {
            if (order.count_down <= 0) {
                viewBinding.mainSwipeBtn.setSwipeBtnBackground(
                    R.drawable.bg_gradient_specially_person, R.drawable.orange_btn_white
                )
                viewBinding.mainSwipeBtn.swipeBtn.text = "接单(专人直送)"
                viewBinding.mainSwipeBtn.swipeBtn.setTextColor(
                    context.resources.getColor(R.color.color_6a3603)
                )
                viewBinding.mainSwipeBtn.swipeBtn.setTextBold(true)
                viewBinding.mainSwipeBtn.swipeBtn.setButtonImgColorFilter(
                    context.resources.getColor(R.color.color_6a3603)
                )
            } else {
                viewBinding.mainSwipeBtn.swipeBtn.setButtonImgColorFilter(
                    context.resources.getColor(R.color.transparent)
                )
                viewBinding.mainSwipeBtn.swipeBtn.setTextColor(
                    context.resources.getColor(R.color.white)
                )
                viewBinding.mainSwipeBtn.swipeBtn.setTextBold(false)
            }
        } else {
            viewBinding.mainSwipeBtn.swipeBtn.setButtonImgColorFilter(
                context.resources.getColor(R.color.transparent)
            )
            viewBinding.mainSwipeBtn.swipeBtn.setTextColor(
                context.resources.getColor(R.color.white)
            )
            viewBinding.mainSwipeBtn.swipeBtn.setTextBold(false)
        }
    }

    /**
     * Adds or removes the special-delivery look on the send-time line: a trailing question icon
     * that opens an explanation popup, the special label and a dark text color.
     */
    private fun doSpeciallyUiStyle(order: Order) {
        if (order.is_special_delivery ?: "0" == "1") {
            viewBinding.tvSendTime.setCompoundDrawables(
                null,
                null,
                context.resources.getDrawable(R.mipmap.iv_question).apply {
                    // setCompoundDrawables draws with the drawable's own bounds, so a 15dp square
                    // is set first; without bounds the icon would not be drawn at a visible size.
                    setBounds(0, 0, dp2px(15), dp2px(15))
                },
                null
            )
            viewBinding.tvSendTime.compoundDrawablePadding = dp2px(10)
            // Each throttled tap builds and shows a new tips popup, with one confirm button and
            // the no-op dismiss callback.
            viewBinding.tvSendTime.throttleClicks {
                CommonTipsPop(
                    context, "提示",
                    "该订单专人直送订单，接单后，为保证订单配送，直至订单完成前，您将无法无法转单及接新单",
                    "知道了", null,
                    popupDismissCallback
                ).apply {
                    show()
                }
            }
            // Overrides the label and text color that renderView chose from pre_times.
            viewBinding.ivSendTimeType.setImageResource(R.drawable.specially_label)
            viewBinding.tvSendTime.setTextColor(
                context.resources.getColor(R.color.color_6a3603)
            )
        } else {
            // Clears the icon, installs an empty click action and removes the padding, so a view
            // reused for a normal order drops the special-delivery extras.
            viewBinding.tvSendTime.setCompoundDrawables(null, null, null, null)
            viewBinding.tvSendTime.throttleClicks {}
            viewBinding.tvSendTime.compoundDrawablePadding = 0
        }
    }

}
