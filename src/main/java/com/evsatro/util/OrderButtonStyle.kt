package com.evsatro.util

// Whether an order button is swiped rather than clicked, as chosen in the order settings: the value
// stored under "<name>_order_type" is "<name>_order_swipe_type" or "<name>_order_click_type" (the default).
private fun orderIsSwipe(name: String) =
    SharedPreferenceUtil.getString("${name}_order_type", "${name}_order_click_type") == "${name}_order_swipe_type"

/**
 * Reads "grab_order_type"; any other stored value, or none at all, means click.
 */
fun grabOrderIsSwipe() = orderIsSwipe("grab")

fun arriveOrderIsSwipe() = orderIsSwipe("arrive")

fun leaveOrderIsSwipe() = orderIsSwipe("leave")

fun overOrderIsSwipe() = orderIsSwipe("over")
