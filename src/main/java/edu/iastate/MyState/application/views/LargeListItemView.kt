package edu.iastate.MyState.application.views

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import edu.iastate.MyState.R

/**
 * Custom View for a large list item.
 */
open class LargeListItemView : RelativeLayout {
    var root: View? = null
    var circle: AdaptableCircleView? = null
    var primary: TextView? = null
    var secondary: TextView? = null
    var divider: View? = null
    var rightIcon: ImageView? = null
    var circleText: TextView? = null
    var rightIconContainer: RelativeLayout? = null
    private var customRightIcon: View? = null
    var tertiary: TextView? = null
    var closedView: View? = null
    var openView: View? = null

    var primaryText: String?
        @JvmName("primaryTextProperty") get() = primary?.text?.toString()
        @JvmName("setPrimaryTextProperty") set(value) = setPrimaryText(value)
    var secondaryText: String?
        @JvmName("secondaryTextProperty") get() = secondary?.text?.toString()
        @JvmName("setSecondaryTextProperty") set(value) = setSecondaryText(value)
    var tertiaryText: String?
        @JvmName("tertiaryTextProperty") get() = tertiary?.text?.toString()
        @JvmName("setTertiaryTextProperty") set(value) = setTertiaryText(value)

    /**
     * All three constructors inflate the same layout, so inflation happens regardless of how the
     * view is created.
     */
    constructor (context: Context?) : super(context) {
        sharedConstructor(context)
    }

    constructor (context: Context?, attributeSet: AttributeSet?) : super(context, attributeSet) {
        sharedConstructor(context)
    }

    constructor (context: Context?, attributeSet: AttributeSet?, defStyle: Int) : super(context, attributeSet, defStyle) {
        sharedConstructor(context)
    }

    /**
     * Grabs the inflator for the layout XML and inflates the Views.
     */
    open fun sharedConstructor(context: Context?) {
        // Passing this as the parent attaches the inflated children to this layout, so root is
        // this view itself, not a separate child.
        root = LayoutInflater.from(context).inflate(R.layout.view_list_item_large, this)
        // Every lookup is nullable; the setters below use !! and throw if the layout lacks the
        // matching id.
        primary = root?.findViewById<View>(R.id.primary) as TextView?
        secondary = root?.findViewById<View>(R.id.secondary) as TextView?
        tertiary = root?.findViewById<View>(R.id.tertiary) as TextView?
        circle = root?.findViewById<View>(R.id.circle) as AdaptableCircleView?
        circleText = root?.findViewById<View>(R.id.circle_text) as TextView?
        rightIcon = root?.findViewById<View>(R.id.icon_right) as ImageView?
        rightIconContainer = root?.findViewById<View>(R.id.container_right) as RelativeLayout?
        divider = root?.findViewById(R.id.bottom_divider)
        closedView = root?.findViewById(R.id.closed_view)
        openView = root?.findViewById(R.id.open_view)
    }

    /**
     * Sets the foreground color and percentage of the colored portion of the circle.
     *
     * @param color The color used to fill the colored portion of the circle.
     */
    fun setCircleForegroundColorFull(color: Int) {
        circle?.setForegroundColor(color)
        // A full circle is drawn as 100 percent; the second argument is passed the same way as in
        // setCircleForegroundColorAndFill.
        circle?.setPercentage(100f, 300)
    }

    /**
     * Sets the foreground color and percentage of the colored portion of the circle.
     *
     * @param color The color used to fill the colored portion of the circle.
     * @param percentage The percentage, from 0 to 100, the circle should be filled.
     */
    fun setCircleForegroundColorAndFill(color: Int, percentage: Float) {
        circle?.setForegroundColor(color)
        // The percentage is passed on unchanged, so any clamping to 0..100 is left to the circle
        // view.
        circle?.setPercentage(percentage, 300)
    }

    /**
     * Sets the background color of the circle.
     *
     * @param color The color used to fill the non-colored portion of the circle.
     */
    fun setCircleBackgroundColor(color: Int) {
        // Unlike the text setters, the circle calls use ?. and do nothing when the layout has no
        // circle.
        circle?.setBackgroundColor(color)
    }

