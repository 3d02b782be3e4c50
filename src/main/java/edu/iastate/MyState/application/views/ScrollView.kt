/*
 * Extends the platform ScrollView only to forward each onScrollChanged to one optional listener,
 * after the platform has handled it. The save and restore overrides raise the platform's protected
 * methods to public, so other code can save and restore this view's scroll state directly.
 */
package edu.iastate.MyState.application.views

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet

/**
 * A ScrollView that reports each scroll change to an OnScrollViewListener.
 */
open class ScrollView : android.widget.ScrollView {
    private var onScrollViewListener: OnScrollViewListener? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    fun setOnScrollViewListener(listener: OnScrollViewListener?) {
        onScrollViewListener = listener
    }

    override fun onScrollChanged(x: Int, y: Int, oldx: Int, oldy: Int) {
        super.onScrollChanged(x, y, oldx, oldy)
        onScrollViewListener?.onScrollChanged(this, x, y, oldx, oldy)
    }

    public override fun onSaveInstanceState(): Parcelable? = super.onSaveInstanceState()

    public override fun onRestoreInstanceState(state: Parcelable?) = super.onRestoreInstanceState(state)
}
