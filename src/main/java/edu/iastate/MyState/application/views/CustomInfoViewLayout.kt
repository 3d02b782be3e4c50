/*
 * Lazily builds one content view from the subclass and toggles its visibility. The created flag
 * keeps onCreateInfoView from ever running twice, whether the build goes through createInfoView()
 * or show().
 */
package edu.iastate.MyState.application.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/**
 * A panel whose content is built once by the subclass (onCreateInfoView): by createInfoView(), which
 * a subclass calls once its own fields are set, or else the first time it is shown. It starts
 * hidden; show() and hide() toggle it.
 */
abstract class CustomInfoViewLayout(context: Context?, attrs: AttributeSet?) : FrameLayout(context!!, attrs) {
    /** The content view made by onCreateInfoView; subclasses may set it while building. */
    var infoWindow: View? = null
    private var created = false

    init {
        visibility = View.GONE
    }

    abstract fun onCreateInfoView(): View

    protected fun createInfoView() {
        if (!created) {
            created = true
            // The returned view replaces whatever the subclass stored in infoWindow during the
            // build.
            infoWindow = onCreateInfoView()
            addView(infoWindow)
        }
    }

    open fun show() {
        // Only the first call builds anything; later calls just make the panel visible.
        createInfoView()
        visibility = View.VISIBLE
    }

    open fun hide() {
        visibility = View.GONE
    }
}
