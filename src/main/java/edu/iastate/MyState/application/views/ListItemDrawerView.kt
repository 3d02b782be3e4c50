/*
 * Builds a drawer list row by inflating view_list_item_drawer into itself: a text label with an
 * icon, which implements Checkable so a list can toggle it. Checking drives the look. setChecked
 * stores the flag and assigns isSelected, which runs the overridden setSelected. That swaps
 * visibility between the primary label and a second "primary_selected" label copied from it, and
 * tints the icon white or light gray. Both constructors run sharedConstructor, which must fill the
 * child fields before any setter is called, because the setters dereference them with !!.
 */
package edu.iastate.MyState.application.views

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import edu.iastate.MyState.R

class ListItemDrawerView : LinearLayout, Checkable {

    var root: View? = null
    var content: ConstraintLayout? = null
    var indicator: View? = null
    var indicatorOverlay: View? = null
    var textView: TextView? = null
    var iconImageView: ImageView? = null
    /**
     * Backs isChecked; setChecked keeps it in step with the view's selected state.
     */
    private var checked: Boolean = false

    var attrText: String? = null
    /**
     * Captured at inflation from the primary label's textSize, which is in pixels, not sp.
     */
    var defaultTextSize: Float = 0.toFloat()
    private var ctx: Context? = null

    constructor(context: Context) : super(context) {
        sharedConstructor(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        sharedConstructor(context)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
    }

    private fun sharedConstructor(context: Context) {

        ctx = context

        val layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Makes the row fill the parent's width and wrap its content's height.
        this.layoutParams = layoutParams

        // Inflating with this as the parent attaches the layout's children to this LinearLayout
        // and returns this view, so root refers to the row itself.
        root = LayoutInflater.from(context).inflate(R.layout.view_list_item_drawer, this)
        content = root?.findViewById(R.id.drawer_item_content)
        if (root != null) {
            textView = root!!.findViewById(R.id.primary)
            // The !! throws if the layout has no view with id primary.
            defaultTextSize = textView?.textSize!!
            iconImageView = root!!.findViewById(R.id.list_item_icon)
        }
        checked = false
    }

    fun getContent(): View? {
        return content
    }

    val itemName: String
        get() = textView!!.text.toString()

    fun setItemName(name: String?) {
        textView!!.text = name
    }

    fun setIconImageView(resource: Int) {
        iconImageView!!.setImageResource(resource)
    }

    fun setPrimaryTextColor(color: Int) {
        textView!!.setTextColor(color)
    }

    fun setIconColor(color: Int) {
        iconImageView!!.setColorFilter(color)
    }

    /**
     * Only recolors the label and icon; the row stays clickable and checkable, and a later
     * setSelected call overwrites the icon tint.
     */
    fun setItemAsDisabled() {
        textView!!.setTextColor(ContextCompat.getColor(ctx!!, R.color.textColorPrimaryHighlight))
        iconImageView!!.drawable.setTint(ContextCompat.getColor(ctx!!,
            R.color.textColorPrimaryHighlight))
    }

    override fun setSelected(isSelected: Boolean) {
        super.setSelected(isSelected)

        // Looked up on every call, and its text is copied from the primary label each time, so a
        // name set with setItemName after construction still shows while selected.
        val txSelected = root!!.findViewById<TextView>(R.id.primary_selected)
        txSelected.text = textView!!.text

        if(isSelected) {
            val tint = ContextCompat.getColor(ctx!!, R.color.white)
            txSelected.visibility = View.VISIBLE
            textView!!.visibility = View.GONE
            iconImageView!!.drawable.setTint(tint)
        }
        else {
            val tint = ContextCompat.getColor(ctx!!, R.color.light_gray)
            txSelected.visibility = View.GONE
            textView!!.visibility = View.VISIBLE
            iconImageView!!.drawable.setTint(tint)
        }
    }

    override fun toggle() {
        // Goes through the isChecked property setter, so toggling also updates selection and
        // drawable state via setChecked.
        isChecked = !checked
    }

    override fun setChecked(checked: Boolean) {
        this.checked = checked
        // Assigning isSelected calls the overridden setSelected, which swaps the labels;
        // refreshDrawableState then reapplies any state-based drawables.
        isSelected = checked
        refreshDrawableState()
    }

    override fun isChecked(): Boolean {
        return checked
    }
}
