/*
 * Wraps the appcompat SearchView so a screen can create it from its toolbar alone. The constructor
 * attaches it at the toolbar's end, ties its removal to the fragment's view lifecycle, and routes
 * the field's own close button into onClose. onClose is the single path for closing, and the
 * closing flag makes it ignore reentry while it runs. show() and hide() only change visibility,
 * apart from the one-time fade.
 */
package edu.iastate.MyState.application.views

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import edu.iastate.MyState.application.fragments.MyStateFragment

/**
 * The search field a screen puts in the toolbar. It starts collapsed to its search icon; opening
 * it calls the search-click listener, and closing it clears the query, hides the keyboard and calls
 * the close-click listener.
 */
class MyStateSearchView(private val toolbar: Toolbar, private val activity: Activity?,
                        private val fragment: MyStateFragment?) : SearchView(activity ?: toolbar.context) {
    private var onCloseClickListener: View.OnClickListener? = null
    /**
     * Also decides whether closing with the field's own button fades. show() clears the flag, so
     * that fade only happens before the first show().
     */
    private var animateFirst = false
    // set while onClose runs: collapsing the field calls the close listener, which calls onClose again
    private var closing = false

    init {
        val params = Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.MATCH_PARENT)
        params.gravity = Gravity.END
        toolbar.addView(this, params)
        // The toolbar is the activity's: the field leaves it with the view of the screen that made it
        fragment?.viewLifecycleOwner?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) toolbar.removeView(this)
        })
        isIconified = true
        setOnCloseListener {
            // While onClose is collapsing the field, returning false lets SearchView's own close
            // handling go on. Otherwise, returning true tells SearchView that onClose has already
            // cleared and collapsed the field.
            if (closing) return@setOnCloseListener false
            onClose(animateFirst)
            true
        }
    }

    fun setOnCloseClickListener(listener: View.OnClickListener?) {
        onCloseClickListener = listener
    }

    /** When true, the view fades in the first time it is shown. */
    fun setAnimateFirst(animate: Boolean) {
        animateFirst = animate
    }

    /** Clears and collapses the field, fading it when animate is set, then tells the close listener. */
    fun onClose(animate: Boolean) {
        if (closing) return
        closing = true
        // Clears the query without submitting it, so the query listener's submit callback does not
        // fire.
        setQuery("", false)
        clearFocus()
        (context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager?)
                ?.hideSoftInputFromWindow(windowToken, 0)
        isIconified = true
        if (animate) {
            alpha = 0f
            animate().alpha(1f).start()
        }
        // The listener runs after the field is collapsed and the keyboard hidden, but before the
        // flag is cleared, so a close it triggers is ignored.
        onCloseClickListener?.onClick(this)
        closing = false
    }

    /** Closes the field without animation. */
    fun staticCloseSearch() {
        onClose(false)
    }

    fun show() {
        visibility = View.VISIBLE
        if (animateFirst) {
            animateFirst = false
            alpha = 0f
            animate().alpha(1f).start()
        }
    }

    fun hide() {
        visibility = View.GONE
    }

    /** Closes and removes the field from the toolbar. */
    fun disableSearch() {
        staticCloseSearch()
        hide()
        isEnabled = false
    }
}
