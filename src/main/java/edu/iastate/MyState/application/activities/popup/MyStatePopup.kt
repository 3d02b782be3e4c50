/*
 * Builds the popup_mystate layout that PopupActivity shows: a title, a scrollable body holding
 * either a text view or a caller-supplied view, and a row of up to three option buttons. Each
 * constructor runs sharedConstructor first. That call inflates the layout and finds the wrapper
 * and scroll container that all the other methods use, so the setters work only after it has run
 * with a non-null activity. When PopupActivity's window focus changes, it calls popupIsShown,
 * which waits for layout and then caps the body height so the popup fits on screen.
 */
package edu.iastate.MyState.application.activities.popup

import android.app.Activity
import android.content.Context
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import edu.iastate.MyState.R

class MyStatePopup : Popup {
    var activity: Activity? = null
    /**
     * Only the wrap-content constructor assigns this, and removeViewContent removes whatever it
     * holds.
     */
    var viewContent: View? = null
    /**
     * Root of the inflated layout; PopupActivity adds it to its own root frame in onCreate.
     */
    override var popupContentView: View? = null
    /**
     * Scroll container for the body; inflatePopup replaces its height when the popup is too tall.
     */
    var popupContent: ScrollView? = null
    /**
     * Lookup root for the title and option buttons, and the view whose measured height decides
     * whether to resize.
     */
    var popupWrapper: RelativeLayout? = null

    constructor(title: String?, text: String?, activity: Activity?) : super() {
        sharedConstructor(title, activity)
        // When the activity was null, popupContent is unset and addBodyText does nothing.
        addBodyText(text)
    }

    constructor(title: String?, text: String?, activity: Activity?, closeListener: OnPopupCloseListener?) : super() {
        sharedConstructor(title, activity)
        this.closeListener = closeListener
        addBodyText(text)
    }

    /**
     * the view replaces the layout's existing children, like the
     * wrap-content constructor below
     */
    constructor(title: String?, viewContent: View, activity: Activity?, closeListener: OnPopupCloseListener?) : super() {
        // Fills the scroll container, so the supplied view takes the whole body area in place of
        // the default children that removeAllViews discards below.
        viewContent.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        viewContent.visibility = View.VISIBLE
        sharedConstructor(title, activity)
        popupContent!!.removeAllViews()
        popupContent!!.addView(viewContent)
        this.closeListener = closeListener
    }

    constructor(title: String?, viewContent: View, activity: Activity?) : super() {
        viewContent.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        viewContent.visibility = View.VISIBLE
        this.viewContent = viewContent
        sharedConstructor(title, activity)
        popupContent!!.removeAllViews()
        popupContent!!.addView(viewContent)
        setNeutralButton("Dismiss", null)
        setTitle(title)
    }

    fun removeViewContent(){
        popupContent!!.removeView(viewContent)
    }


    fun sharedConstructor(title: String?, activity: Activity?) {
        // A null activity leaves every view field null. addBodyText then does nothing, while the
        // !! lookups in the other setters and constructors throw.
        if (activity == null) {
            return
        }
        this.activity = activity
        // Inflated without a parent so the root can later be attached to PopupActivity's frame.
        popupContentView = LayoutInflater.from(activity).inflate(R.layout.popup_mystate, null, false)
        popupWrapper = popupContentView?.findViewById(R.id.popup_wrapper)
        popupContent = popupContentView?.findViewById(R.id.popup_content)

        // Every popup starts with a Dismiss button that closes it; setNegativeButton or
        // hideNeutralButton can hide it.
        setNeutralButton("Dismiss", null)
        setTitle(title)
    }

    override fun popupIsShown(popupActivity: PopupActivity) {
        // popupContent here is the activity's copy of this popup's popupContentView, made visible
        // before the size check.
        popupActivity.popupContent?.run {
            visibility = View.VISIBLE
        }
        inflatePopup()
    }

