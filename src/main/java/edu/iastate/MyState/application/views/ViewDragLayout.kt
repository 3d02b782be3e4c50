/*
 * Lets the user drag one chosen child, draggableView, inside bounds that run from the padding to
 * horizontalRange and verticalRange. The drag uses a ViewDragHelper created in the shared
 * constructor. While draggingEnabled is true, touch events go to the helper. Its callbacks record
 * the child's latest position, and onLayout puts the child back there so a relayout does not snap
 * it home. On release, the child settles at a corner chosen by the fling direction, and each drag
 * state change is reported to dragListener.
 */
package edu.iastate.MyState.application.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.customview.widget.ViewDragHelper

class ViewDragLayout : FrameLayout {
    var dragHelper: ViewDragHelper? = null
    var draggableView: View? = null
    var viewPositionLeft = 0
    var viewPositionTop = 0
    var horizontalRange = 0
    var verticalRange = 0
    var dragListener: DragListener? = null
    var dx = 0
    var dy = 0
    var draggingEnabled = true
    /**
     * This stays false until the first position change, so before any drag onLayout leaves the
     * child where FrameLayout placed it.
     */
    private var hasDragged = false

    fun isDraggableView(searchingView: View): Boolean {
        return draggableView === searchingView
    }

    fun moveChild(child: View, x: Int, y: Int): Boolean {
        // Only the draggable view can be moved. The result says whether a slide started, and if so
        // a frame is posted so that computeScroll keeps advancing it.
        return if (!isDraggableView(child)) false else dragHelper!!.smoothSlideViewTo(getChildAt(indexOfChild(child)), x, y)
                .also {
                    if (it) ViewCompat.postInvalidateOnAnimation(this)
                }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return if (!draggingEnabled) false else if (dragHelper!!.shouldInterceptTouchEvent(ev)) true else super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // With dragging disabled, touches get the normal FrameLayout handling and the helper sees
        // nothing.
        if (!draggingEnabled) return super.onTouchEvent(ev)
        dragHelper!!.processTouchEvent(ev)
        // Returning true keeps the rest of the gesture coming to this layout.
        return true
    }

    override fun computeScroll() {
        // Each frame advances the settle animation and posts another frame until the helper
        // reports that it is done.
        if (dragHelper!!.continueSettling(true)) ViewCompat.postInvalidateOnAnimation(this)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (hasDragged) {
            // The child is shifted by the difference between its saved position and its current
            // one. For example, a saved left of 120 with a laid-out left of 0 shifts it 120 px to
            // the right.
            draggableView!!.offsetLeftAndRight(viewPositionLeft - draggableView!!.left)
            draggableView!!.offsetTopAndBottom(viewPositionTop - draggableView!!.top)
        }
    }

    interface DragListener {
        fun onStateChanged(state: Int)
    }

    constructor(context: Context?) : super(context!!) {
        sharedConstructor()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {
        sharedConstructor()
    }

    private fun sharedConstructor() {
        dragHelper = ViewDragHelper.create(this, 1.0f, DragHelperCallback())
    }

    private inner class DragHelperCallback : ViewDragHelper.Callback() {
        override fun tryCaptureView(child: View, pointerId: Int): Boolean {
            return isDraggableView(child)
        }

        override fun getViewVerticalDragRange(child: View): Int {
            return verticalRange
        }

        override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
            val topBound = paddingTop
            val bottomBound = verticalRange
            // A proposed top outside the range is pulled back into it. For example, with
            // paddingTop 0 and verticalRange 300, a top of 350 becomes 300 and a top of -20
            // becomes 0.
            return Math.min(Math.max(top, topBound), bottomBound)
        }

        override fun getViewHorizontalDragRange(child: View): Int {
            return horizontalRange
        }

        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
            val leftBound = paddingLeft
            val rightBound = horizontalRange
            return Math.min(Math.max(left, leftBound), rightBound)
        }

        override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {
            viewPositionLeft = left
            viewPositionTop = top
            hasDragged = true
            this@ViewDragLayout.dx = dx
            this@ViewDragLayout.dy = dy
        }

        var currentState = 0

        override fun onViewDragStateChanged(state: Int) {
            // The state is only recorded while a listener is set, so repeated reports of the same
            // state are dropped.
            if (state != currentState && dragListener != null) {
                currentState = state
                dragListener!!.onStateChanged(state)
            }
        }

        override fun onViewReleased(releasedChild: View, xVelocity: Float, yVelocity: Float) {
            super.onViewReleased(releasedChild, xVelocity, yVelocity)
            // A positive velocity settles at the range limit, and a zero or negative one settles
            // at 0 rather than at the padding bound. For example, a fling right and up settles at
            // (horizontalRange, 0).
            dragHelper!!.settleCapturedViewAt(if (xVelocity > 0) horizontalRange else 0, if (yVelocity > 0) verticalRange else 0)
            ViewCompat.postInvalidateOnAnimation(this@ViewDragLayout)
        }
    }
}
