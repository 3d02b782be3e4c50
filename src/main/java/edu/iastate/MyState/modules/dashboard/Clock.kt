package edu.iastate.MyState.modules.dashboard

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.format.Time

/**
 * A clock that ticks on the main looper once a second while it has listeners. Listeners hear every
 * second and, when the minute turns over, the minute too. The offset is added to the device time
 * in milliseconds (0 shows the device time).
 */
class Clock(private val context: Context, private val offsetMillis: Int) {

    private val handler = Handler(Looper.getMainLooper())
    private val listeners = ArrayList<OnClockTickListener>()
    private var lastMinute = -1
    private var running = false

    private val tick = object : Runnable {
        override fun run() {
            if (listeners.isEmpty()) {
                running = false
                return
            }
            val now = GetCurrentTime()
            for (listener in ArrayList(listeners)) {
                listener.OnSecondTick(now)
            }
            if (now.minute != lastMinute) {
                // The first tick only records the minute; the listeners hear the next change.
                if (lastMinute != -1) {
                    for (listener in ArrayList(listeners)) {
                        listener.OnMinuteTick(now)
                    }
                }
                lastMinute = now.minute
            }
            // Aligned to the next whole second of the clock's time.
            handler.postDelayed(this, 1000 - (System.currentTimeMillis() + offsetMillis) % 1000)
        }
    }

    fun GetCurrentTime(): Time {
        val time = Time()
        time.set(System.currentTimeMillis() + offsetMillis)
        return time
    }

    fun AddClockTickListner(listener: OnClockTickListener) {
        listeners.add(listener)
        if (!running) {
            running = true
            lastMinute = GetCurrentTime().minute
            handler.postDelayed(tick, 1000 - (System.currentTimeMillis() + offsetMillis) % 1000)
        }
    }

    fun RemoveClockTickListners() {
        listeners.clear()
    }
}
