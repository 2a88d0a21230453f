/*
 * Gives the screen width in pixels and an Int dp-to-pixel shortcut over CommonUtils.
 */
package com.evsatro.util

import com.evsatro.App

object DisplayUtils {
    val screenWidth: Int
        get() = App.getContext().resources.displayMetrics.widthPixels
}

fun dp2px(dp: Int): Int = CommonUtils.dp2px(dp.toFloat())
