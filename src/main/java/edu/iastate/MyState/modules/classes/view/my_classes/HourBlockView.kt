/*
 * One hour row of the schedule's time column, showing a 12-hour label with AM or PM above a
 * separator. The hour comes from the constructor string or from the hourString XML attribute.
 * hideDivider and hideTime adjust the row after creation. setHeight only works once the row sits
 * inside a LinearLayout.
 */
package edu.iastate.MyState.modules.classes.view.my_classes

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import edu.iastate.MyState.R

class HourBlockView : RelativeLayout {
    var root: View? = null

    constructor(context: Context, hourString: String?) : super(context) {
        sharedConstructor(context)
        setHour(hourString)
    }

    constructor(context: Context, attr: AttributeSet?, defStyle: Int) : super(context, attr, defStyle) {
        sharedConstructor(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        sharedConstructor(context)

        // Only hourString is read. If it is absent, setHour never runs and the label keeps its
        // layout default.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.HourBlockView)
        val indexCount = typedArray.indexCount

        for (i in 0..<indexCount) {
            val attr = typedArray.getIndex(i)
            // the first styleable attribute holds the hour
            if (attr == R.styleable.HourBlockView_hourString) {
                setHour(typedArray.getString(attr))
            }
        }

        typedArray.recycle()
    }

    fun setHeight(pixelHeight: Int) {
        // The cast fails while the view is unattached or when its parent is not a LinearLayout.
        val params = layoutParams as LinearLayout.LayoutParams
        params.height = pixelHeight
        layoutParams = params
    }

    private fun sharedConstructor(context: Context) {
        val li = LayoutInflater.from(context)
        root = li.inflate(R.layout.view_hour, this, true)
        // Not clickable, so the row does not consume taps.
        setClickable(false)
    }

    fun setHour(hour: String?) {
        // A null or non-numeric string throws. "13" becomes "1 PM", "0" becomes "12 AM" and "12"
        // becomes "12 PM".
        var hour = hour!!.toInt()
        val s = if ((hour) > 11) "PM" else "AM"
        hour = hour % 12
        if (hour == 0) {
            hour = 12
        }

        val root = root
        val hourTxt = root!!.findViewById<TextView>(R.id.hour_text)
        hourTxt.setVisibility(VISIBLE)

        hourTxt.setText(hour.toString() + " " + s)
    }

    fun hideDivider() {
        // INVISIBLE keeps the separator's space, so the row height does not change.
        root!!.findViewById<FrameLayout>(R.id.hour_separator).setVisibility(INVISIBLE)
    }

    fun hideTime() {
        val root = root

        val hourTxt = root!!.findViewById<TextView>(R.id.hour_text)
        // The label is hidden and then removed from the wrapper, so later lookups of hour_text in
        // this row find nothing.
        hourTxt.setVisibility(GONE)

        root.findViewById<RelativeLayout>(R.id.hour_wrapper).removeView(hourTxt)
    }
}
