/*
 * Shows one day's bus departure times in a sticky-header list, grouped into Morning, Afternoon and
 * Past-midnight sections, or a "not found" message when there are none. Callers push times with
 * setRouteTimes or clear them with setNoRouteTimes, and updateListView rebuilds a fresh
 * DayScheduleAdapter whenever both a day name and a non-empty list are present. Because
 * updateListView also runs from onCreateView and onResume, times set before the view exists are
 * shown once it is inflated. The adapter sorts the incoming "H:mm" strings in place, parses each
 * into a UTC Date and reformats it as "h:mm a" for display.
 */
package edu.iastate.MyState.modules.cyride.fragments

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.app.ActionBar

import com.google.firebase.crashlytics.FirebaseCrashlytics

import edu.iastate.MyState.R
import edu.iastate.MyState.application.fragments.MyStateFragment
import edu.iastate.MyState.application.views.MyStateStickyHeaderListView

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter

class RouteScheduleListFragment : MyStateFragment() {
    private var rootView: View? = null
    private var listView: MyStateStickyHeaderListView? = null
    private var times: List<String>? = null
    private var dayName: String? = null
    private lateinit var adapter: DayScheduleAdapter
    private var noScheduleFound: TextView? = null
    /**
     * Stores the times first; if the list view is not inflated yet, onCreateView shows them later.
     */
    fun setRouteTimes(times: List<String>?, dayName: String) {
        this.times = times
        this.dayName = dayName
        if (listView != null) {
            updateListView()
        }
    }

    /**
     * Clearing the times makes updateListView take its empty branch and show the "not found"
     * message.
     */
    fun setNoRouteTimes() {
        times = null
        updateListView()
    }

    override fun getTitle(): String = ""

