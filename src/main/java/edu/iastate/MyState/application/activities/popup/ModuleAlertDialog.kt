/*
 * Wraps an Android Dialog built from a popup layout and exposes setters for the header, message,
 * banner, up to three text buttons and a progress bar. The constructor reads a private preferences
 * file and builds the dialog at once, so every view field is bound before any setter runs. Showing
 * is skipped while a boolean flag in that file is true. The dismiss paths clear the same key in a
 * second SharedPreferences passed in through setUpSharedPrefs. The companion object captures the
 * activity's screen as a bitmap and blurs a bitmap with RenderScript.
 */
package edu.iastate.MyState.application.activities.popup

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.Rect
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.text.Html
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import edu.iastate.MyState.R
import edu.iastate.MyState.application.model.AlertModel
import java.util.HashSet

/**
 * alertModel may be null; only the do-not-show-again handler reads it, and with null it adds
 * nothing to the stored set.
 */
class ModuleAlertDialog(private val ctx: Context, private val rootView: View, private val alertModel: AlertModel?) {
    /**
     * Read only by show and showWithBlur as a gate; it is a separate object from
     * sharedPreferences, which stays null until setUpSharedPrefs runs, so until then the dismiss
     * paths skip clearing the flag.
     */
    private val preferences: SharedPreferences
    /**
     * Public and mutable; assigning a new dialog later leaves the view fields bound to the views
     * of the first one.
     */
    var dialog: Dialog? = null
    var negativeButton: TextView? = null
        private set
    var thirdButton: TextView? = null
        private set
    private var headerText: TextView? = null
    private var bannerText: TextView? = null
    private var message: TextView? = null
    var affirmativeButton: TextView? = null
        private set
    private var progressBar: ProgressBar? = null
    private var bannerContainer: LinearLayout? = null
    private var buttonContainer: LinearLayout? = null
    private var singleOkayButton: LinearLayout? = null
    private var sharedPreferences: SharedPreferences? = null

    /**
     * Called by the negative default handler, the do-not-show-again handler and dismiss(); it is
     * not registered on the Dialog, so a back press or an outside touch closes the dialog without
     * calling it.
     */
    private var onDismissListener: OnDismissListener? = null

    init {
        preferences = ctx.getSharedPreferences("default shared preferences", Context.MODE_PRIVATE)

        createDialog()
    }

    fun setOnDismissListener(listener: OnDismissListener?) {
        this.onDismissListener = listener
    }

    fun setUpSharedPrefs(sharedPrefs: SharedPreferences?) {
        this.sharedPreferences = sharedPrefs
    }

    /**
     * The single OK button and the button row are kept mutually exclusive: one is GONE while the
     * other is VISIBLE.
     */
    fun showSingleOkButton() {
        singleOkayButton?.visibility = View.VISIBLE
        buttonContainer?.visibility = View.GONE
    }

    fun hideSingleOkButton() {
        singleOkayButton?.visibility = View.GONE
        buttonContainer?.visibility = View.VISIBLE
    }

    fun setSingleOkayButtonClickListener(listener: View.OnClickListener?) {
        this.singleOkayButton?.setOnClickListener(listener)
    }

    /**
     * setContentView must come before the findViewById calls, because the lookups search the
     * inflated content; the default negative handler is attached last because it needs
     * negativeButton bound.
     */
    private fun createDialog() {
        dialog = Dialog(ctx)
        dialog?.setContentView(R.layout.module_alert_popup)
        buttonContainer = dialog?.findViewById(R.id.button_container)
        bannerContainer = dialog?.findViewById(R.id.banner_container)
        singleOkayButton = dialog?.findViewById(R.id.single_ok_button)
        headerText = dialog?.findViewById(R.id.header_text)
        bannerText = dialog?.findViewById(R.id.banner_text)
        message = dialog?.findViewById(R.id.message)
        negativeButton = dialog?.findViewById(R.id.negative_text)
        affirmativeButton = dialog?.findViewById(R.id.affirmativeText)
        thirdButton = dialog?.findViewById(R.id.third_button)
        progressBar = dialog?.findViewById(R.id.progress_bar)
        progressBar?.visibility = View.GONE
        // A transparent window background lets only the layout's own drawables show around the
        // content.
        dialog?.window?.setBackgroundDrawableResource(R.color.transparent)
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.setCancelable(true)
        // setNegativeButtonOnClick replaces this handler, which also drops the listener call and
        // the flag reset it performs.
        setDefaultNegativeOnclick(dialog)
    }

