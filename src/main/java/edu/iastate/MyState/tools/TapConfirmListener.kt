/*
 * Gesture listener that reports every confirmed single tap as handled.
 */
package edu.iastate.MyState.tools

import android.view.GestureDetector
import android.view.MotionEvent

class TapConfirmListener : GestureDetector.SimpleOnGestureListener() {
    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        return true
    }
}
