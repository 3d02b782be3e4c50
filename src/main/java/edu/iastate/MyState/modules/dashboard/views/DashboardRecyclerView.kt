/*
 * Keeps a running vertical scroll offset from an internal scroll listener and relays scroll events
 * to one external listener slot. The addOnScrollListener and setOnScrollListener overrides fill
 * that slot rather than registering more listeners. Layout passes keep the stored offset
 * unchanged. A touch-down on a child stops any fling in progress.
 */
package edu.iastate.MyState.modules.dashboard.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

// Tracks the vertical scroll offset, forwards scroll events to a single external listener
// and blocks item touches while cannotScroll is set
class DashboardRecyclerView : RecyclerView {
    private var ctx: Context? = null
    private var externalScrollListener: OnScrollListener? = null
    /**
     * Sum of every dy since the last reset. For example, scrolling down 300 px and then up 100 px
     * leaves 200.
     */
    @Volatile var scrolledAmount = 0
        private set

    /**
     * Gives outside code a way to overwrite the offset, since scrolledAmount has a private setter.
     * The JvmName fixes the getter name seen from Java.
     */
    var yOffset: Int
        @JvmName("getyOffset")
        get() = scrolledAmount
        set(yOffset) {
            scrolledAmount = yOffset
        }

    @JvmField
    var cannotScroll = false

    /**
     * A null context fails at the !!, and ctx is stored only by this constructor.
     */
    constructor(context: Context?) : super(context!!) {
        ctx = context
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context!!, attrs, defStyle) {
        init()
    }

    private fun init() {
        // The listener is registered through super, because this class's own addOnScrollListener
        // only stores the external listener.
        super.addOnScrollListener(object : OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                scrolledAmount += dy
                if (externalScrollListener != null) {
                    externalScrollListener!!.onScrolled(recyclerView, dx, dy)
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (externalScrollListener != null) {
                    externalScrollListener!!.onScrollStateChanged(recyclerView, newState)
                }
            }
        })
        // While cannotScroll is true, this listener claims the gesture, and its empty onTouchEvent
        // consumes it. Neither the children nor the list's own scrolling then react.
        super.addOnItemTouchListener(object : OnItemTouchListener {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                return cannotScroll
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
                // leave empty
            }

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
                // leave empty
            }
        })
    }

    /**
     * Restores the offset saved before layout, so scroll callbacks fired during layout do not
     * change it.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val dx = this.scrolledAmount
        super.onLayout(changed, l, t, r, b)
        this.scrolledAmount = dx
    }

    /**
     * Replaces the single external listener, so only the most recent one receives events. Passing
     * null to setOnScrollListener clears it.
     */
    override fun addOnScrollListener(listener: OnScrollListener) {
        externalScrollListener = listener
    }

    override fun setOnScrollListener(listener: OnScrollListener?) {
        externalScrollListener = listener
    }

    /**
     * On ACTION_DOWN over a child, any running fling is halted before the event is dispatched
     * normally.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v = findChildViewUnder(ev.x, ev.y)

            if (v != null) {
                stopScroll()
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    fun fixNestedScrolling() {
    }

}
