package edu.iastate.MyState.application.activities.popup

import android.util.Log
import android.view.View

/**
 * a Popup is a View overlay with an exit button that is activated described to enhance the user
 * experience
 *
 * a Popup uses PopupActivity.popup(Popup) to activate it. see documentation for the class
 * Constructors / init() can be overriden for specific loading preferences, however it is preferred
 * you use the [popupContentView] field to update the displayed ui
 */
abstract class Popup {

    /**
     * the activity currently showing this popup; used by [closePopup] to close it
     */
    var popupActivity: PopupActivity? = null


    /**
     * a listener to notify whoever controlled/initialized the popup that the popup has closed
     */
    var closeListener: OnPopupCloseListener? = null

    /**
     *
     * @return the inflated layout that is shown inside the popup
     */
    abstract val popupContentView: View?

    /**
     * closes whichever popup is currently active
     */
    fun closePopup() {
        Log.i("Popup", "closePopup()")
        // does nothing when no activity is attached yet, i.e. before PopupActivity.onCreate has
        // run for this popup
        popupActivity?.run {
            Log.i("Popup", "closing popup...")
            closePopupActivity()
        }
    }

    /**
     * sets the close listener for this popup
     *
     * @param listener the listener
     */
    fun setOnPopupCloseListener(listener: OnPopupCloseListener?) {
        // same field as [closeListener]; PopupActivity reads it after the fade-out finishes and
        // the activity is finished
        closeListener = listener
    }

    /**
     * called when the popup has been closed
     *
     * an interface callback when a popup is closed, or whatever you want to happen on close
     */
    fun interface OnPopupCloseListener {
        fun onClose()
    }

    /**
     * The popup is now being shown; override me for post-ui calculations.
     * @requires [PopupActivity.popupAdapter] is this class type
     * @param popupActivity the reference to the activity
     */
    open fun popupIsShown(popupActivity: PopupActivity) {

    }
}
