/*
 * Opens an event's page by tapping a row of the events list, then checks the texts and visibility
 * of its fields and the info item's browser intent. open resets the app through
 * EventsScreens.start before navigating. Rows are therefore numbered as in the listing
 * EventsFragmentTest describes: row 0 is the all-day event and row 1 the lecture.
 */
package edu.iastate.MyState.modules.events

import android.content.Intent
import android.view.View
import android.widget.TextView
import edu.iastate.MyState.ProvidersRunner
import edu.iastate.MyState.R
import edu.iastate.MyState.application.activities.StartPath
import edu.iastate.MyState.modules.events.fragments.EventDescriptionFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** An event's page, opened from its row in the events list. */
@RunWith(ProvidersRunner::class)
class EventDescriptionFragmentTest {
    private fun open(row: Int): View {
        EventsScreens.start()
        val events = EventsScreens.openEvents()
        // The row comes from the adapter's getView and is clicked directly. Polling
        // StartPath.current waits for the page transition to finish.
        EventsScreens.rows(EventsScreens.list(events))[row].performClick()
        var detail: EventDescriptionFragment? = null
        assertTrue("event page shown", StartPath.idleUntil {
            detail = StartPath.current() as? EventDescriptionFragment
            detail?.view != null
        })
        return detail!!.requireView()
    }

    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()

    /**
     * Matches the page's day prefix. Both opened events fall on the current day, so the expected
     * texts follow the clock.
     */
    private val today = SimpleDateFormat("EEE, dd MMM yyyy", Locale.US).format(Date())

    @Test
    fun theEventPageShowsWhenWhereAndWhatAndLinksToTheEvent() {
        val v = open(1)
        // A 3:00 PM start with a 1:30 length shows as a start-end range after the day.
        assertEquals("$today, 3:00 PM - 4:30 PM", text(v, R.id.when_text))
        assertEquals("Engineering Hall 1126", text(v, R.id.where_text))
        assertEquals("Guest talk: robots that learn to walk.", text(v, R.id.desc_text))
        // no cost listed: neither the header nor the text shows
        assertEquals(View.GONE, v.findViewById<View>(R.id.event_cost).visibility)
        assertEquals(View.GONE, v.findViewById<View>(R.id.cost_text).visibility)

        // The toolbar menu is filled after the page appears, so it is polled for the event_info
        // item before use.
        assertTrue("event menu shown", StartPath.idleUntil { EventsScreens.toolbarMenu().findItem(R.id.event_info) != null })
        EventsScreens.toolbarMenu().performIdentifierAction(R.id.event_info, 0)
        // The info item starts a VIEW intent whose data is the event's link, built from its id.
        val browse = shadowOf(StartPath.context as android.app.Application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browse.action)
        assertEquals("http://www.event.campus.example/event/9003", browse.dataString)
    }

    @Test
    fun anAllDayFreeEventSaysSoAndHidesTheCost() {
        val v = open(0)
        // The all-day event shows "All day" in place of a time range.
        assertEquals("$today, All day", text(v, R.id.when_text))
        assertEquals("Memorial Union", text(v, R.id.where_text))
        // a cost of "0" is not shown
        assertEquals(View.GONE, v.findViewById<View>(R.id.cost_text).visibility)
    }
}
