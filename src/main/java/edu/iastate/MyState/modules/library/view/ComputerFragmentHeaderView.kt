/*
 * Builds a list header whose right side holds a capacity bar drawn with a computer icon filling
 * left to right, in place of the header's right text and icon. Both constructors run the same
 * setup on views inherited from ListHeaderView: they create and style the bar, size it, swap
 * visibility in the right holder, then add the bar.
 */
package edu.iastate.MyState.modules.library.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout

import com.arlib.floatingsearchview.util.Util

import edu.iastate.MyState.R
import edu.iastate.MyState.application.views.ListHeaderView
import edu.iastate.MyState.application.views.MyStateCapacityView

class ComputerFragmentHeaderView : ListHeaderView {
    constructor(context: Context):super(context){
        availabilityBar = MyStateCapacityView(this.context)
        availabilityBar?.fillImg = R.drawable.my_computer_24dp
        availabilityBar?.capacityIndicator = MyStateCapacityView.CAPACITY_STYLE.IMAGE
        availabilityBar?.fillStyle = MyStateCapacityView.FILL_STYLE.LEFTTORIGHT
        // The bar is a fixed 200dp wide and as tall as its parent, with a 4dp left margin only;
        // dpToPx converts each value for the screen density.
        val params =
            LinearLayout.LayoutParams(Util.dpToPx(200), LinearLayout.LayoutParams.MATCH_PARENT);
        params.setMargins(Util.dpToPx(4),Util.dpToPx(0),Util.dpToPx(0),Util.dpToPx(0))
        availabilityBar?.layoutParams  = params
        availabilityBar?.invalidate()

        // The right holder is shown while its own text and icon are hidden, so the bar added next
        // is the only visible content there.
        rightHolder?.visibility = View.VISIBLE
        rightTextViewIcon?.visibility = View.GONE
        rightTextView?.visibility = View.GONE
        rightHolder?.addView(availabilityBar);
        availabilityBar?.gravity = Gravity.CENTER
    }
    /**
     * Repeats the first constructor's setup step for step, so a change to one must be copied to
     * the other.
     */
    constructor(context: Context, attributeSet: AttributeSet?): super(context, attributeSet){
        availabilityBar = MyStateCapacityView(this.context)
        availabilityBar?.fillImg = R.drawable.my_computer_24dp
        availabilityBar?.capacityIndicator = MyStateCapacityView.CAPACITY_STYLE.IMAGE
        availabilityBar?.fillStyle = MyStateCapacityView.FILL_STYLE.LEFTTORIGHT
        val params =
            LinearLayout.LayoutParams(Util.dpToPx(200), LinearLayout.LayoutParams.MATCH_PARENT);
        params.setMargins(Util.dpToPx(4),Util.dpToPx(0),Util.dpToPx(0),Util.dpToPx(0))
        availabilityBar?.layoutParams  = params
        availabilityBar?.invalidate()

        rightHolder?.visibility = View.VISIBLE
        rightTextViewIcon?.visibility = View.GONE
        rightTextView?.visibility = View.GONE
        rightHolder?.addView(availabilityBar);
        availabilityBar?.gravity = Gravity.CENTER
    }

}
