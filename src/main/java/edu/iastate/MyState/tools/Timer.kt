/*
 * Repeats a callback on the main thread: tick calls the listener and then reposts itself after
 * interval ms. startTimer clears any pending tick before posting, so repeated starts never run two
 * loops. stopTimer removes the pending tick and then reports the stop. Listeners override
 * onIntervalTick, or onTimerTick to receive the timer.
 */
package edu.iastate.MyState.tools

import android.os.Handler
import android.os.Looper

/**
 * Calls the listener on the main thread every [interval] ms. The timer starts when it is created;
 * stopTimer pauses it and startTimer starts it again from a full interval.
 */
class Timer(private val listener: TimerListener, private val interval: Int) {

    interface TimerListener {
        fun onIntervalTick() {}
        fun onTimerTick(timer: Timer) = onIntervalTick()
        fun onTimerStop(timer: Timer) {}
    }

    private val handler = Handler(Looper.getMainLooper())

    private val tick = object : Runnable {
        override fun run() {
            listener.onTimerTick(this@Timer)
            handler.postDelayed(this, interval.toLong())
        }
    }

    init {
        startTimer()
    }

    fun startTimer() {
        handler.removeCallbacks(tick)
        handler.postDelayed(tick, interval.toLong())
    }

    fun stopTimer() {
        handler.removeCallbacks(tick)
        listener.onTimerStop(this)
    }
}
