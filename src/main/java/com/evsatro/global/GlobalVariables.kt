package com.evsatro.global

import com.evsatro.model.User
import com.evsatro.util.grabOrderIsSwipe

/**
 * App-wide state: the signed-in courier (a blank User until one is loaded), the last known
 * position and the order-button styles mirrored by OrderSettingActivity.
 */
object GlobalVariables {
    /**
     * Never null: it starts as a blank User, and GetInfoCallback replaces it.
     */
    var user: User = User()
    var userTel: String? = null
    /**
     * Stays 0.0 until the first location fix in NormalModeActivity.fetchData.
     */
    var latitude: Double = 0.0
    var longitude: Double = 0.0
    var isArriveSwipeButton: Boolean = false
    var isLeaveSwipeButton: Boolean = false
    var isOverSwipeButton: Boolean = false
    /** The grab style is the stored one that the order cards use (grabOrderIsSwipe), read each time. */
    val isGrabSwipeButton: Boolean get() = grabOrderIsSwipe()
}
