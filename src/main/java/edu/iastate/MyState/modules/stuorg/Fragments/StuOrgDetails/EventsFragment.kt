/*
 * Shows a student organization's current and upcoming events and lets the user open each one in a
 * detail popup or add it to a calendar. onCreateView reads the first stored StuOrgDetailModel from
 * Realm, titles the screen with its name and asks StuOrgDataProvider to load that organization's
 * events. On success the callback copies every EventsModel row into eventsModels, setEventsModels
 * filters out events that ended more than a day ago, and either the RecyclerView with
 * EventsAdapter or a "No Events Listed" message is shown. The adapter reads the shared
 * eventsModels list by position, so that list must be filtered before the adapter is created.
 */
package edu.iastate.MyState.modules.stuorg.Fragments.StuOrgDetails

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.format.DateUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.firebase.crashlytics.FirebaseCrashlytics

import edu.iastate.MyState.R
import edu.iastate.MyState.application.fragments.MyStateFragment
import edu.iastate.MyState.application.model.DataProvider
import edu.iastate.MyState.application.views.ListHeaderView
import edu.iastate.MyState.application.views.ListItemView
import edu.iastate.MyState.modules.stuorg.Models.EventsModel
import edu.iastate.MyState.modules.stuorg.Models.StuOrgDataProvider
import edu.iastate.MyState.modules.stuorg.Models.StuOrgDetailModel

import java.text.DateFormatSymbols
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

class EventsFragment : MyStateFragment() {

    /**
     * Assigned in onCreateView; the callback, the message, and the adapter's inflater all use it,
     * so they must not run before that assignment.
     */
    private lateinit var rootView: View
    lateinit var stuOrgDataProvider: StuOrgDataProvider
    /**
     * Stays null until onSuccess fills it; the adapter dereferences it with !! and is only
     * attached after it has been set and filtered.
     */
    var eventsModels: ArrayList<EventsModel>? = null
    /**
     * onCreateOptionsMenu and onResume dereference this with !!, so they rely on onCreateView
     * having found a row.
     */
    private var stuOrgDetailModel: StuOrgDetailModel? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        stuOrgDataProvider = StuOrgDataProvider.getInstance(requireContext())
        rootView = inflater.inflate(R.layout.fragment_stuorg_events, container, false)

        // findFirst has no filter, so whichever detail row Realm returns first decides which
        // organization this screen shows.
        stuOrgDetailModel = realm.where(StuOrgDetailModel::class.java).findFirst()
        setTitle(stuOrgDetailModel!!.name!!)

