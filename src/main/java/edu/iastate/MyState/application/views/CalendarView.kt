/*
 * Builds its children in code: a header of previous, title and next views above a seven-column
 * GridLayout. drawMonth rebuilds the whole grid from month, selectedDay, primaryColor and
 * eventIndicator, and the setters of the last two call it. Tapping a day or an arrow changes that
 * state and redraws, then gives the listener a clone of the Calendar, so the listener cannot alter
 * the view's own copy.
 */
package edu.iastate.MyState.application.views

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.GridLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import edu.iastate.MyState.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * A month calendar: a header with the month name (tapping its ends moves a month back or on) over
 * a grid of days. Tapping a day selects it and tells the listener; days the EventIndicator marks
 * are underlined.
 */
class CalendarView : LinearLayout {
    interface EventIndicator {
        fun hasEvent(day: Calendar?): Boolean
    }

    interface CalendarViewListener {
        fun onDaySelected(calendar: Calendar?)
        fun onMonthSelected(calendar: Calendar?)
    }

    var primaryColor: Int = Color.BLACK
        set(value) {
            field = value
            drawMonth()
        }
    var eventIndicator: EventIndicator? = null
        set(value) {
            field = value
            drawMonth()
        }
    var calendarViewListener: CalendarViewListener? = null

    /** The month shown, at its first day. */
    val month: Calendar = Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, 1) }
    /**
     * Null until the first tap on a day; only the cell click handler sets it.
     */
    var selectedDay: Calendar? = null
        private set

    private val header = LinearLayout(context)
    private val monthTitle = TextView(context)
    private val grid = GridLayout(context)

    constructor(context: Context) : super(context) { init() }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) { init() }

    /** The height of the header plus one row per week of the month shown, in pixels. */
    val intrinsicHeight: Int
        get() = dpToPx(HEADER_DP) + weeksInMonth() * dpToPx(ROW_DP)

    private fun init() {
        orientation = VERTICAL
        val previous = TextView(context).apply { text = "<"; gravity = Gravity.CENTER }
        val next = TextView(context).apply { text = ">"; gravity = Gravity.CENTER }
        previous.setOnClickListener { changeMonth(-1) }
        next.setOnClickListener { changeMonth(1) }
        monthTitle.gravity = Gravity.CENTER
        monthTitle.setTypeface(null, Typeface.BOLD)
        header.addView(previous, LayoutParams(dpToPx(HEADER_DP), LayoutParams.MATCH_PARENT))
        header.addView(monthTitle, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        header.addView(next, LayoutParams(dpToPx(HEADER_DP), LayoutParams.MATCH_PARENT))
        addView(header, LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(HEADER_DP)))
        grid.columnCount = 7
        addView(grid, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        drawMonth()
    }

    private fun changeMonth(by: Int) {
        // The month always holds day 1, so adding months cannot spill into the following month.
        month.add(Calendar.MONTH, by)
        drawMonth()
        calendarViewListener?.onMonthSelected(month.clone() as Calendar)
    }

    private fun weeksInMonth(): Int {
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so this is the number of blank cells before day
        // 1; a Sunday start gives 0.
        val leading = month.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY
        val days = month.getActualMaximum(Calendar.DAY_OF_MONTH)
        // Ceiling division: 6 leading blanks plus 31 days is 37 cells, and (37 + 6) / 7 gives 6
        // rows.
        return (leading + days + 6) / 7
    }

    private fun drawMonth() {
        // Until init attaches the grid there is nothing to draw into, so calls made that early
        // return without effect.
        if (grid.parent == null) return
        monthTitle.text = SimpleDateFormat("MMMM yyyy", Locale.US).format(month.time)
        monthTitle.setTextColor(primaryColor)
        grid.removeAllViews()
        // Cells are sized from the screen width, not the view's own width, so each one is a
        // seventh of the display.
        val cellWidth = resources.displayMetrics.widthPixels / 7
        repeat(month.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY) {
            grid.addView(TextView(context), GridLayout.LayoutParams().apply { width = cellWidth; height = dpToPx(ROW_DP) })
        }
        for (d in 1..month.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            // Each day gets its own Calendar copy, which the click handler stores and passes on.
            val day = (month.clone() as Calendar).apply { set(Calendar.DAY_OF_MONTH, d) }
            val cell = TextView(context)
            cell.text = d.toString()
            cell.gravity = Gravity.CENTER
            // Selection is matched on year and day of year only, so the time and other fields of
            // selectedDay do not matter.
            val selected = selectedDay?.let { it.get(Calendar.YEAR) == day.get(Calendar.YEAR) &&
                    it.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR) } == true
            if (selected) {
                cell.setBackgroundColor(primaryColor)
                cell.setTextColor(ContextCompat.getColor(context, R.color.colorSurface))
            } else {
                cell.setTextColor(ContextCompat.getColor(context, R.color.textColorPrimary))
            }
            if (eventIndicator?.hasEvent(day) == true) {
                cell.paintFlags = cell.paintFlags or android.graphics.Paint.UNDERLINE_TEXT_FLAG
            }
            cell.setOnClickListener {
                selectedDay = day
                // The grid is rebuilt on every tap, which removes the highlight from the
                // previously selected day.
                drawMonth()
                calendarViewListener?.onDaySelected(day.clone() as Calendar)
            }
            grid.addView(cell, GridLayout.LayoutParams().apply { width = cellWidth; height = dpToPx(ROW_DP) })
        }
    }

    private fun dpToPx(dp: Int): Int =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), resources.displayMetrics).toInt()

    companion object {
        private const val HEADER_DP = 40
        private const val ROW_DP = 40
    }
}
