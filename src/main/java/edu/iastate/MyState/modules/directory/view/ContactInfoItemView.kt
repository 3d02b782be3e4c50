/*
 * A RelativeLayout list row that inflates the contact-info layout, with a primary and a secondary
 * TextView and an optional left icon. Each constructor inflates the layout and caches the children
 * through sharedConstructor. The XML constructor then seeds both texts from ListItemView styleable
 * attributes. The setters dereference the cached views with !!. reset hides the secondary text and
 * icon, and setSecondaryText and setLeftIcon each make their view visible again, so one instance
 * can be cleared and refilled.
 */
package edu.iastate.MyState.modules.directory.view

import android.content.Context
import android.graphics.PorterDuff
import android.os.Build
import android.text.Spanned
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import edu.iastate.MyState.R

class ContactInfoItemView : RelativeLayout {
    var root: View? = null
    var secondaryText: TextView? = null
    var primaryText: TextView? = null
    var leftIcon: ImageView? = null
    var itemLayoutWrapper: LinearLayout? = null

    /**
     * Passing false swaps the wrapper background for the surface colour; the other constructors
     * pass true.
     */
    constructor(context: Context, clickable: Boolean) : super(context) {
        sharedConstructor(context, clickable)
    }

    constructor(context: Context) : super(context) {
        sharedConstructor(context, true)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        sharedConstructor(context, true)
        val a = context.obtainStyledAttributes(
            attrs, R.styleable.ListItemView
        )
        val N = a.indexCount
        // The loop runs only over attributes actually set in XML, and getIndex maps each position
        // to its styleable index.
        for (i in 0 until N) {
            val index = a.getIndex(i)
            // 4: primary text attribute, 8: secondary text attribute
            when (index) {
                4 -> setPrimaryText(
                    a.getString(
                        index
                    )
                )
                8 -> setSecondaryText(
                    a.getString(
                        index
                    )
                )
            }
        }
        // The array is recycled only after both texts have been copied out of it.
        a.recycle()
    }

    private fun sharedConstructor(context: Context, clickable: Boolean) {
        root = LayoutInflater.from(context).inflate(R.layout.view_contact_info_item, this)
        if (root != null) {
            itemLayoutWrapper = root!!.findViewById<LinearLayout>(R.id.list_item_layout_wrapper)
            // The null check lets a layout without the wrapper id still inflate, but
            // setItemBackgroundColor would then throw.
            if (itemLayoutWrapper != null) {
                if (!clickable) {
                    itemLayoutWrapper!!.setBackgroundResource(R.color.colorSurface)
                }
            }
            primaryText = root!!.findViewById<TextView>(R.id.primary)
            secondaryText = root!!.findViewById<TextView>(R.id.secondary)
            leftIcon = root!!.findViewById<ImageView>(R.id.list_item_icon)
        }
    }

    fun setPrimaryText(name: String?) {
        primaryText!!.text = name
    }

    /**
     * Assigning a Spanned keeps its styling spans, which setPrimaryText's plain String cannot
     * carry.
     */
    fun setPrimaryTextWithSpannable(spannable: Spanned?) {
        primaryText!!.text = spannable
    }

    /**
     * Reads back whatever the primary TextView shows, spans dropped.
     */
    val itemName: String
        get() = primaryText!!.text.toString()


    fun setItemBackgroundColor(color: Int) {
        itemLayoutWrapper!!.setBackgroundColor(color)
    }

    fun setLeftIcon(resource: Int) {
        // From API 21 the drawable is resolved against the current theme; older devices use the
        // theme-less overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            leftIcon!!.setImageDrawable(context.resources.getDrawable(resource, context.theme))
        } else {
            leftIcon!!.setImageDrawable(context.resources.getDrawable(resource))
        }
        leftIcon!!.visibility = VISIBLE
    }

    fun setLeftIconPadding(padding: Int) {
        // Left padding stays 0 and right is fixed at 8dp, while top and bottom follow the
        // argument; for example padding 4 at density 2.0 gives 8px top and bottom and 16px right.
        leftIcon!!.setPadding(0, pxFromDp(padding.toFloat()), pxFromDp(8f), pxFromDp(padding.toFloat()))
    }

    private fun pxFromDp(dp: Float): Int {
        // Rounds to the nearest pixel, so 3dp at density 1.5 is 4.5, which becomes 5px.
        return Math.round(dp * getResources().displayMetrics.density)
    }

    fun reset() {
        secondaryText!!.visibility = GONE
        leftIcon!!.visibility = GONE
    }

    fun setSecondaryText(sub: String?) {
        secondaryText!!.visibility = VISIBLE
        secondaryText!!.text = sub
    }

    /**
     * fillAfter keeps the final frame after the animation ends instead of snapping back to the
     * start state.
     */
    fun fadeInSubItem() {
        val fadeInAnimation: Animation = AnimationUtils.loadAnimation(
            context,
            R.anim.fade_in
        )
        fadeInAnimation.fillAfter = true
        secondaryText!!.startAnimation(fadeInAnimation)
    }

    fun setPrimaryColor(color: Int) {
        // Takes a colour resource id and resolves it, unlike setPrimaryTint, which takes a colour
        // value directly.
        primaryText!!.setTextColor(resources.getColor(color))
    }

    fun setSecondaryColor(color: Int) {
        secondaryText!!.setTextColor(resources.getColor(color))
    }

    fun setPrimaryTint(color: Int) {
        // SRC_IN paints the given colour over the icon's opaque pixels, keeping its shape from the
        // alpha channel.
        leftIcon!!.setColorFilter(color, PorterDuff.Mode.SRC_IN)
    }
}
