/*
 * Wraps an Android Dialog built from the my_state_dialog layout and caches its child views as soon
 * as it is constructed. Callers then set header, message and banner text, click listeners and
 * banner or progress visibility, and finally call show or showWithBlur. Both show methods do
 * nothing when a shared-preference flag, test mode or a stored token say so. The negative button,
 * and also dismiss(), calls the optional OnDismissListener and then closes the dialog. Companion
 * helpers capture an activity's screen below the status bar and blur a bitmap with RenderScript.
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
import android.view.Display
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import edu.iastate.MyState.R
import edu.iastate.MyState.application.MyStateApplication
import edu.iastate.MyState.application.activities.Onboarding.tools.OnboardingTools

/**
 * The init block runs createDialog, so every view field is assigned before any public method runs;
 * each `!!` relies on the layout containing that id.
 */
class MyStateDialog (private val ctx: Context, private val rootView: View){
    private var message: TextView? = null
    private var headerText: TextView? = null
    private var bannerText: TextView? = null
    private var negativeButton: TextView? = null
    private var affirmativeButton: TextView? = null
    private var dialog: Dialog? = null
    private var buttonContainer: LinearLayout? = null
    private var bannerContainer: LinearLayout? = null
    private var singleOkayButton: LinearLayout? = null
    private var progressBar: ProgressBar? = null
    /**
     * Only the show methods read this, under the IS_DIALOG_SHOWING key; nothing here writes it.
     */
    private val preferences: SharedPreferences = ctx.getSharedPreferences("default shared preferences", Context.MODE_PRIVATE)
    /**
     * Called by the default negative handler and by dismiss(), but not when the Dialog is
     * cancelled by the back key or an outside touch, because it is never registered on the Dialog
     * itself.
     */
    private var onDismissListener: OnDismissListener? = null
    init {
        createDialog()
    }

    fun setOnDismissListener(listener: OnDismissListener?) {
        onDismissListener = listener
    }

    /**
     * The single OK button and the two-button row are exclusive: showing one hides the other.
     */
    fun showSingleOkButton(){
        singleOkayButton!!.visibility = View.VISIBLE
        buttonContainer!!.visibility = View.GONE
    }

    fun hideSingleOkButton(){
        singleOkayButton!!.visibility = View.GONE
        buttonContainer!!.visibility = View.VISIBLE
    }

    fun setSingleOkayButtonClickListener(listener: View.OnClickListener?){
        singleOkayButton!!.setOnClickListener(listener)
    }

    /**
     * setContentView must come before the findViewById lookups, and the default negative handler
     * is attached last because it needs negativeButton already set.
     */
    private fun createDialog(){
        dialog = Dialog(ctx)
        dialog!!.setContentView(R.layout.my_state_dialog)
        buttonContainer = dialog!!.findViewById(R.id.button_container)
        bannerContainer = dialog!!.findViewById(R.id.banner_container)
        singleOkayButton = dialog!!.findViewById(R.id.single_ok_button)
        headerText = dialog!!.findViewById(R.id.header_text)
        bannerText = dialog!!.findViewById(R.id.banner_text)
        message = dialog!!.findViewById(R.id.message)
        negativeButton = dialog!!.findViewById(R.id.negative_text)
        affirmativeButton = dialog!!.findViewById(R.id.affirmativeText)
        progressBar = dialog!!.findViewById(R.id.progress_bar)
        progressBar?.visibility = View.GONE
        // A transparent window background lets the layout's own shape and corners show instead of
        // the default dialog frame.
        dialog!!.window!!.setBackgroundDrawableResource(R.color.transparent)
        dialog!!.setCanceledOnTouchOutside(true)
        dialog!!.setCancelable(true)
        setDefaultNegativeOnclick(dialog!!)
    }

    fun setHeaderText(text: String?){
        headerText!!.text = text
    }

    /**
     * Same as setMessageHTML: the text is parsed as HTML, so "a &amp; b" displays as "a & b".
     */
    fun setMessage(text: String?) {
        message!!.text = Html.fromHtml(text)
    }

    fun setMessageHTML(text: String?) {
        message!!.text = Html.fromHtml(text)
    }

    /**
     * Setting text also reveals the banner; a later hideBanner hides it but keeps the text.
     */
    fun setBannerText(text: String?){
        showBanner()
        bannerText!!.text = text
    }

    fun hideBanner(){
        bannerContainer!!.visibility = View.GONE
    }

    fun showBanner(){
        bannerContainer!!.visibility = View.VISIBLE
    }

    fun setAffirmativeButtonOnClick(listener: View.OnClickListener?) {
        affirmativeButton!!.setOnClickListener(listener)
    }

    /**
     * This replaces the default handler, so the dismiss listener no longer fires and the dialog
     * stays open unless the new listener closes it.
     */
    fun setNegativeButtonOnClick(listener: View.OnClickListener?) {
        negativeButton!!.setOnClickListener(listener)
    }