    /**
     * The times list is sorted in place, so the caller's list is reordered too. timesFormatted
     * holds only the times that parsed, and getCount reads from it.
     */
    inner class DayScheduleAdapter(var times: List<String>?) : BaseAdapter(), StickyListHeadersAdapter {
        private val finalFormat: SimpleDateFormat
        private val ampmFormat: SimpleDateFormat
        var timesFormatted: MutableList<String> = ArrayList()
        var timesAsDates: MutableList<Date> = ArrayList()
        var paddingMed = 0
        var paddingLarge = 0
        var paddingXXLarge = 0
        override fun getHeaderView(position: Int, convertView: View?, parent: ViewGroup): View {
            var convertView = convertView
            // Reuses the recycled header view when there is one, so styling is applied again on
            // every call.
            val textView = if (convertView != null) convertView as TextView? else TextView(context)
            convertView = textView
            convertView!!.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            convertView.setPadding(8, 16, 8, 16)
            convertView.setBackgroundColor(resources.getColor(R.color.black))
            convertView.setTextColor(resources.getColor(R.color.white))
            convertView.setTypeface(Typeface.DEFAULT_BOLD)
            // Maps the section id from getHeaderId to its label: 0 is Morning, 1 is Afternoon and
            // 2 is Past-midnight.
            if (getHeaderId(position) == 0.toLong()) {
                convertView.text = "Morning"
            }
            if (getHeaderId(position) == 1.toLong()) {
                convertView.text = "Afternoon"
            }
            if (getHeaderId(position) == 2.toLong()) {
                convertView.text = "Past-midnight"
            }
            return convertView
        }

        /**
         * Buckets a time by its raw hour. Hours 24 and above wrap, so "25:10" becomes hour 1.
         * Hours 0 to 5 give 2, 6 to 11 give 0, and 12 to 23 give 1. For example, "5:59" is
         * Past-midnight and "12:00" is Afternoon.
         */
        override fun getHeaderId(position: Int): Long {
            val date = timesAsDates[position]
            val time = times!![position].split(":".toRegex()).toTypedArray()
            var hour = time[0].toInt()
            if (hour >= 24) {
                hour -= 24
            }
            return if (hour <= 5 && hour >= 0) {
                2
            } else if (hour < 12 && hour > 5) {
                0
            } else {
                1
            }
        }

        override fun getCount(): Int {
            return timesFormatted.size
        }

        override fun getItem(position: Int): Any {
            return timesFormatted[position]
        }

        override fun getItemId(position: Int): Long {
            // The id comes from the formatted text, so two identical times share one id.
            return getItem(position).hashCode().toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var convertView = convertView
            // The padding dimensions are read from the parent's resources on every bind.
            paddingMed = parent.resources.getDimension(R.dimen.padding_medium).toInt()
            paddingLarge = parent.resources.getDimension(R.dimen.padding_large).toInt()
            paddingXXLarge = parent.resources.getDimension(R.dimen.padding_xlarge).toInt()
            val textView = if (convertView != null) convertView as TextView? else TextView(context)
            convertView = textView
            convertView!!.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            convertView.setPadding(paddingMed, paddingLarge, paddingMed, paddingLarge)
            convertView.text = timesFormatted[position]
            return convertView
        }

        init {
            finalFormat = SimpleDateFormat("H:mm", Locale.US)
            ampmFormat = SimpleDateFormat("h:mm a", Locale.US)
            ampmFormat.timeZone = TimeZone.getTimeZone("UTC")
            finalFormat.timeZone = TimeZone.getTimeZone("UTC")
            // Order by hour and minute joined into one number
            Collections.sort(this.times) { s1, s2 ->
                val s1Split = s1!!.split(":".toRegex()).toTypedArray()
                val s2Split = s2!!.split(":".toRegex()).toTypedArray()
                // Joins the hour and minute digits before comparing them. For example, "9:05"
                // gives 905, "13:40" gives 1340 and "25:10" gives 2510, so after-midnight runs
                // sort after 23:59.
                if (Integer.parseInt(s1Split[0] + s1Split[1]) < Integer.parseInt(s2Split[0] + s2Split[1])) {
                    return@sort -1
                } else if (Integer.parseInt(s1Split[0] + s1Split[1]) == Integer.parseInt(s2Split[0] + s2Split[1])) {
                    return@sort 0
                }
                1
            }
            for (time in times!!) {
                try {
                    // SimpleDateFormat is lenient by default, so "25:10" rolls over into the next
                    // UTC day and is displayed as "1:10 AM".
                    val date = finalFormat.parse(time)
                    timesAsDates.add(date)
                    timesFormatted.add(ampmFormat.format(date))
                } catch (e: ParseException) {
                    e.printStackTrace()
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_cyride_route_schedule_list, container, false)
        listView = rootView?.findViewById<MyStateStickyHeaderListView>(R.id.list_view_cyride_route_schedule)
        noScheduleFound = rootView?.findViewById(R.id.bus_times_not_found)
        updateListView()
        return rootView
    }

    /**
     * Rebuilds the adapter each time the fragment returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        updateListView()
    }

    fun updateListView() {
        if (dayName != null && times != null) {
            // An empty list skips this block and falls through to the "not found" branch below.
            if (times!!.size > 0) {
                adapter = DayScheduleAdapter(times!!)
                if (listView != null) {
                    listView!!.visibility = View.VISIBLE
                    listView!!.adapter = adapter
                    noScheduleFound?.visibility = View.GONE
                }
            }
        }
        // Both a null list and an empty one show the message, which names the current day.
        if (times == null || times!!.size == 0) {
            if (noScheduleFound != null) {
                noScheduleFound!!.text = "Bus times not found for $dayName"
                listView!!.visibility = View.GONE
                noScheduleFound!!.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Turns on back navigation, sets CYRIDE_FRAGMENT as the parent module and clears the action
     * bar subtitle.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        enableBackButtonForDeepestLevelFragment()
        setParentModule(CYRIDE_FRAGMENT)
        val actionBar: ActionBar? = supportActionBar
        actionBar?.subtitle = ""
    }
}
