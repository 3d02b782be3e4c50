/*
 * Feeds single events through EventsDataProvider.setEventLinksDescriptionAndTimes and checks the
 * fields it fills. These are the time text, the day id and header, the link built from the id, and
 * the cleaned description. received builds an Event from a start time and a duration string, runs
 * the provider on it and returns the same object, so the assertions read the changed event.
 */
package edu.iastate.MyState.modules.events.model

import edu.iastate.MyState.ProvidersRunner
import edu.iastate.MyState.application.activities.StartPath
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/** How a received event gets its link, description and times, and how its time is told. */
@RunWith(ProvidersRunner::class)
class EventsDataProviderTest {
    private fun received(date: String, duration: String, desc: String = ""): Event {
        val e = Event("Talk", desc, null, date, 42)
        e.mDurations = duration
        // The method fills fields in place on the events it is given, which is why e itself is
        // returned.
        EventsDataProvider.getInstance(StartPath.context).setEventLinksDescriptionAndTimes(listOf(e))
        return e
    }

    @Test
    fun theDurationGivesTheEndAndTheTimeText() {
        assertEquals("3:00 PM - 4:30 PM", received("2026-03-05 15:00:00", "1:30").durationString)
        // no length: one time
        assertEquals("at 3:00 PM", received("2026-03-05 15:00:00", "0:00").durationString)
        // midnight to midnight
        assertEquals("All day", received("2026-03-05 00:00:00", "24:00").durationString)
        // a duration that is not hours:minutes adds nothing
        assertEquals("at 9:00 AM", received("2026-03-05 09:00:00", "90").durationString)
        // A 23:30 start with an hour's length ends on the next day, yet dayID and the header
        // follow the start.
        val e = received("2026-03-05 23:30:00", "1:00")
        assertEquals(20260305L, e.dayID)
        assertEquals("Thursday, March 5", e.headerFormat)
        assertEquals("http://www.event.campus.example/event/42", e.mLink)
    }

    @Test
    fun bracketedMarkupIsTakenOutOfTheDescription() {
        // Each bracketed segment is removed and the spaces around it stay, so "a [x] b [y]"
        // becomes "a  b " with two spaces in the middle.
        assertEquals("a  b ", received("2026-03-05 15:00:00", "1:00", "a [x] b [y]").mDescription)
        // every copy of a segment goes at once
        assertEquals("bold and bold", received("2026-03-05 15:00:00", "1:00", "[b]bold[/b] and [b]bold[/b]").mDescription)
        // an unclosed bracket and what follows it stay
        assertEquals("keep [this", received("2026-03-05 15:00:00", "1:00", "keep [this").mDescription)
    }
}
