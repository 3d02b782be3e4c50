/*
 * Shows the details of one Event received through the fragment arguments and lets the user copy it
 * into a calendar on the device. onCreateView reads the event, and onViewCreated fills the when,
 * where, cost and description fields, hiding each header and text pair whose value is blank. The
 * add button asks for both calendar permissions, then shows a popup with a spinner of calendar
 * names. Choosing Yes inserts the event through the calendar content provider once the popup has
 * closed. The event field is state shared by all these steps, and most later methods dereference
 * it with !!.
 */
package edu.iastate.MyState.modules.events.fragments

import android.Manifest
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.CalendarContract
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatSpinner
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity
import com.google.firebase.crashlytics.FirebaseCrashlytics
import edu.iastate.MyState.R
import edu.iastate.MyState.application.activities.main.MyStateActivity
import edu.iastate.MyState.application.activities.popup.MyStatePopup
import edu.iastate.MyState.application.activities.popup.Popup
import edu.iastate.MyState.application.activities.popup.PopupActivity
import edu.iastate.MyState.application.fragments.MyStateFragment
import edu.iastate.MyState.application.views.ListHeaderView
import edu.iastate.MyState.application.views.ScrollView
import edu.iastate.MyState.modules.events.model.Event
import edu.iastate.MyState.util.DataParsingUtil
import io.realm.RealmObject
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class EventDescriptionFragment : MyStateFragment() {

    private lateinit var root: View
    /**
     * Stays null when the fragment has no arguments, and onViewCreated then skips field filling,
     * the button listener and the toolbar setup.
     */
    private var event: Event? = null
    private var calendarId = 0
    private val EVENT_CATEGORY_EVENTS = "Events"
    private val EVENT_SHOW_DETAILS = "Show Event Details"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        root = inflater.inflate(R.layout.activity_events_description, container, false)
        if (arguments != null) {
            // Reads the event from the argument bundle, which must hold eventData.
            val args = EventDescriptionFragmentArgs.fromBundle(requireArguments())
            event = args.eventData
        }
        setParentModule(EVENTS_FRAGMENT)
        // Without this flag onCreateOptionsMenu is never called, and the event_info item would not
        // appear.
        setHasOptionsMenu(true)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Gives an abbreviated weekday, a two-digit day, an abbreviated month name and a
        // four-digit year, always in English whatever the device locale.
        val formatter = SimpleDateFormat("EEE, dd MMM yyyy", Locale.US)
        if (event == null) return

        val whenText = root.findViewById<TextView>(R.id.when_text)
        // A Realm-managed object becomes invalid once it is deleted or its Realm is closed, and
        // reading it then would throw, so the fields keep their layout defaults.
        if (RealmObject.isValid(event) && event != null) {
            whenText.text = formatter.format(event!!.getMStart()) + ", " + event!!.durationString
            // hiding the location header/text if the location isn't listed
            val locHeader = root.findViewById<ListHeaderView>(R.id.event_where)
            val locData = root.findViewById<TextView>(R.id.where_text)
            // Blank means null, empty or whitespace only. Any of these hides both the header and
            // the text.
            if (event!!.getlocation() != null && !event!!.getlocation()?.trim()?.isEmpty()!!) {
                locData.text = event!!.getlocation()
            } else {
                locHeader.visibility = View.GONE
                locData.visibility = View.GONE
            }

            // hiding the cost header/text if the cost isn't listed or if it is 0
            val costHeader = root.findViewById<ListHeaderView>(R.id.event_cost)
            val costData = root.findViewById<TextView>(R.id.cost_text)
            if (event!!.cost != null && !event!!.cost?.trim()?.isEmpty()!!) {
                // The comparison is made on the trimmed string, so "0" and " 0 " both hide the
                // cost. "0.00" or "$0" is still shown.
                if (event!!.cost?.trim() != "0") {
                    costData.text = event!!.cost
                } else {
                    costHeader.visibility = View.GONE
                    costData.visibility = View.GONE
                }
            } else {
                costHeader.visibility = View.GONE
                costData.visibility = View.GONE
            }

            // hiding the description header/text if the description isn't listed
            val descHeader = root.findViewById<ListHeaderView>(R.id.event_desc)
            val descData = root.findViewById<TextView>(R.id.desc_text)
            if (event!!.mDescription != null && !event!!.mDescription?.trim()?.isEmpty()!!) {
                descData.text = event!!.mDescription
            } else {
                descHeader.visibility = View.GONE
                descData.visibility = View.GONE
            }
        }

        root.findViewById<Button>(R.id.events_add_to_cal).setOnClickListener {
            this.showAddToCalAlert()
        }

        if (this.toolbarHelper != null) {
            toolbarHelper!!.setUpTitleBar((root as ViewGroup?)!!)
        }

        val scrollView = root.findViewById<ScrollView>(R.id.scroll_view)
        if (this.toolbarHelper != null) {
            toolbarHelper!!.setContentScrollerForTitleBar(scrollView)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.event_detail_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.event_info) {
            val url = Uri.parse(event!!.mLink)
            startActivity(Intent(Intent.ACTION_VIEW, url))
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The title is applied again on every resume, but only while the Realm object is still valid.
     */
    override fun onResume() {
        super.onResume()
        if (RealmObject.isValid(event)) {
            setTitle(event!!.mTitle!!)
            if (this.toolbarHelper != null) {
                toolbarHelper!!.setTitleBarText(event!!.mTitle!!)
            }
        }
    }

    override fun onStart() {
        super.onStart()
    }

    // gets a Calendar object given a time string and simple date format
    private fun getCalendar(time: String, parseFormat: SimpleDateFormat): Calendar {
        // Starts at the current time, so if parsing fails the returned calendar, and so the event
        // start, is simply the current moment.
        val date: Calendar = Calendar.getInstance()
        try {
            date.time = parseFormat.parse(time)
        } catch (e: ParseException) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        return date
    }

    // parse this event's durations string to construct a duration string in the format
    // used by the content resolver
    private fun getDuration(): String {
        // Builds a duration string from "hrs:mins". For example "2:30" gives "PT2H30M", "0:45"
        // gives "PT45M" and "3:00" gives "PT3H".
        var duration = "PT"
        try {
            // A value with no colon makes parts[1] throw, and a null mDurations throws as well.
            // Both are caught below and fall back to "PT0M".
            val parts: Array<String?> =
                event!!.mDurations!!.split(":".toRegex()).toTypedArray() // hrs:mins
            if (parts[0] != "0") {
                duration += parts[0] + "H"
            }
            if (parts[1] != "00") {
                duration += parts[1] + "M"
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            duration = "PT0M"
        }
        return duration
    }

    private fun showAddToCalAlert() {
        if (supportActivity != null) {
            supportActivity!!.requestPermission(listOf(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR), object : MyStateActivity.PermissionCallback {
                override fun permissionResponse(responses: Map<String, Boolean>) {
                    // Both permissions must be present and true, so a key missing from the map
                    // counts as a denial and shows the failure toast.
                    if (responses.containsKey(Manifest.permission.WRITE_CALENDAR) && responses[Manifest.permission.WRITE_CALENDAR] == true
                        && responses.containsKey(Manifest.permission.READ_CALENDAR) && responses[Manifest.permission.READ_CALENDAR] == true) {
                        // Keys become the spinner entries, and the value stored under the chosen
                        // key is used as the calendar id for the insert.
                        val calendarList: Map<String, Int> = DataParsingUtil.getCalendarList(requireContext())
                        val inflater = LayoutInflater.from(context)
                        val spinnerView: View = inflater.inflate(R.layout.popup_add_to_calendar, null, false)
                        val text: TextView = spinnerView.findViewById(R.id.simple_text)
                        text.text = resources.getString(R.string.event_add_to_cal_text)
                        val spinner: AppCompatSpinner = spinnerView.findViewById(R.id.spinner)

                        // Copies the keys in the map's own iteration order. The selection is later
                        // looked up by name rather than by position, so this order does not matter
                        // for the insert.
                        val calendarNames: Array<String?> = arrayOfNulls<String>(calendarList.size)
                        var i = 0
                        for (key in calendarList.keys) {
                            calendarNames[i] = key
                            i++
                        }

                        val spinnerArrayAdapter = ArrayAdapter<String>(requireContext(), R.layout.layout_standard_spinner_item, calendarNames)
                        spinnerArrayAdapter.setDropDownViewResource(R.layout.popup_simple_text)
                        spinner.adapter = spinnerArrayAdapter

                        // The context must be a FragmentActivity here, or this cast throws.
                        val popup: MyStatePopup = MyStatePopup("Events", spinnerView, context as FragmentActivity)
                        // The close listener is set only inside the Yes handler, so the insert
                        // runs after the popup finishes closing and never runs when No is pressed.
                        popup.setPositiveButton("Yes", View.OnClickListener {
                            popup.setOnPopupCloseListener(object : Popup.OnPopupCloseListener {
                                override fun onClose() {
                                    // An empty calendar list leaves selectedItem null, the lookup
                                    // finds nothing, and no event is added.
                                    calendarList[spinner.selectedItem]?.let { addEventToCalendar(it) }
                                }

                            })
                            popup.closePopup()
                        })

                        popup.setNegativeButton("No", View.OnClickListener { popup.closePopup() })
                        PopupActivity.popup(requireActivity(), popup, true)
                    } else {
                        Toast.makeText(context, resources.getString(R.string.event_add_fail_permissions),
                            Toast.LENGTH_LONG).show()
                    }
                }
                override var expires: Boolean = true
            })
        }
    }

    /**
     * Fills ContentValues with start, duration, title, description, calendar and time zone, and
     * inserts them as one calendar event row.
     */
    fun addEventToCalendar(calendarId: Int) {
        try {
            val context = requireContext()
            val cr = context.contentResolver
            val values = ContentValues()
            // The start comes from mPubDate parsed as "yyyy-MM-dd kk:mm:ss", where kk is a 1 to 24
            // hour. It is parsed in the device's default time zone, which matches EVENT_TIMEZONE
            // below.
            values.put(
                CalendarContract.Events.DTSTART,
                getCalendar(
                    event!!.mPubDate!!,
                    SimpleDateFormat("yyyy-MM-dd kk:mm:ss", Locale.US)
                ).timeInMillis
            )
            // The value is an RFC 5545 style duration from getDuration, such as "PT2H30M", or
            // "PT0M" when the stored value cannot be read.
            values.put(
                CalendarContract.Events.DURATION,
                getDuration()
            )
            values.put(CalendarContract.Events.TITLE, event!!.mTitle)
            values.put(CalendarContract.Events.DESCRIPTION, event!!.mDescription)
            values.put(CalendarContract.Events.CALENDAR_ID, calendarId)

            // The calendar provider requires a time zone on each inserted event, and the device
            // default keeps it in line with how DTSTART was parsed.
            values.put(
                CalendarContract.Events.EVENT_TIMEZONE,
                TimeZone.getDefault().id
            )

            // The write permission is checked again just before the insert. If it has been revoked
            // since the popup appeared, the method returns with no insert and no toast.
            if(ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_CALENDAR)
                != PackageManager.PERMISSION_GRANTED) return

            cr.insert(CalendarContract.Events.CONTENT_URI, values)
            Toast.makeText(context, "Event added to calendar", Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            Toast.makeText(context, "There was an error adding this event to the calendar",
                Toast.LENGTH_LONG)
                .show()
        }
    }
}
