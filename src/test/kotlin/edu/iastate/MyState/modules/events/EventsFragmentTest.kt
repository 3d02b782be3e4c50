package edu.iastate.MyState.modules.events

import android.view.KeyEvent
import android.view.View
import android.widget.GridLayout
import android.widget.LinearLayout
import android.widget.TextView
import edu.iastate.MyState.ProvidersRunner
import edu.iastate.MyState.R
import edu.iastate.MyState.application.activities.StartPath
import edu.iastate.MyState.application.views.CalendarView
import edu.iastate.MyState.modules.events.view.DateItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import se.emilsjolander.stickylistheaders.WrapperView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The events list as the drawer reaches it, on the stand-in server's calendar (data/events): from today
 * on, Career Week Kickoff (all day) and Robotics Lecture (3:00-4:30 PM) today, Volleyball tomorrow,
 * Lunchtime Gallery Talk in 3 days, Spring Service Day in 9 and Thesis Defense Workshop in 20.
 */
@RunWith(ProvidersRunner::class)
class EventsFragmentTest {
    private fun day(offset: Int): String {
        val c = Calendar.getInstance()
        c.add(Calendar.DAY_OF_YEAR, offset)
        return SimpleDateFormat("EEEE, MMMM d", Locale.US).format(c.time)
    }

    private val all = listOf("Career Week Kickoff", "Robotics Lecture", "Volleyball vs. State",
        "Lunchtime Gallery Talk", "Spring Service Day", "Thesis Defense Workshop")

    @Test
    fun eventsAreListedUnderTheirDay() {
        EventsScreens.start()
        val events = EventsScreens.openEvents()
        assertEquals(all, EventsScreens.titles(events))
        assertEquals(listOf(day(0), day(0), day(1), day(3), day(9), day(20)), EventsScreens.headers(events))
        val a = EventsScreens.adapter(events)!!
        // rows of one day share one sticky header
        assertEquals(a.getHeaderId(0), a.getHeaderId(1))
        assertTrue(a.getHeaderId(1) != a.getHeaderId(2))
        val rows = EventsScreens.rows(EventsScreens.list(events))
        assertEquals("All day", EventsScreens.timeLabel(rows[0]))
        assertEquals("Start:\n3:00 PM\nEnd:\n4:30 PM", EventsScreens.timeLabel(rows[1]))
        // bracketed markup is taken out of the description
        assertEquals("Guest talk: robots that learn to walk.", rows[1].secondaryText!!.text.toString())
    }

    @Test
    fun theCategoryMenuFiltersTheList() {
        EventsScreens.start()
        val events = EventsScreens.openEvents()
        // "All Events" first, then the rest by name, Featured among them
        assertEquals(listOf("All Events", "Arts", "Athletics", "Featured", "Lectures", "Student Life"),
            EventsScreens.categoryOptions().map { it.title.toString() })
        assertTrue(EventsScreens.categoryOptions()[0].isChecked)

        EventsScreens.choose("Lectures")
        assertEquals(listOf("Robotics Lecture", "Lunchtime Gallery Talk", "Thesis Defense Workshop"), EventsScreens.titles(events))
        // an event may be in several categories
        EventsScreens.choose("Student Life")
        assertEquals(listOf("Career Week Kickoff", "Volleyball vs. State", "Spring Service Day"), EventsScreens.titles(events))

        EventsScreens.choose("Featured")
        assertTrue("featured events shown", StartPath.idleUntil {
            EventsScreens.titles(events) == listOf("Career Week Kickoff", "Volleyball vs. State")
        })
        assertTrue(EventsScreens.categoryOptions().first { it.title == "Featured" }.isChecked)

        EventsScreens.choose("All Events")
        assertEquals(all, EventsScreens.titles(events))
    }

    @Test
    fun theArrowKeysMoveOnToTheNextDay() {
        EventsScreens.start()
        val list = EventsScreens.list(EventsScreens.openEvents()).wrappedList
        list.requestFocus()
        // from today's first event, two presses of a keyboard's down arrow reach tomorrow's, under its day header
        repeat(2) { list.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN)) }
        StartPath.idle()
        assertEquals(2, list.selectedItemPosition)
        // the selection reaches the row's day header, whose circle shows
        val header = (list.selectedView as WrapperView).header as DateItem
        assertEquals(View.VISIBLE, header.findViewById<View>(R.id.event_date_circle).visibility)
    }

    @Test
    fun pickingACalendarDayGoesToItsEvents() {
        EventsScreens.start()
        val events = EventsScreens.openEvents()
        val calendar = events.requireView().findViewById<CalendarView>(R.id.pop_down_calendar_view)
        val list = EventsScreens.list(events)
        fun pick(offset: Int) {
            val c = Calendar.getInstance()
            c.add(Calendar.DAY_OF_YEAR, offset)
            // the calendar shows this month; a day in a later month is a tap on ">" away
            val months = (c[Calendar.YEAR] - calendar.month[Calendar.YEAR]) * 12 + c[Calendar.MONTH] - calendar.month[Calendar.MONTH]
            repeat(months) { ((calendar.getChildAt(0) as LinearLayout).getChildAt(2)).performClick() }
            val grid = calendar.getChildAt(1) as GridLayout
            (0 until grid.childCount).map { grid.getChildAt(it) as TextView }
                .first { it.text.toString() == c[Calendar.DAY_OF_MONTH].toString() }.performClick()
            StartPath.idle()
        }
        // a day without events goes to the next day that has some: Lunchtime Gallery Talk, row 3
        pick(2)
        assertEquals(3, list.wrappedList.selectedItemPosition)
        pick(9)
        assertEquals(4, list.wrappedList.selectedItemPosition)
    }
}
