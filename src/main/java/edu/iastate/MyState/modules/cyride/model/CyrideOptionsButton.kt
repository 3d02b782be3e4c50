package edu.iastate.MyState.modules.cyride.model

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import edu.iastate.MyState.R

/**
 * Expects an ImageView at child 0 and a TextView at child 1 of the layout; any other order fails
 * in setColor.
 */
class CyrideOptionsButton// Create a CyrideOptionsButton object, containing an image view as its first child, and a text view as its second. They should be inside a linear layout
// Pass the context in to this object
// Pass the parent object in as the second argument
(
        private val ctx: Context?,
        // Return the linear layout containing the objects in this button
        var layout: LinearLayout
) {

    // If the button is currently selected
    private var isSelected: Boolean = false

    // Setting this always repaints, and a null context throws when the colour is looked up.
    var selected: Boolean
        get() = isSelected
        set(s) { // Select or deselect the button
            isSelected = s
            val color: Int
            if (isSelected) {
                // If this is selected, set all its colors to red
                color = ContextCompat.getColor(ctx!!, R.color.myStateCardinal)
            } else {
                // Otherwise use the menu icon color
                color = ContextCompat.getColor(ctx!!, R.color.menuIconColor)
            }
            setColor(color)
        }

    // Runs after the properties are set, so the button starts deselected and painted with the menu
    // icon colour.
    init {
        this.selected = false
    }

    // Set the color of everything in this button
    fun setColor(color: Int) {
        val image = layout.getChildAt(0) as ImageView
        var drawable = image.background
        // Tints the ImageView's background drawable, not its source image, so the icon needs a
        // background set.
        drawable.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
        drawable = image.background
        drawable.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
        val text = layout.getChildAt(1) as TextView
        text.setTextColor(color)
    }
}