    /**
     * The passed Dialog is captured in the closure, so the handler closes the instance created in
     * createDialog.
     */
    private fun setDefaultNegativeOnclick(dialog: Dialog){
        negativeButton!!.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                if (onDismissListener != null)
                    onDismissListener!!.onDismiss()
                dialog.dismiss()
            }
        })
    }

    fun setNegativeText(text: String?){
        negativeButton!!.text = text
    }

    fun setAffirmativeText(text: String?){
        affirmativeButton!!.text = text;
    }

    fun showProgressBar(){
        progressBar!!.visibility = View.VISIBLE
    }

    fun hideProgressBar(){
        progressBar!!.visibility = View.GONE
    }

    /**
     * The window is resized on every call, just before showing: full width, height fitted to
     * content, centred.
     */
    fun show(){
        // return if the dialog is already showing, if MyState is in testing mode or
        // a MyState token is stored
        if (preferences.getBoolean(IS_DIALOG_SHOWING, false) || MyStateApplication.isRunningTest
                || OnboardingTools.readProperty("MYSTATE_TOKEN") != "")
            return

        val window = dialog!!.window
        if (window != null) {
            val layoutParams = window.attributes
            window.setGravity(Gravity.CENTER)
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            layoutParams.horizontalMargin = 12f
            window.attributes = layoutParams
        } else {
            Log.e("NullException", "Dialog window returned null")
        }

        dialog!!.show()
    }

    /**
     * Uses the same gate and sizing as show(), and also sets dimAmount to 0.85 on a 0 (no dim) to
     * 1 (opaque) scale to darken what is behind.
     */
    fun showWithBlur(activity: Activity?){
        // return if the dialog is already showing, if MyState is in testing mode or
        // a MyState token is stored
        if (preferences.getBoolean(IS_DIALOG_SHOWING, false) || MyStateApplication.isRunningTest
                || OnboardingTools.readProperty("MYSTATE_TOKEN") != "")
            return

        val window = dialog!!.window
        if (window != null) {
            val layoutParams = window.attributes
            window.setGravity(Gravity.CENTER)
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            layoutParams.horizontalMargin = 12f
            layoutParams.dimAmount = 0.85f
            window.attributes = layoutParams
        } else {
            Log.e("NullException", "Dialog window returned null")
        }

        dialog!!.show()
    }

    /**
     * Overrides the cancelable setting of true from createDialog, which governs cancelling with
     * the back key.
     */
    fun setCancelable(isCancelable: Boolean) {
        dialog!!.setCancelable(isCancelable)
    }

    /**
     * Same order as the default negative handler: listener first, then close.
     */
    fun dismiss(){
        if (onDismissListener != null)
            onDismissListener!!.onDismiss()
        dialog!!.dismiss()
    }

    /**
     * Declared as a fun interface so a Kotlin lambda can be passed to setOnDismissListener.
     */
    fun interface OnDismissListener{
        fun onDismiss()
    }

    companion object{
        /**
         * At 1.0 the blur input keeps its full size; a smaller value would shrink it before
         * blurring.
         */
        private const val BITMAP_SCALE = 1.0f
        /**
         * ScriptIntrinsicBlur accepts radii above 0 up to 25, so 20 is within range.
         */
        private const val BLUR_RADIUS = 20.0f
        const val IS_DIALOG_SHOWING = "true if MyStateDialog is shown"

        /**
         * Renders the decor view into its drawing cache, then crops off the status bar strip.
         */
        fun takeScreenShot(activity: Activity): Bitmap {
            val view = activity.window.decorView
            view.isDrawingCacheEnabled = true
            view.buildDrawingCache()
            val b1 = view.drawingCache
            val frame = Rect()
            activity.window.decorView.getWindowVisibleDisplayFrame(frame)
            val statusBarHeight = frame.top
            val display: Display = activity.windowManager.defaultDisplay
            val size = Point()
            display.getSize(size)

            // Example: on a 1080x1920 display with frame.top 63, the copy starts at y=63 and is
            // 1857 rows tall; createBitmap throws if y plus height exceeds the cached bitmap's
            // height.
            val b = Bitmap.createBitmap(b1, 0, statusBarHeight, size.x, size.y - statusBarHeight)
            view.destroyDrawingCache()
            return b
        }

        fun blur(context: Context?, image: Bitmap): Bitmap {
            val width = Math.round(image.width * BITMAP_SCALE)
            val height = Math.round(image.height * BITMAP_SCALE)

            // Resizes by BITMAP_SCALE; the filter flag is off, so nearest-neighbour sampling is
            // used.
            val inputBitmap = Bitmap.createScaledBitmap(image, width, height, false)
            // The copy only serves as a destination of the same size and config for the blurred
            // pixels.
            val outputBitmap = Bitmap.createBitmap(inputBitmap)

            val rs = RenderScript.create(context)
            // U8_4 means four 8-bit channels per pixel, which the input and output allocations
            // must match.
            val theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
            val tmpIn = Allocation.createFromBitmap(rs, inputBitmap)
            val tmpOut = Allocation.createFromBitmap(rs, outputBitmap)
            theIntrinsic.setRadius(BLUR_RADIUS)
            theIntrinsic.setInput(tmpIn)
            // forEach writes the blurred result into tmpOut, and copyTo moves it back into
            // outputBitmap, which is returned.
            theIntrinsic.forEach(tmpOut)
            tmpOut.copyTo(outputBitmap)
            return outputBitmap
        }
    }
}
