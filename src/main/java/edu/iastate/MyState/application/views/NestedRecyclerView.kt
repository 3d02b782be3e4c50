package edu.iastate.MyState.application.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

//A recycler view that will stop a parent nestedscrollview from intercepting touches on this recyclerview
class NestedRecyclerView : RecyclerView {

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context) : super(context)

    /**
     * Asks every ancestor, not only the direct parent, to stop intercepting, so a scrolling parent
     * cannot steal this list's gestures; the request is renewed for each intercepted event.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        parent.requestDisallowInterceptTouchEvent(true)
        return super.onInterceptTouchEvent(ev)
    }
}