        // The organization's id is passed as a string, and the results come back through the
        // callback, not as a return value, so the views are filled in later from onSuccess.
        stuOrgDataProvider.loadStuOrgEvents(requireContext(), handleCallbacks(), stuOrgDetailModel!!.id.toString())
        return rootView
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // The title is applied again at menu creation and on resume as well as in onCreateView, so
        // each of these lifecycle points shows the organization's name.
        setTitle(stuOrgDetailModel!!.name!!)
    }

    override fun onResume() {
        super.onResume()
        setTitle(stuOrgDetailModel!!.name!!)
    }

    private fun handleCallbacks(): DataProvider.Callback {
        return object : DataProvider.Callback {
            override fun onSuccess() {
                // The Realm results are copied into a plain ArrayList so setEventsModels can swap
                // in a filtered list without touching the query results.
                eventsModels = ArrayList(realm.where(EventsModel::class.java).findAll())
                setEventsModels()
                // The size is checked after filtering, so an organization whose events have all
                // ended gets the message instead of an empty list.
                if (eventsModels!!.size > 0)
                    setUpAdapter()
                else
                    noEventsMessage()
            }

            override fun onError() {
                // On failure only a toast appears; neither the list nor the no-events message is
                // made visible.
                Toast.makeText(rootView.context, "Error retrieving data. Click refresh to try again.", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun noEventsMessage() {
        val message = rootView.findViewById<TextView>(R.id.stuorg_no_events_listed)
        message.visibility = View.VISIBLE
        message.text = "No Events Listed"
    }

    private fun setUpAdapter() {
        val recyclerView = rootView.findViewById<RecyclerView>(R.id.stuorg_rv_events)
        recyclerView.visibility = View.VISIBLE
        recyclerView.layoutManager = LinearLayoutManager(rootView.context)
        recyclerView.adapter = EventsAdapter()
    }

    private fun setEventsModels() {
        val newList = arrayListOf<EventsModel>()
        // The pattern expects end dates in "yyyy-MM-dd HH:mm:ss" form; the adapter parses with the
        // same pattern.
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)

        // cal is reused for each event, while today is read once before the loop, so every event
        // is compared against the same moment.
        val cal = Calendar.getInstance()
        val today = Calendar.getInstance()

        for (i in 0 until eventsModels!!.size) {
            // A ParseException drops only the event with the bad date; the later events are
            // still checked.
            try {
                // For example, an event that ended 23 hours ago has an end plus one day that is
                // still one hour ahead of now, so it is kept; one that ended 25 hours ago is
                // dropped.
                cal.time = sdf.parse(eventsModels!![i].endDate)
                // Keep events that ended less than a day ago
                if (today.timeInMillis < cal.timeInMillis + DateUtils.DAY_IN_MILLIS) {
                    newList.add(eventsModels!![i])
                }
            } catch (e: ParseException) {
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }

        // Replaces the shared list, so positions used by the adapter refer to the filtered events
        // only.
        eventsModels = newList
    }

    /**
     * The adapter is an inner class, so it reads the fragment's eventsModels and rootView directly
     * and can call startActivity.
     */
    inner class EventsAdapter : RecyclerView.Adapter<EventsAdapter.ViewHolder>() {

        private val mInflater: LayoutInflater = LayoutInflater.from(rootView.context)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            // Each row uses one layout that holds both a date header and a list item; ViewHolder
            // looks both up.
            val view = mInflater.inflate(R.layout.view_list_header_and_item, parent, false)
            return ViewHolder(view)
        }

        /**
         * A ParseException on either date skips everything after it, including the click listener,
         * so that row keeps whatever its views held before.
         */
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            try {
                var date1: String? = null
                var date2: String? = null
                var part1Message: String
                val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                val cal1 = Calendar.getInstance()
                val cal2 = Calendar.getInstance()

                cal1.time = sdf.parse(eventsModels!![position].startDate)
                cal2.time = sdf.parse(eventsModels!![position].endDate)

                val months: Array<String> = DateFormatSymbols().months
                // The month name comes from DateFormatSymbols in the default locale, followed by
                // day of month and year.
                date1 = months[cal1.get(Calendar.MONTH)] + " " + cal1.get(Calendar.DAY_OF_MONTH) + ", " + cal1.get(Calendar.YEAR)
                // Calendar.DATE is the day of the month, so the "to" range is added only when the
                // start and end days of the month differ.
                if (cal1.get(Calendar.DATE) != cal2.get(Calendar.DATE)) {
                    date1 += " to " + months[cal2.get(Calendar.MONTH)] + " " + cal2.get(Calendar.DAY_OF_MONTH) + ", " + cal2.get(Calendar.YEAR)
                }
                part1Message = date1

                holder.dateHeader.setText(part1Message)
                // Calendar.HOUR is the 12-hour field and AM_PM supplies the suffix; for example,
                // 14:30 gives "2:30 PM" and 9:00 gives "9:00 AM".
                date1 = cal1.get(Calendar.HOUR).toString() + ":"
                date1 += if (cal1.get(Calendar.MINUTE) == 0) "00 " else cal1.get(Calendar.MINUTE).toString() + " "
                date1 += if (cal1.get(Calendar.AM_PM) == Calendar.AM) "AM" else "PM"

                date2 = cal2.get(Calendar.HOUR).toString() + ":"
                date2 += if (cal2.get(Calendar.MINUTE) != 0) cal2.get(Calendar.MINUTE).toString() + " " else "00 "
                date2 += if (cal2.get(Calendar.AM_PM) != Calendar.AM) "PM" else "AM"

                // leftObject is the label that ViewHolder's init added with LeftEnums.LABEL, which
                // is why it can be cast to TextView.
                var listItem = holder.liv
                (listItem.leftObject as TextView).text = "Start:\n$date1\nEnd:\n$date2"

                listItem.setPrimaryText(eventsModels!![position].title)
                // Html.fromHtml(...).toString() strips the summary's markup so the row shows plain
                // text.
                listItem.setSecondaryText("" + Html.fromHtml(eventsModels!![position].summary).toString())

                //set up the next view
                holder.itemView.setOnClickListener { v ->
                    val viewGroup = v.parent as ViewGroup
                    // The detail layout is inflated using the RecyclerView's context but not
                    // attached; the popup hosts it.
                    val layout =
                        LayoutInflater.from(viewGroup.context).inflate(R.layout.stuorg_event_details, viewGroup, false)
                    //Set up the data to go into the detailed view
                    val location = setEventViews(layout, eventsModels!![position])

                    // The last argument makes the popup focusable, so it takes input while it
                    // covers the list.
                    val popupWindow = PopupWindow(
                        layout,  // Width of popup window
                        ViewGroup.LayoutParams.MATCH_PARENT,  // Window height
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        true
                    )
                    popupWindow.animationStyle = R.style.SlideInRight
                    popupWindow.showAtLocation(viewGroup, Gravity.CENTER, 0, 0)

                    //Set up the back button for the popup window
                    val back = layout.findViewById<View>(R.id.back_press) as ImageButton
                    back.setOnClickListener { popupWindow.dismiss() }

                    //Both the button and the calendar icon add the event to the calendar
                    val addToCal = layout.findViewById<Button>(R.id.add_to_cal)
                    val otherCal = layout.findViewById<ImageView>(R.id.calendar)

                    // Both listeners build the same ACTION_EDIT intent with the calendar event
                    // MIME type. The cal1 and cal2 values captured from this bind call give the
                    // begin and end times in milliseconds.
                    otherCal.setOnClickListener {
                        val intent = Intent(Intent.ACTION_EDIT)
                        intent.type = "vnd.android.cursor.item/event"
                        intent.putExtra("title", eventsModels!![position].title)
                        intent.putExtra("beginTime", cal1.timeInMillis)
                        intent.putExtra("endTime", cal2.timeInMillis)
                        intent.putExtra("description", eventsModels!![position].description)
                        intent.putExtra("eventLocation", location)
                        startActivity(intent)
                    }
                    addToCal.setOnClickListener {
                        val intent = Intent(Intent.ACTION_EDIT)
                        intent.type = "vnd.android.cursor.item/event"
                        intent.putExtra("title", eventsModels!![position].title)
                        intent.putExtra("beginTime", cal1.timeInMillis)
                        intent.putExtra("endTime", cal2.timeInMillis)
                        intent.putExtra("description", eventsModels!![position].description)
                        intent.putExtra("eventLocation", location)
                        startActivity(intent)
                    }
                }

            } catch (e: ParseException) {
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }

        /**
         * Fills every field of the detail popup and returns the space-joined address. When all
         * address parts are empty, it returns an empty string.
         */
        fun setEventViews(layout: View, eventsModel: EventsModel): String {
            val title = layout.findViewById<View>(R.id.stuorg_event_title) as TextView
            val date1 = layout.findViewById<View>(R.id.stuorg_event_date1) as TextView
            val date2 = layout.findViewById<View>(R.id.stuorg_event_date2) as TextView
            val location = layout.findViewById<View>(R.id.stuorg_event_location) as TextView
            val cost = layout.findViewById<View>(R.id.stuorg_event_cost) as TextView
            val summary = layout.findViewById<View>(R.id.stuorg_event_summary) as TextView
            val description = layout.findViewById<View>(R.id.stuorg_event_description) as TextView

            title.text = eventsModel.title
            title.textSize = 20f
            // Each field gets a bold heading and a line break, and its value is appended after it
            // further down.
            date1.text = Html.fromHtml("<b>Starts</b><br>")
            date2.text = Html.fromHtml("<b>Ends</b><br>")
            location.text = Html.fromHtml("<b>Location</b><br>")
            cost.text = Html.fromHtml("<b>Cost</b><br>")
            summary.text = Html.fromHtml("<b>Summary</b><br>")
            description.text = Html.fromHtml("<b>Description</b><br>")

            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
            val cal1 = Calendar.getInstance()
            val cal2 = Calendar.getInstance()
            val months: Array<String> = DateFormatSymbols().months

            var time1 = ""
            var time2 = ""

            try {
                // substring(0, 19) keeps exactly the length of the "yyyy-MM-dd HH:mm:ss" pattern,
                // dropping anything after the seconds.
                cal1.time = sdf.parse(eventsModel.startDate!!.substring(0, 19))
                cal2.time = sdf.parse(eventsModel.endDate!!.substring(0, 19))
                time1 = cal1.get(Calendar.HOUR).toString() + ":"
                time1 += if (cal1.get(Calendar.MINUTE) == 0) "00 " else cal1.get(Calendar.MINUTE).toString() + " "
                time1 += if (cal1.get(Calendar.AM_PM) == Calendar.AM) "AM" else "PM"

                time2 = cal2.get(Calendar.HOUR).toString() + ":"
                time2 += if (cal2.get(Calendar.MINUTE) != 0) cal2.get(Calendar.MINUTE).toString() + " " else "00 "
                time2 += if (cal2.get(Calendar.AM_PM) == Calendar.AM) "AM" else "PM"

            } catch (e: ParseException) {
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
            }

            // An empty start date shows "N/A"; otherwise the date shows as "Month day, year -
            // time".
            date1.append(
                if (eventsModel.startDate.equals(""))
                    "N/A"
                else months[cal1.get(Calendar.MONTH)] + " " + cal1.get(Calendar.DAY_OF_MONTH) + ", " +
                        cal1.get(Calendar.YEAR) + " - " + time1
            )
            date2.append(
                if (eventsModel.endDate.equals(""))
                    "N/A"
                else months[cal2.get(Calendar.MONTH)] + " " + cal2.get(Calendar.DAY_OF_MONTH) + ", " +
                        cal2.get(Calendar.YEAR) + " - " + time2
            )
            val address: String
            // "N/A" appears only when all seven address parts equal the empty string; otherwise
            // all seven are joined.
            if (eventsModel.address1.equals("") &&
                eventsModel.address2.equals("") &&
                eventsModel.building.equals("") &&
                eventsModel.room.equals("") &&
                eventsModel.city.equals("") &&
                eventsModel.state.equals("") &&
                eventsModel.zip.equals("")
            ) {
                location.append("N/A")

                address = ""
            } else {
                // The parts are joined with single spaces even when some are empty, so missing
                // parts leave extra spaces in the text.
                address = eventsModel.address1 + " " + eventsModel.address2 + " " + eventsModel.building + " " +
                        eventsModel.room + " " + eventsModel.city + " " + eventsModel.state + " " + eventsModel.zip

                location.append(address)
            }
            cost.append(if (eventsModel.cost.equals("")) "N/A" else eventsModel.cost)
            // The summary and description are rendered as HTML here, while the list row shows the
            // summary as plain text.
            summary.append(if (eventsModel.summary.equals("")) "N/A" else Html.fromHtml(eventsModel.summary))
            description.append(if (eventsModel.description.equals("")) "N/A" else Html.fromHtml(eventsModel.description))

            return address
        }

        override fun getItemCount(): Int {
            // Counts the filtered list, matching the positions that onBindViewHolder indexes.
            return eventsModels!!.size
        }

        /**
         * Binds the header and item views once per holder; adding the label on the left here is
         * what lets onBindViewHolder cast leftObject to TextView.
         */
        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var liv: ListItemView
            var dateHeader: ListHeaderView

            init {
                dateHeader = itemView.findViewById(R.id.list_header)
                liv = itemView.findViewById(R.id.list_item)
                liv.setLayoutHeight(80)
                liv.addLeftObject(ListItemView.LeftEnums.LABEL)
            }
        }
    }
}