    fun setHeaderText(text: String?) {
        headerText?.text = text
    }

    /**
     * Both message setters parse the text as HTML, so plain text containing "<" or "&" is read as
     * markup.
     */
    fun setMessage(text: String?) {
        message?.text = Html.fromHtml(text)
    }

    fun setMessageHTML(text: String?) {
        message?.text = Html.fromHtml(text)
    }

    /**
     * Setting banner text also makes the banner visible; calling hideBanner afterwards hides it
     * again.
     */
    fun setBannerText(text: String?) {
        showBanner()
        bannerText?.text = text
    }

    fun hideBanner() {
        bannerContainer?.visibility = View.GONE
    }

    fun showBanner() {
        bannerContainer?.visibility = View.VISIBLE
    }

    fun setAffirmativeButtonOnClick(listener: View.OnClickListener?) {
        affirmativeButton?.setOnClickListener(listener)
    }

    fun setNegativeButtonOnClick(listener: View.OnClickListener?) {
        negativeButton?.setOnClickListener(listener)
    }

    /**
     * The dialog passed here is the one created in createDialog, captured when the handler is
     * attached.
     */
    private fun setDefaultNegativeOnclick(dialog: Dialog?) {
        negativeButton?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if(onDismissListener != null) {
                    onDismissListener?.onDismiss()
                }
                dialog?.dismiss()
                // apply() writes the flag back asynchronously, after the dialog is already
                // dismissed.
                sharedPreferences?.edit()?.putBoolean(IS_ALERT_SHOWING, false)?.apply()
            }
        })
    }

    fun setNegativeText(text: String?) {
        negativeButton?.text = text
    }

    fun setAffirmativeText(text: String?) {
        affirmativeButton?.text = text
    }

    /**
     * The third button and its divider are revealed together; hideThirdText sets the divider to
     * INVISIBLE, so it still takes up its space.
     */
    fun setThirdText(text: String?) {
        thirdButton?.text = text
        thirdButton?.visibility = View.VISIBLE
        dialog?.findViewById<View>(R.id.third_divider)?.visibility = View.VISIBLE
    }

    fun setThirdButtonOnClick(listener: View.OnClickListener?) {
        thirdButton?.setOnClickListener(listener)
    }

    /**
     * Requires setUpSharedPrefs to have supplied non-null preferences before the click, because
     * the handler dereferences them with !!.
     */
    fun setDefaultDoNotShowAgainOnClick() {
        thirdButton!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onDismissListener?.onDismiss()

                // Copy the stored set, since the instance returned by SharedPreferences must not be modified
                val alertHashSet = sharedPreferences?.getStringSet("This holds all the values for alerts that the user doesn't want to automatically popup if it is set to", HashSet())?.let { HashSet(it) }
                // For example, a stored set {"a"} and dateUpdated "b" give {"a","b"}; adding a
                // date already in the set leaves it unchanged, since it is a HashSet.
                if (alertModel?.dateUpdated != null && alertHashSet != null) {
                    alertHashSet.add(alertModel.dateUpdated)
                }
                sharedPreferences!!.edit()
                    .putStringSet("This holds all the values for alerts that the user doesn't want to automatically popup if it is set to",
                        alertHashSet).apply()
                dialog!!.dismiss()
                sharedPreferences!!.edit().putBoolean(IS_ALERT_SHOWING, false).apply()
            }
        })
    }

    fun hideThirdText() {
        thirdButton?.visibility = View.GONE
        dialog?.findViewById<View>(R.id.third_divider)?.visibility = View.INVISIBLE
    }

    fun showProgressBar() {
        progressBar?.visibility = View.VISIBLE
    }

    fun hideProgressBar() {
        progressBar?.visibility = View.GONE
    }

    /**
     * When the flag is true the call does nothing at all: the window is not sized and the dialog
     * stays hidden.
     */
    fun show() {
        if(!preferences.getBoolean(IS_ALERT_SHOWING, false)) {
            val window = dialog?.window
            if (window != null) {
                val wlp = window.attributes

                window.setGravity(Gravity.CENTER)
                // The window fills the width and wraps its height, and the gravity keeps it
                // centered vertically.
                wlp.width = WindowManager.LayoutParams.MATCH_PARENT
                wlp.height = WindowManager.LayoutParams.WRAP_CONTENT
                wlp.horizontalMargin = 12F
                window.attributes = wlp
            } else {
                Log.e("NullException", "Dialog window returned null")
            }

            dialog?.show()
        }
    }

    /**
     * Same as show() except that it sets dimAmount to 0.85, which dims the screen behind the
     * dialog more heavily.
     */
    fun showWithBlur(activity: Activity?) {
        if(!preferences.getBoolean(IS_ALERT_SHOWING, false)) {
            val window = dialog?.window
            if (window != null) {
                val wlp = window.attributes

                window.setGravity(Gravity.CENTER)
                wlp.width = WindowManager.LayoutParams.MATCH_PARENT
                wlp.height = WindowManager.LayoutParams.WRAP_CONTENT
                wlp.horizontalMargin = 12F
                wlp.dimAmount = 0.85F
                window.attributes = wlp
            } else {
                Log.e("NullException", "Dialog window returned null")
            }

            dialog?.show()
        }
    }

    fun setCancelable(isCancelable: Boolean) {
        dialog?.setCancelable(isCancelable)
    }

    /**
     * Follows the same order as the default negative handler: notify the listener, dismiss the
     * dialog, then clear the flag.
     */
    fun dismiss() {
        if (onDismissListener != null) {
            onDismissListener?.onDismiss()
        }
        dialog?.dismiss()
        sharedPreferences?.edit()?.putBoolean(IS_ALERT_SHOWING, false)?.apply()
    }

    interface OnDismissListener {
        fun onDismiss()
    }

    companion object {
        /**
         * A single key serves both sides: show and showWithBlur read it from preferences, and the
         * dismiss paths write false to it in sharedPreferences.
         */
        const val IS_ALERT_SHOWING = "true if MyStateDialog is shown"
        private const val BITMAP_SCALE = 1.0f
        private const val BLUR_RADIUS = 20.0f

        /**
         * Example: with a 1080x1920 display and a 60 px status bar, the decor view is cropped from
         * y=60 to a 1080x1860 bitmap.
         */
        fun takeScreenShot(activity: Activity): Bitmap {
            // View to Bitmap of full screen
            val v = activity.window.decorView

            // The drawing cache exists only for this capture; the cropped copy is made before
            // destroyDrawingCache releases the cache.
            v.isDrawingCacheEnabled = true
            v.buildDrawingCache()
            val bitmap = v.drawingCache

            // Get the height of Status Bar
            val frame = Rect()
            activity.window.decorView.getWindowVisibleDisplayFrame(frame)
            // frame.top is the top of the visible area, which is the status bar height when the
            // window sits below the status bar.
            val statusBarHeight = frame.top

            // Get the size of window
            val size = Point()
            activity.windowManager.defaultDisplay.getSize(size)
            val width = size.x
            val height = size.y

            // Create Bitmap
            val b = Bitmap.createBitmap(bitmap, 0, statusBarHeight, width, height - statusBarHeight)
            v.destroyDrawingCache()
            return b
        }

        fun blur(context: Context?, image: Bitmap): Bitmap {
            // With BITMAP_SCALE at 1.0 the size is unchanged, e.g. round(1080 * 1.0) = 1080, so
            // the scaled bitmap has the same dimensions as the input.
            val width = Math.round(image.width * BITMAP_SCALE)
            val height = Math.round(image.height * BITMAP_SCALE)

            val inputBitmap = Bitmap.createScaledBitmap(image, width, height, false)
            // A copy of the input serves as the destination, so the blur never writes into the
            // caller's bitmap.
            val outputBitmap = Bitmap.createBitmap(inputBitmap)

            val rs = RenderScript.create(context)
            // U8_4 expects four 8-bit channels per pixel, which matches ARGB_8888 bitmaps.
            val theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
            val tmpIn = Allocation.createFromBitmap(rs, inputBitmap)
            val tmpOut = Allocation.createFromBitmap(rs, outputBitmap)
            // A radius of 20 lies inside the 0 to 25 range that ScriptIntrinsicBlur accepts.
            theIntrinsic.setRadius(BLUR_RADIUS)
            theIntrinsic.setInput(tmpIn)
            theIntrinsic.forEach(tmpOut)
            // forEach writes the result into the output Allocation, and copyTo moves those pixels
            // back into outputBitmap.
            tmpOut.copyTo(outputBitmap)

            return outputBitmap
        }
    }
}
