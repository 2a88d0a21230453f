/*
 * Binds each Order to an ItemOrderView card and passes card clicks to the IOrderViewsClick
 * listener. The tick changes the orders in place and then asks for a partial rebind, so the cards
 * read the new numbers from the same Order objects. Calling startTick more than once starts only
 * one tick, the tick stops itself once no order has a moving clock, and stopTick ends it at once.
 */
package com.evsatro.normalMode.adapters

import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.evsatro.model.Order
import com.evsatro.normalMode.fragments.OrdersFragmentViewModel
import com.evsatro.views.ItemOrderView

/**
 * The current orders as ItemOrderView cards. While any card has a running clock (grab count_down, or out_times of
 * out_time_type -1 counting down / 0 counting up) a one-second tick moves it and rebinds with the payload "TimeChange".
 */
class OrderAdapter(
    private val orders: List<Order>,
    private val fragment: Fragment,
    private val viewModel: OrdersFragmentViewModel,
    private val listener: IOrderViewsClick,
) : RecyclerView.Adapter<OrderAdapter.ViewHolder>() {

    /**
     * Read only by the full bind, so after changing it the cards show the new value only on a full
     * notify.
     */
    var showSelect = false

    /**
     * Uses the main looper, so the tick and its notifyItemRangeChanged run on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Guards startTick so repeated calls do not post the runnable twice and double the counting
     * speed.
     */
    private var ticking = false
    private val tick = object : Runnable {
        override fun run() {
            var running = false
            for (order in orders) {
                if (order.count_down > 0) {
                    order.count_down = order.count_down - 1
                    running = true
                }
                // Type -1 keeps counting down past zero with no floor, and a missing type reads 0,
                // which counts up; either way the tick stays alive.
                if (order.out_time_type == -1) {
                    order.out_times = order.out_times - 1
                    running = true
                } else if (order.out_time_type == 0) {
                    order.out_times = order.out_times + 1
                    running = true
                }
            }
            if (running) {
                // The "TimeChange" payload sends the rebind to reRenderView instead of a full
                // render. Example: with one order at count_down 3 and no out_time_type of -1 or 0,
                // three runs bring it to 0, and the fourth run finds nothing moving and stops.
                notifyItemRangeChanged(0, orders.size, "TimeChange")
                handler.postDelayed(this, 1000)
            } else {
                ticking = false
            }
        }
    }

    fun startTick() {
        if (!ticking) {
            ticking = true
            handler.postDelayed(tick, 1000)
        }
    }

    /**
     * Drops any pending run and clears the flag, so a later startTick can post again.
     */
    fun stopTick() {
        handler.removeCallbacks(tick)
        ticking = false
    }

    class ViewHolder(val itemOrderView: ItemOrderView) : RecyclerView.ViewHolder(itemOrderView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = ItemOrderView(parent.context, null)
        view.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.itemOrderView.renderView(
            orders, orders[position], fragment.requireContext(), viewModel, showSelect, fragment, listener, position
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        // Empty payloads mean a full bind, which is also what a plain notifyItemChanged produces.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            holder.itemOrderView.reRenderView(
                orders, fragment.requireContext(), payloads, position, orders[position], listener
            )
        }
    }

    override fun getItemCount(): Int = orders.size

    interface IOrderViewsClick {
        fun onNavigateStart(order: Order)
        fun onNavigateEnd(order: Order)
        fun onGrabOrder(position: Int, order: Order)
        fun onClickContent(position: Int, order: Order)
        fun onTakeOrder(position: Int, order: Order)
        fun onDenyOrder(position: Int, order: Order)
        fun onLeaveOrder(position: Int, order: Order)
        fun onArriveOrder(position: Int, order: Order)
        fun onContact(position: Int, order: Order)
        fun onIntoOrderDetails(position: Int, order: Order)
        fun onOverOrder(order: Order)
        fun onSendMessage(position: Int, order: Order)
        fun onArrivePayCash(order: Order)
        fun onArrivePayOnline(order: Order)
        fun onPutMeal(order: Order)
        fun onCancelPutMeal(order: Order)
        fun onImageBrowser()
    }
}
