package com.evsatro.util

import android.os.SystemClock
import android.view.View

/** A click listener that drops clicks coming sooner than interval ms after the last one it ran. */
fun View.throttleClicks(interval: Long = 500L, clickAction: (View) -> Unit) {
    // Each call has its own next, so throttling is per listener; the first click always runs.
    var next = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (now >= next) {
            next = now + interval
            clickAction(it)
        }
    }
}

fun View.throttleClicks(clickAction: (View) -> Unit) = throttleClicks(500L, clickAction)
