/*
 * Builds a list row by inflating view_list_item_with_spinner into a RelativeLayout: a primary
 * label, an optional secondary label, a top separator and a spinner. Its setters write straight
 * into those child views. Every constructor first runs sharedConstructor, which inflates the
 * layout and caches the children. The XML constructor then reads the ListItemView styleable
 * attributes and applies text and sizes through the same setters, which is why the children must
 * be cached before that loop. Setters use !! and throw if the matching id is missing from the
 * layout.
 */
package edu.iastate.MyState.application.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.Spanned
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SpinnerAdapter
import android.widget.TextView

import androidx.appcompat.widget.AppCompatSpinner
import androidx.core.content.ContextCompat

import edu.iastate.MyState.R

class ListItemWithSpinnerView : RelativeLayout {

    var root: View? = null

    var itemLayoutWrapper: LinearLayout? = null
    var primaryText: TextView? = null
    var secondaryText: TextView? = null
    var topSeparator: View? = null
    /**
     * Holds no items until setSpinnerAdapter supplies an adapter.
     */
    var spinner: AppCompatSpinner? = null

    /**
     * Passing clickable = false gives the wrapper a flat colorSurface background instead of the
     * one the layout defines.
     */
    constructor(context: Context, clickable: Boolean) : super(context) {
        sharedConstructor(context, clickable)
    }

    /**
     * Views created in code default to the clickable look.
     */
    constructor(context: Context) : super(context) {
        sharedConstructor(context, true)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        sharedConstructor(context, true)

        // The returned TypedArray is released by the recycle call after the loop.
        val array = context.obtainStyledAttributes(attrs, R.styleable.ListItemView)

        val count = array.indexCount
        var attr: Int
        // indexCount covers only the attributes actually set in XML, so each real index is fetched
        // with getIndex rather than looping over every styleable slot.
        for (i in 0 until count) {
            attr = array.getIndex(i)
            // attribute indices within R.styleable.ListItemView
            when (attr) {
                4 -> setPrimaryText(array.getString(attr))
                8 -> setSecondaryText(array.getString(attr))
                // This one attribute sets both label sizes. For example, "16" gives both labels
                // 16f, which the textSize setter treats as sp. If index 10 is also present and
                // processed afterwards, it overrides the secondary size.
                6 -> {
                    // The !! throws on a missing string, and parseInt throws NumberFormatException
                    // on a value like "16sp" that is not a plain integer.
                    setPrimaryTextSize(Integer.parseInt(array.getString(attr)!!))
                    setSecondaryTextSize(Integer.parseInt(array.getString(attr)!!))
                }
                10 -> setSecondaryTextSize(
                    Integer.parseInt(array.getString(attr)!!))
            }
        }

        array.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
    }


    private fun sharedConstructor(context: Context, clickable: Boolean) {
        root = LayoutInflater.from(context).inflate(R.layout.view_list_item_with_spinner, this)

        if (root != null) {
            itemLayoutWrapper = root!!.findViewById(R.id.list_item_layout_wrapper)
            // A null wrapper is skipped here but would make setItemBackgroundColor throw later.
            if (!clickable && itemLayoutWrapper != null) {
                itemLayoutWrapper!!.setBackgroundResource(R.color.colorSurface)
            }
            primaryText = root!!.findViewById(R.id.primary)
            secondaryText = root!!.findViewById(R.id.secondary)
            topSeparator = root!!.findViewById(R.id.item_top_separator)
            spinner = root!!.findViewById(R.id.list_item_spinner)
        }
    }

    fun setSpinnerAdapter(adapter: SpinnerAdapter?) {
        spinner!!.adapter = adapter
    }

    fun setPrimaryText(name: String?) {
        primaryText!!.text = name
    }

    fun setPrimaryTextSize(size: Int) {
        primaryText!!.textSize = size.toFloat()
    }

    fun setPrimaryTextWithSpannable(spannable: Spanned?) {
        primaryText!!.text = spannable
    }

    val itemName: String
        get() = primaryText!!.text.toString()

    fun setItemBackgroundColor(color: Int) {
        itemLayoutWrapper!!.setBackgroundColor(color)
    }

    fun reset() {
        // Hides the secondary label; setSecondaryText makes it visible again.
        secondaryText!!.visibility = View.GONE
    }

    fun setSecondaryText(sub: String?) {
        secondaryText!!.visibility = View.VISIBLE
        // Turning off single-line mode lets long secondary text wrap onto several lines.
        secondaryText!!.isSingleLine = false
        secondaryText!!.text = sub
    }

    fun setSecondaryTextSize(size: Int) {
        secondaryText!!.textSize = size.toFloat()
    }

    fun fadeInSubItem() {
        val fadeIn: Animation = AnimationUtils.loadAnimation(context, R.anim.fade_in)
        // fillAfter keeps the animation's end state applied after it finishes.
        fadeIn.fillAfter = true
        secondaryText!!.startAnimation(fadeIn)
    }

    fun setTopHeaderVisibility(visibility: Int) {
        topSeparator!!.visibility = visibility
    }

    /**
     * Takes a color resource id, resolved through ContextCompat; setItemBackgroundColor instead
     * takes a resolved color int.
     */
    fun setPrimaryColor(color: Int) {
        primaryText!!.setTextColor(ContextCompat.getColor(context, color))
    }

    fun setSecondaryColor(color: Int) {
        secondaryText!!.setTextColor(ContextCompat.getColor(context, color))
    }

    /**
     * Throws if the drawable is null or not a BitmapDrawable. It scales to a fixed 50×50 pixels
     * without filtering, ignoring the aspect ratio.
     */
    private fun resize(image: Drawable?): Drawable? {
        val drawable: BitmapDrawable = image as BitmapDrawable
        val scaledBitmap: Bitmap =
            Bitmap.createScaledBitmap(drawable.bitmap, 50, 50, false)
        return BitmapDrawable(resources, scaledBitmap)
    }

    private fun pxFromDp(dp: Float): Int {
        // Multiplies by the screen density and rounds. For example, 10 dp at density 1.5 gives 15
        // px, and 16 dp at density 2.0 gives 32 px.
        return Math.round(dp * resources.displayMetrics.density)
    }
}
