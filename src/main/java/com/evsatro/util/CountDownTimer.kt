/*
 * A countdown run by a main-looper Handler. The time left is always taken from a fixed stop time
 * on elapsedRealtime, not from adding up delays, so late ticks don't shift the end. start resets
 * that stop time and drops any pending tick, and cancel stops it.
 */
package com.evsatro.util

import android.os.Handler
import android.os.Looper
import android.os.SystemClock

/**
 * Counts down on the main looper: onTick every countDownInterval ms with the time left, then onFinish.
 */
abstract class CountDownTimer(private val millisInFuture: Long, private val countDownInterval: Long) {
    private val handler = Handler(Looper.getMainLooper())
    private var stopTime = 0L
    private var cancelled = false

    private val tick = object : Runnable {
        override fun run() {
            if (cancelled) return
            val left = stopTime - SystemClock.elapsedRealtime()
            if (left <= 0) {
                onFinish()
            } else {
                onTick(left)
                // The cancelled flag is checked again because onTick may cancel. The next delay is
                // the shorter of what is left and the interval. With 2500 ms left and a 1000 ms
                // interval it waits 1000 ms; with 300 ms left it waits 300 ms, so onFinish comes
                // on time.
                if (!cancelled) handler.postDelayed(this, minOf(left, countDownInterval))
            }
        }
    }

    abstract fun onTick(millisUntilFinished: Long)

    abstract fun onFinish()

    fun start() {
        cancelled = false
        handler.removeCallbacks(tick)
        stopTime = SystemClock.elapsedRealtime() + millisInFuture
        handler.post(tick)
    }

    fun cancel() {
        cancelled = true
        handler.removeCallbacks(tick)
    }
}