    private fun inflatePopup() {
        val activity = activity!!
        val resources = activity.resources
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        val statusBarSize = if (resourceId > 0) {
            resources.getDimensionPixelSize(resourceId)
        } else {
            0
        }
        // Usable height is the display height minus the status bar, which counts as 0 when the
        // system dimension is not found.
        val screenHeight = getScreenHeight().toInt() - statusBarSize
        val POPUP_MYSTATE_PADDING = resources.getDimension(R.dimen.popup_mystate_padding).toInt()

        // Posted so it runs after the layout pass, when measuredHeight is set. Example: a 1920 px
        // display with an 80 px status bar and 16 px padding gives screenHeight 1840. A 1400 px
        // wrapper plus 32 px padding reaches the 1380 px limit, so the body is fixed at (1840 -
        // 32) * 0.75 = 1356 px.
        popupWrapper!!.post {
            if (popupWrapper!!.measuredHeight + POPUP_MYSTATE_PADDING * 2 >= screenHeight * 0.75) { //make sure it fits on the screen
                Log.d("Popup", "Popup too large. Resizing.")
                val minimumHeight = ((screenHeight - POPUP_MYSTATE_PADDING * 2) * 0.75).toInt()

                // Replacing the params rather than editing them also sets the width to
                // MATCH_PARENT.
                popupContent!!.layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, minimumHeight)
                (popupContent!!).invalidate()
            }
        }
    }

    private fun getScreenHeight(): Double {
        val displayMetrics = DisplayMetrics()
        val windowManager = activity!!.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        return displayMetrics.heightPixels.toDouble()
    }

    fun setNegativeButton(text: String?, onClickListener: View.OnClickListener?) {
        // Passing true hides only the neutral button and its separator, and keeps the options row
        // visible so the negative button can show.
        hideNeutralButton(true)
        val negative = popupWrapper!!.findViewById<RelativeLayout>(R.id.mystate_popup_options_list).findViewById<TextView>(R.id.mystate_popup_negative)
        negative.visibility = View.VISIBLE
        negative.text = text
        // A null listener makes the button close the popup; the neutral and positive setters
        // follow the same rule.
        if (onClickListener == null) {
            negative.setOnClickListener { closePopup() }
        } else {
            negative.setOnClickListener(onClickListener)
        }
    }

    /**
     * Always hides the neutral button and the first separator. isVisible decides whether the
     * options row stays shown (true) or is hidden with every button in it (false).
     */
    fun hideNeutralButton(isVisible: Boolean) {
        val options = popupWrapper!!.findViewById<RelativeLayout>(R.id.mystate_popup_options_list)
        val neutral = options.findViewById<TextView>(R.id.mystate_popup_neutral)
        neutral.visibility = View.GONE
        val separator1 = options.findViewById<FrameLayout>(R.id.popup_separator_1)
        separator1.visibility = View.GONE
        if (!isVisible) {
            options.visibility = View.GONE
        } else {
            options.visibility = View.VISIBLE
        }
    }

    fun setNeutralButton(text: String?, onClickListener: View.OnClickListener?) {
        val options = popupWrapper!!.findViewById<RelativeLayout>(R.id.mystate_popup_options_list)
        val neutral = options.findViewById<TextView>(R.id.mystate_popup_neutral)
        neutral.visibility = View.VISIBLE
        neutral.text = text
        val separator1 = options.findViewById<FrameLayout>(R.id.popup_separator_1)
        // The first separator appears with the neutral button, and hideNeutralButton hides both
        // together.
        separator1.visibility = View.VISIBLE
        if (onClickListener == null) {
            neutral.setOnClickListener { closePopup() }
        } else {
            neutral.setOnClickListener(onClickListener)
        }
    }

    fun setPositiveButton(text: String?, onClickListener: View.OnClickListener?) {
        val options = popupWrapper!!.findViewById<RelativeLayout>(R.id.mystate_popup_options_list)
        val positive = options.findViewById<TextView>(R.id.mystate_popup_positive)
        positive.visibility = View.VISIBLE
        positive.text = text
        val separator2 = options.findViewById<FrameLayout>(R.id.popup_separator_2)
        separator2.visibility = View.VISIBLE
        if (onClickListener == null) {
            positive.setOnClickListener { closePopup() }
        } else {
            positive.setOnClickListener(onClickListener)
        }
    }

    fun setTitle(title: String?) {
        val titleView = popupWrapper!!.findViewById<TextView>(R.id.popup_title)
        titleView.text = title
    }

    fun addBodyText(text: String?) {
        if (popupContent == null) {
            return
        }
        val tv = popupContent!!.findViewById<TextView>(R.id.text)
        tv.text = text
        tv.visibility = View.VISIBLE
    }

    fun addUrlToBodyText(directoryUrl: String?) {
        // Writes to the simple_text view, which is separate from the body text view, and leaves
        // its visibility unchanged.
        val tv = popupContent!!.findViewById<TextView>(R.id.simple_text)
        tv.text = directoryUrl
    }
}
