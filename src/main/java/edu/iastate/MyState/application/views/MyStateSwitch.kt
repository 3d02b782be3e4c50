/*
 * Android Switch that tints its thumb and track gray when unchecked and with the cardinal color
 * when checked. At construction it applies the tint for the current state and attaches its own
 * listener to the superclass. That listener retints on every toggle, then forwards the event to
 * the listener callers supplied. The overridden setOnCheckedChangeListener only stores the
 * caller's listener, so the tinting listener stays attached.
 */
package edu.iastate.MyState.application.views

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.widget.CompoundButton
import android.widget.Switch

import androidx.core.content.ContextCompat

import edu.iastate.MyState.R

class MyStateSwitch : Switch {

    /**
     * The caller's listener, invoked after recoloring; when it is null nothing is forwarded.
     */
    private var givenCheckedChangeListener: OnCheckedChangeListener? = null

    constructor(context: Context) : super(context) {
        sharedConstructor(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        sharedConstructor(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        sharedConstructor(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        sharedConstructor(context)
    }

    private fun sharedConstructor(context: Context) {
        setUpColors()
    }

    private fun setUpColors() {
        if (!isChecked) {
            thumbDrawable.setColorFilter(resources.getColor(R.color.gray), PorterDuff.Mode.SRC_IN);
            trackDrawable.setColorFilter(ContextCompat.getColor(context, R.color.gray), PorterDuff.Mode.SRC_IN);
        } else {
            thumbDrawable.setColorFilter(resources.getColor(R.color.myStateCardinal), PorterDuff.Mode.SRC_IN);
            trackDrawable.setColorFilter(ContextCompat.getColor(context, R.color.myStateCardinal), PorterDuff.Mode.SRC_IN);
        }

        // super is called because this class's override would only store the listener instead of
        // attaching it.
        super.setOnCheckedChangeListener(object : OnCheckedChangeListener {
            override fun onCheckedChanged(button: CompoundButton, checked: Boolean) {
                if (!checked) {
                    thumbDrawable.setColorFilter(resources.getColor(R.color.gray), PorterDuff.Mode.SRC_IN)
                    trackDrawable.setColorFilter(ContextCompat.getColor(context, R.color.gray), PorterDuff.Mode.SRC_IN)
                } else {
                    thumbDrawable.setColorFilter(resources.getColor(R.color.myStateCardinal), PorterDuff.Mode.SRC_IN);
                    trackDrawable.setColorFilter(ContextCompat.getColor(context, R.color.myStateCardinal), PorterDuff.Mode.SRC_IN);
                }

                // Forwarding comes after the tint, so the new colors are already applied when the
                // caller's listener runs.
                this@MyStateSwitch.givenCheckedChangeListener?.onCheckedChanged(button, checked)
            }
        })
    }

    /**
     * Replacing the listener, or clearing it with null, affects only forwarding; the
     * color-changing listener attached at construction remains.
     */
    override fun setOnCheckedChangeListener(givenCheckedChangeListener: OnCheckedChangeListener?) {
        this.givenCheckedChangeListener = givenCheckedChangeListener
    }
}
