/*
 * Lets each listener instance pass its own stored object, with the clicked view, to the
 * two-argument onClick.
 */
package edu.iastate.MyState.tools

import android.view.View

/**
 * A click listener that carries an object and hands it to onClick with the clicked view.
 */
abstract class ObjectOnClickListener(private val obj: Any?) : View.OnClickListener {
    abstract fun onClick(v: View?, obj: Any?)

    override fun onClick(v: View) {
        onClick(v, obj)
    }
}
