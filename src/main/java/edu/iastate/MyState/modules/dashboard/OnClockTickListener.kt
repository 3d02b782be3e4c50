/*
 * A Clock calls OnSecondTick on each tick, then OnMinuteTick with the same time when the minute
 * changes.
 */
package edu.iastate.MyState.modules.dashboard

import android.text.format.Time

/**
 * Told by a Clock each second, and again each time the minute changes.
 */
interface OnClockTickListener {
    fun OnSecondTick(currentTime: Time?)
    fun OnMinuteTick(currentTime: Time?)
}
