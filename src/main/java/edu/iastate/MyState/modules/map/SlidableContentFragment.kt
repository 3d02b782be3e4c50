package edu.iastate.MyState.modules.map

import android.view.View

/**
 * Implemented by fragments whose content scrolls inside the sliding map panel.
 */
interface SlidableContentFragment {
    fun getScrollingView(): View
    fun hideContentHeaderImage()
}
