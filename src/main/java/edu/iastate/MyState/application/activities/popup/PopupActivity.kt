/*
 * Hosts a Popup's content view in its own activity and closes it with a fade. Callers go through
 * popup() or errorPopup(), which store the Popup and a closable flag in companion fields before
 * starting the activity. onCreate reads those fields, links the Popup back to this activity and
 * attaches its view, and each window focus change calls the Popup's popupIsShown. A tap on the
 * root, the back button or Popup.closePopup all run closePopupActivity, which fades out, finishes
 * and then notifies the Popup's close listener.
 */
package edu.iastate.MyState.application.activities.popup

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity

import com.android.volley.NetworkResponse
import com.android.volley.VolleyError
import com.google.firebase.crashlytics.FirebaseCrashlytics

import edu.iastate.MyState.R
import edu.iastate.MyState.application.model.ErrorType
import edu.iastate.MyState.tools.AnimationEndListener

/**
 * a PopupActivity is an activity that pops over another Activity (the caller) and will be destroyed
 * after the exit button is hit
 *
 * PopupActivity contains hooks to implement a custom view inside the popup's white space; see the
 * class MyStatePopup
 */
class PopupActivity : AppCompatActivity(), View.OnClickListener {

    companion object {

        /**
         * Shared between the launcher and the new activity, because the Intent carries only the
         * class, not the Popup. A second popup() call before onCreate runs replaces the first
         * Popup.
         */
        var popupAdapter: Popup? = null
        /**
         * Read by onClick and onBackPressed; when false, only the Popup's own buttons or
         * closePopup can close it.
         */
        var closable = true

        @JvmStatic
        fun popup(activity: FragmentActivity, adapter: Popup?, canClose: Boolean) {
            // A NullPointerException here is recorded to Crashlytics, and the activity is not
            // started.
            try {
                popupAdapter = adapter
                closable = canClose
                val intent = Intent(activity, PopupActivity::class.java)
                activity.startActivity(intent)
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            } catch (e: NullPointerException) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }

        fun errorPopup(volleyError: VolleyError?, whosFault: String, fragmentActivity: FragmentActivity, canClose: Boolean) {

            Log.e("$whosFault Volley Error", "$volleyError")

            val error_type: ErrorType
            var networkResponse: NetworkResponse? = null
            // Chosen from the error's toString text: null gives BAD_DATA, a TimeoutError name
            // gives UNRESPONSIVE, NoConnectionError gives NOT_CONNECTED, and anything else gives
            // ERROR.
            if (volleyError == null) {
                error_type = ErrorType.BAD_DATA
            } else if (volleyError.toString().contains("TimeoutError")) {
                error_type = ErrorType.UNRESPONSIVE
            } else if (volleyError.toString().contains("NoConnectionError")) {
                error_type = ErrorType.NOT_CONNECTED
            } else {
                error_type = ErrorType.ERROR
            }

            // Stays -1 when no HTTP response came back, so an ERROR title then reads "Unexpected
            // Response (-1)".
            var errorCode = -1
            // BAD_DATA is chosen only for a null error, so the !! below is reached only with a
            // non-null error.
            if (error_type != ErrorType.BAD_DATA) {
                networkResponse = volleyError!!.networkResponse
                if (networkResponse != null) {
                    errorCode = networkResponse.statusCode
                }
            }

            var message = whosFault
            var title = "Error: "
            when (error_type) {
                ErrorType.UNRESPONSIVE -> {
                    run { title += "Response Time-Out" }
                    message += " failed to provide data to MyState.\n\nPlease check your connection and try again later."
                }
                ErrorType.ERROR -> {
                    run { title += "Unexpected Response ($errorCode)" }
                    message += " returned an error to MyState.\n\nPlease try again later."
                }
                ErrorType.BAD_DATA -> {
                    run { title += "Invalid Data" }
                    message += " returned malformed data to MyState.\n\nIf the problem persists, contact the MyState team."
                }
                // Unlike the other cases, this message drops whosFault. By contrast, whosFault
                // "Library" with a timeout gives the title "Error: Response Time-Out" and a
                // message starting "Library failed to provide data".
                ErrorType.NOT_CONNECTED -> {
                    title += "No Connection"
                    message = "Please check your connection and try again."
                }
                else -> {
                }
            }

            val apologyPopup: Popup = MyStatePopup(title, message, fragmentActivity)
            popup(fragmentActivity, apologyPopup, canClose)
        }
    }

    var popupRoot: FrameLayout? = null
    var popupContent: View? = null

    /**
     * Set while the fade-out runs, so repeated taps or back presses start only one animation.
     */
    var closing = false
    val height = -69

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // nothing can be shown without an adapter, so the activity finishes right away
        if (popupAdapter == null) {
            Log.e("Popup Activity", "popupAdapter is null")
            finish()
            return
        }

        setContentView(R.layout.activity_popup)

        // Links the Popup to this activity so its closePopup and default buttons can close it.
        popupAdapter!!.popupActivity = this
        popupContent = popupAdapter?.popupContentView

        popupRoot = findViewById(R.id.popup_root)
        popupRoot?.setOnClickListener(this)

        // addView throws IllegalStateException when the content view already has a parent, for
        // example when the same Popup instance is shown again; the activity then finishes.
        try {
            popupRoot?.addView(popupContent)
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
            finish()
        }
    }

    /**
     * Runs on every focus change, whether focus is gained or lost, so popupIsShown can run more
     * than once. A NullPointerException from it is recorded rather than thrown.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        try {
            popupAdapter!!.popupIsShown(this)
        } catch (e: NullPointerException) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Returning false keeps any options menu from showing.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return false
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return true
    }

    /**
     * Clicks that popupRoot handles close the popup only when closable is true.
     */
    override fun onClick(v: View) {
        if (closable)
            closePopupActivity()
    }

    override fun onBackPressed() {
        if (closable)
            closePopupActivity()
    }

    /**
     * closes the Activity with a fadeout animation instead of the abrupt close
     */
    fun closePopupActivity() {
        try {
            if (!closing) {
                Log.i("Popup", "Animating the closing of popupRoot: $popupRoot")
                closing = true
                val popupFadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_out)
                popupFadeOutAnimation.setAnimationListener(object : AnimationEndListener() {
                    override fun onAnimationEnd(animation: Animation) {
                        popupRoot!!.visibility = View.INVISIBLE
                        closing = false
                        finish()
                        // The close listener runs after finish(), so it fires when the fade ends,
                        // not when closing starts.
                        if (popupAdapter!!.closeListener != null) {
                            popupAdapter!!.closeListener?.onClose()
                        }
                        // Zero transitions skip the default exit animation, since the fade has
                        // already played.
                        overridePendingTransition(0, 0)
                    }
                })
                popupRoot!!.startAnimation(popupFadeOutAnimation)
            }
        } catch (e: Exception) {
            // Any exception, such as a null popupRoot after onCreate finished early, is recorded
            // and logged, and this path does not call finish().
            FirebaseCrashlytics.getInstance().recordException(e)
            Log.e("Popup", "Failed to animate the closing of popupRoot, skipping", e)
        }
    }

}
