package edu.iastate.MyState.application.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import java.util.Collections
import java.util.WeakHashMap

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
     * While the view is being constructed it has no layout params yet, so it gets full-width ones.
     */
    private fun updateHeight(height: Int) {
        val lp = layoutParams ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
        lp.height = height
        layoutParams = lp
    }

    private fun init() {
        // Instances are held weakly, so each one can be dropped once its screen is gone.
        synchronized(StatusBarSpace::class.java) {
            children.add(this)
            updateHeight(statusBarHeight)
        }
    }

    companion object {
        private var statusBarHeight = 0
        private val children: MutableSet<StatusBarSpace> = Collections.newSetFromMap(WeakHashMap())
        @JvmStatic
        fun setStatusBarHeight(height: Int) {
            synchronized(StatusBarSpace::class.java) {
                statusBarHeight = height
                for (space in children) space.updateHeight(statusBarHeight)
            }
        }
    }
}
