/*
 * Compound date row that inflates its layout into itself and keeps references to a list header,
 * three date text views and a selection circle. Setting `date` splits one formatted string into
 * the three texts. The header name and color go to the list header, and selection toggles the
 * circle.
 */
package edu.iastate.MyState.modules.events.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import edu.iastate.MyState.R
import edu.iastate.MyState.application.views.AdaptableCircleView
import edu.iastate.MyState.application.views.ListHeaderView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DateItem(context: Context) : RelativeLayout(context) {
  private lateinit var view: RelativeLayout
  private var dayNameView: TextView? = null
  private var dayNumberView: TextView? = null
  private var monthView: TextView? = null
  var listHeaderView: ListHeaderView? = null
    private set
  private var circle: AdaptableCircleView? = null

  init {
    setup(context)
  }

  /**
   * Inflating with this view as root attaches the layout to it, so the returned view is this item
   * itself. The lookups run once, from init.
   */
  private fun setup(context: Context) {
    val view = LayoutInflater.from(context).inflate(R.layout.view_date_item, this)
    this.view = view as RelativeLayout
    listHeaderView = view.findViewById<View>(R.id.event_date_header) as ListHeaderView?
    dayNameView = view.findViewById(R.id.event_day_name)
    dayNumberView = view.findViewById(R.id.event_day_number)
    monthView = view.findViewById(R.id.event_month)
    circle = view.findViewById(R.id.event_date_circle)
  }

  /**
   * Must be non-null because the setter uses !!. With Locale.US a date formats as, for example,
   * "Tue 05 Mar", which splits on spaces into Tue, 05 and Mar; dd keeps the leading zero.
   */
  var date: Date? = null
    set(date) {
      field = date
      val dateFormat = SimpleDateFormat("ccc dd MMM", Locale.US)
      val dateString = dateFormat.format(date!!)
      val dateParts = dateString.split(" ").toTypedArray()
      setDayName(dateParts[0])
      setDayNumber(dateParts[1])
      setMonth(dateParts[2])
    }

  fun setHeaderName(name: String?) {
    listHeaderView!!.setHeaderName(name)
  }

  /**
   * Only the list header is colored, not this layout.
   */
  override fun setBackgroundColor(color: Int) {
    listHeaderView!!.setBackgroundColor(color)
  }

  private fun setDayName(name: String) {
    dayNameView!!.text = name
  }

  private fun setDayNumber(number: String) {
    dayNumberView!!.text = number
  }

  private fun setMonth(str: String) {
    monthView!!.text = str
  }

  val dayName: String
    get() = dayNameView!!.text.toString()

  val dayNumber: String
    get() = dayNumberView!!.text.toString()

  val month: String
    get() = monthView!!.text.toString()

  /**
   * INVISIBLE keeps the circle's space, so the row does not shift when selection changes.
   */
  override fun setSelected(isSelected: Boolean) {
    if (isSelected) {
      requestFocus()
      circle!!.visibility = VISIBLE
    } else {
      circle!!.visibility = INVISIBLE
    }
  }

}