    /**
     * Sets the primary text of the list item. This text is shown above the secondary text.
     *
     * @param text The primary text of the list item.
     */
    fun setPrimaryText(text: String?) {
        primary!!.text = text
    }

    /**
     * Sets the secondary text of the list item. This text is shown below the primary text.
     *
     * @param text The secondary text of the list item.
     */
    fun setSecondaryText(text: String?) {
        // A null text is treated like an empty one: the text is cleared and the row collapses with
        // GONE so it takes no space.
        if (text == null) {
            secondary!!.text = ""
            secondary!!.visibility = View.GONE
        } else {
            secondary!!.text = text
            // An empty string also collapses the line, so only non-empty text is ever shown.
            secondary!!.visibility =
                if (text.isEmpty()) View.GONE else View.VISIBLE
        }
    }

    /**
     * Sets the tertiary text of the list item. This text is shown below the secondary text.
     *
     * @param text The tertiary text of the list item.
     */
    fun setTertiaryText(text: String?) {
        // Same rule as the secondary line: null or empty hides the tertiary line with GONE.
        if (text == null) {
            tertiary!!.text = ""
            tertiary!!.visibility = View.GONE
        } else {
            tertiary!!.text = text
            tertiary!!.visibility =
                if (text.isEmpty()) View.GONE else View.VISIBLE
        }
    }

    /**
     * Sets the color of the list item's secondary text.
     *
     * @param color The color of the list item's secondary text.
     */
    fun setSecondaryTextColor(color: Int) {
        secondary!!.setTextColor(color)
    }

    /**
     * Clears the circle's image.
     */
    fun clearImage() {
        circle!!.clearImage()
    }

    /**
     * The custom right view if one is set, otherwise the inbuilt right icon.
     */
    val rightIcon_2: View
        get() = if (customRightIcon != null) customRightIcon!! else rightIcon!!

    /**
     * Sets a click listener on the inbuilt right icon.
     */
    fun setRightListener(listener: OnClickListener?) {
        // Only the inbuilt icon gets the listener; a custom right view set through
        // setRightIcon(view) does not.
        rightIcon!!.setOnClickListener(listener)
    }

    /**
     * Sets the custom right view.
     */
    fun setRightIcon(view: View) {
        // The inbuilt icon is hidden rather than removed so that setRightIcon(resource) can show
        // it again.
        rightIcon!!.visibility = View.GONE
        // Any previous custom view is removed from the container before the new one is added,
        // and only the newest is remembered in customRightIcon.
        if (customRightIcon != null) {
            rightIconContainer!!.removeView(customRightIcon)
        }
        rightIconContainer!!.addView(view.also { customRightIcon = it })
    }

    /**
     * Sets the drawable used for the icon on the right side of the list item.
     *
     * @param resource The drawable used for the icon on the right side of the list item.
     */
    fun setRightIcon(resource: Int) {
        // Remove the custom view if it is set.
        if (customRightIcon != null) {
            // The reference in customRightIcon is kept after removal, so rightIcon_2 keeps
            // returning the detached view and a later call removes it again, which is a no-op.
            rightIconContainer!!.removeView(customRightIcon)
        }

        rightIcon!!.visibility = View.VISIBLE
        rightIcon!!.setImageResource(resource)
    }

    /**
     * Sets the tint of the right icon, if one is set.
     *
     * @param color The color resource to tint the icon with.
     * @param mode The mode to use for the icon.
     */
    fun setRightIconTint(color: Int, mode: PorterDuff.Mode?) {
        // The color is a resource id resolved here, not an ARGB value, unlike the circle color
        // setters.
        rightIcon!!.setColorFilter(resources.getColor(color), mode)
    }

    /**
     * Sets the right icon's visibility.
     *
     * @param visibility The visibility of the right icon.
     */
    fun setRightIconVisibility(visibility: Int) {
        rightIcon!!.visibility = visibility
    }

    /**
     * Sets the divider's visiblity.
     *
     * @param visibility The visibility of the divider.
     */
    fun setDividerVisibility(visibility: Int) {
        divider!!.visibility = visibility
    }
}
