package edu.iastate.MyState.application.views

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * Spacer as tall as the status bar; every instance follows later height changes.
 */
class StatusBarSpace : View {
    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    /**
     * Needs layout params already set; the view must be attached with params before this runs.
     */
    private fun updateHeight(height: Int) {
        val lp = layoutParams
        lp.height = height
        layoutParams = lp
    }

    private fun init() {
        // Instances are held in a static list that is never cleared, so each one stays referenced
        // after its screen is gone.
        synchronized(StatusBarSpace::class.java) {
            children.add(this)
            updateHeight(statusBarHeight)
        }
    }

    companion object {
        private var statusBarHeight = 0
        private val children = ArrayList<StatusBarSpace>()
        @JvmStatic
        fun setStatusBarHeight(height: Int) {
            synchronized(StatusBarSpace::class.java) {
                statusBarHeight = height
                for (space in children) space.updateHeight(statusBarHeight)
            }
        }
    }
}
