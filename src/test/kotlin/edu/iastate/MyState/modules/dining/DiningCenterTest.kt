/*
 * Tests DiningCenter's open and closed logic directly, without any screen: getStatus for a single
 * hours string and for a list, and the isOpen and hourNames values that the JSON constructor
 * derives. Times are built relative to now with at(). @Before moves the default time zone so that
 * it is noon there, which keeps every range of up to 90 minutes inside one day. @After restores
 * the zone captured when the test instance was created.
 */
package edu.iastate.MyState.modules.dining

import edu.iastate.MyState.ProvidersRunner
import edu.iastate.MyState.modules.dining.model.DiningCenter
import io.realm.RealmList
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.SimpleTimeZone
import java.util.TimeZone

/** Whether a center is open, from its hours strings and the time of day. */
@RunWith(ProvidersRunner::class)
class DiningCenterTest {
    private val center = DiningCenter()
    /**
     * Captured when the instance is constructed, which happens before middayHere replaces the
     * default zone.
     */
    private val zone = TimeZone.getDefault()

    /** "h:mmAM" for now plus [minutes]. */
    private fun at(minutes: Int): String {
        // Calendar uses the default zone, which middayHere has already set to the noon zone.
        val c = Calendar.getInstance()
        c.add(Calendar.MINUTE, minutes)
        // For example, at noon at(-30) gives "11:30AM" and at(90) gives "1:30PM".
        return SimpleDateFormat("h:mma", Locale.US).format(c.time)
    }

    @Before
    fun middayHere() {
        // the hours are anchored to today's date: take a zone in which it is now noon, so every range is inside today
        TimeZone.setDefault(SimpleTimeZone((12 * 3600000 - System.currentTimeMillis() % 86400000).toInt(), "noon"))
    }

    @After
    fun restoreZone() = TimeZone.setDefault(zone)

    @Test
    fun openInsideARangeClosedOutsideAndOnClosed() {
        // Only the range that straddles now is open. Ranges wholly before or after now, and
        // "CLOSED", are all closed.
        assertTrue(center.getStatus("${at(-30)} - ${at(30)}"))
        assertFalse(center.getStatus("${at(-90)} - ${at(-30)}"))
        assertFalse(center.getStatus("${at(30)} - ${at(90)}"))
        assertFalse(center.getStatus("CLOSED"))
    }

    @Test
    fun listIsOpenWhenAnyRangeCoversNowButAClosedEntryEndsTheSearch() {
        // The list is open because its second range covers now, even though the first has ended.
        assertTrue(center.getStatus(RealmList("${at(-90)} - ${at(-30)}", "${at(-5)} - ${at(5)}")))
        // With "Closed" first, the open range after it is never reached.
        assertFalse(center.getStatus(RealmList("Closed", "${at(-5)} - ${at(5)}")))
    }

    @Test
    fun centerFromJsonKeepsHoursAndNamesInStepAndKnowsIfOpen() {
        // Builds a minimal center JSON. Only the hours vary between the centers built from it.
        fun json(vararg hours: Pair<String, String>) = JSONObject()
            .put("id", 7).put("title", "T").put("shortTitle", "t").put("location", "L").put("description", "D")
            .put("phone", "p").put("lat", 42.0).put("lon", -93.0).put("locationType", "cafe").put("iconImage", "i")
            .put("photoGallery", JSONArray()).put("menuEvents", JSONArray())
            .put("hours", JSONArray(hours.map { JSONObject().put("name", it.first).put("hours", it.second) }))
        // Breakfast has ended but Lunch covers now, so the center is open.
        val open = DiningCenter(json("Breakfast" to "${at(-90)} - ${at(-30)}", "Lunch" to "${at(-10)} - ${at(10)}"))
        assertTrue(open.isOpen)
        assertEquals(listOf("Breakfast", "Lunch"), open.hourNames!!.toList())
        // locationType "cafe" comes back capitalized as "Cafe".
        assertEquals("Cafe", open.getDiningType())
        assertFalse(DiningCenter(json("Dinner" to "${at(30)} - ${at(90)}")).isOpen)
    }

    @Test
    fun hoursWithoutARangeAreSkippedAsUnparsable() {
        val json = JSONObject().put("id", 8).put("title", "T").put("shortTitle", "t").put("location", "L")
            .put("description", "D").put("phone", "p").put("lat", 42.0).put("lon", -93.0).put("locationType", "cafe")
            .put("iconImage", "i").put("photoGallery", JSONArray()).put("menuEvents", JSONArray())
            .put("hours", JSONArray().put(JSONObject().put("name", "Late Night").put("hours", "Open late"))
                .put(JSONObject().put("name", "Lunch").put("hours", "${at(-10)} - ${at(10)}")))
        // "Open late" has no range, so it can't decide openness. Lunch still covers now, and both
        // names stay in hourNames.
        val center = DiningCenter(json)
        assertTrue(center.isOpen)
        assertEquals(listOf("Late Night", "Lunch"), center.hourNames!!.toList())
        // the list form, as the dining list asks it, reports the entry as a parse failure
        assertThrows(ParseException::class.java) { center.getStatus(RealmList("Open late")) }
    }
}
