package edu.iastate.MyState.modules.testing_center

import android.view.View
import android.widget.ImageView
import edu.iastate.MyState.ProvidersRunner
import edu.iastate.MyState.application.activities.StartPath
import edu.iastate.MyState.application.model.DataProvider
import edu.iastate.MyState.modules.testing_center.model.TestingCenter
import edu.iastate.MyState.modules.testing_center.model.TestingCenterDataProvider
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import java.util.Locale

/**
 * The testing centres as the drawer reaches them, on the stand-in server (data/testing_center): Central
 * Testing Center (id 3) and North Hall Testing Lab (id 7) count their seats and have webcams; West Campus
 * Exam Room (id 12) does neither. Open seats follow the time of day, so they are read from the server.
 */
@RunWith(ProvidersRunner::class)
class TestingCenterTest {
    @After
    fun tearDown() = StartPath.endApp()

    private val lat = 42.02700
    private val lng = -93.64600

    /** Passes when [actual] is [before], or else what [after] gives (seats change every 10 minutes). */
    private fun assertAround(before: String, actual: String?, after: () -> String) {
        if (actual != before) assertEquals(after(), actual)
    }

    private fun rowText(centre: org.json.JSONObject, seats: Any?): String {
        val d = FloatArray(1)
        android.location.Location.distanceBetween(lat, lng, centre.getDouble("lat"), centre.getDouble("lng"), d)
        return String.format(Locale.getDefault(), "%.2f", d[0] / 1609.34) + " mi • " + TestingCenterScreens.seatWords(seats)
    }

    @Test
    fun theListShowsEachCentreWithItsDistanceAndSeats() {
        TestingCenterScreens.start(lat, lng)
        val before = TestingCenterScreens.centres()
        val list = TestingCenterScreens.openList(3)
        val rows = TestingCenterScreens.rows(list)
        assertEquals((0 until 3).map { before.getJSONObject(it).getString("title") }, rows.map { it.primaryText!!.text.toString() })
        for (i in 0 until 3) {
            val c = before.getJSONObject(i)
            assertAround(rowText(c, c.get("seats")), rows[i].secondaryText!!.text.toString()) {
                val now = TestingCenterScreens.centres().getJSONObject(i)
                rowText(now, now.get("seats"))
            }
        }
    }

    @Test
    fun reopeningTheListRefreshesTheSeatsOfTheStoredCentres() {
        TestingCenterScreens.start(lat, lng)
        val first = TestingCenterScreens.openList(3)
        // seat counts are not stored with the centres
        val stored = Realm.getDefaultInstance().where(TestingCenter::class.java).findAll()
        assertEquals(3, stored.size)
        assertTrue(stored.all { it.seatsTotal == 0 })

        // the second opening finds the stored centres still valid and asks only for fresh seats
        StartPath.host.navController.popBackStack()
        val list = TestingCenterScreens.openList(3, first)
        val seats = TestingCenterScreens.seats(7)
        assertAround(TestingCenterScreens.seatWords(seats), TestingCenterScreens.rows(list)[1].secondaryText!!.text.toString().substringAfter(" • ")) {
            TestingCenterScreens.seatWords(TestingCenterScreens.seats(7))
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi") // a phone's screen, as the launcher's
    fun theDetailShowsHoursSeatsAndARefreshingWebcam() {
        TestingCenterScreens.start(lat, lng)
        val list = TestingCenterScreens.openList(3)
        val before = TestingCenterScreens.seatWords(TestingCenterScreens.seats(3))
        val frames = TestingCenterScreens.webcamFrames()
        val detail = TestingCenterScreens.openDetail(list, 0)

        assertEquals(listOf("Seats", "Hours", "Location", "Description"), TestingCenterScreens.headers(detail))
        assertTrue(StartPath.idleUntil { TestingCenterScreens.seatsText(detail) != null })
        assertAround(before, TestingCenterScreens.seatsText(detail)) { TestingCenterScreens.seatWords(TestingCenterScreens.seats(3)) }
        assertEquals(listOf(
            listOf("Day", "Opens", "Closes"),
            listOf("Mon", "8:00 AM", "9:00 PM"), listOf("Tue", "8:00 AM", "9:00 PM"), listOf("Wed", "8:00 AM", "9:00 PM"),
            listOf("Thu", "8:00 AM", "9:00 PM"), listOf("Fri", "8:00 AM", "5:00 PM"), listOf("Sat", "10:00 AM", "4:00 PM"),
            listOf("Sun", "Closed", "Closed")), TestingCenterScreens.hours(detail))
        // the description's HTML is parsed: its <br> (made two newlines) folds into one space
        assertEquals("Proctored exams for most courses. Bring a photo ID and arrive ten minutes early.",
            (TestingCenterScreens.section(detail, "Description") as android.widget.TextView).text.toString())

        // the webcam's first frame, then a new one when the countdown comes round (every 10 seconds). Robolectric
        // can run the countdown's turns within one step, where a turn's load is cut short by the next turn's, and
        // a frame below the screen's fold is drawn only at the next layout: the image is read at each step too
        val image = TestingCenterScreens.webcam(detail).findViewById<ImageView>(edu.iastate.MyState.R.id.center_image)
        assertTrue("frames: ${frames.size}", StartPath.idleUntil(30) { image.drawable?.let { frames.add(it) }; frames.size >= 2 })
    }

    @Test
    fun reopeningADetailStartsNoMoreWebcamThreads() {
        fun dispatchers() = Thread.getAllStackTraces().keys.count { it.isAlive && it.name == "Picasso-Dispatcher" }
        TestingCenterScreens.start(lat, lng)
        val list = TestingCenterScreens.openList(3)
        TestingCenterScreens.openDetail(list, 0)
        val threads = dispatchers()
        StartPath.host.navController.popBackStack()
        TestingCenterScreens.openDetail(TestingCenterScreens.openList(3, list), 0)
        assertEquals(threads, dispatchers())
    }

    @Test
    fun aCentreWithoutSeatCountsOrWebcamShowsNeither() {
        TestingCenterScreens.start(lat, lng)
        val list = TestingCenterScreens.openList(3)
        val detail = TestingCenterScreens.openDetail(list, 2)
        assertEquals(listOf("Hours", "Location", "Description"), TestingCenterScreens.headers(detail))
        val webcam = TestingCenterScreens.webcam(detail)
        val offline = webcam.findViewById<View>(edu.iastate.MyState.R.id.streamOfflineTv)
        assertTrue("webcam offline", StartPath.idleUntil { offline.visibility == View.VISIBLE })
        assertEquals(View.VISIBLE, webcam.findViewById<View>(edu.iastate.MyState.R.id.retryStream).visibility)
        assertFalse(webcam.findViewById<CountDownView>(edu.iastate.MyState.R.id.webcam_timer).running)
    }

    @Test
    fun aSeatRefreshReadsTheCentreItNames() {
        TestingCenterScreens.start(lat, lng)
        val provider = TestingCenterDataProvider.getInstance(StartPath.context)
        fun refresh(id: String): Pair<TestingCenter, Boolean?> {
            val centre = TestingCenter()
            centre.id = id
            centre.seatsTotal = 1
            centre.seatsOpen = 1
            var ok: Boolean? = null
            provider.loadSeatingInfo(StartPath.context, centre, object : DataProvider.Callback {
                override fun onSuccess() { ok = true }
                override fun onError() { ok = false }
            })
            assertTrue(StartPath.idleUntil { ok != null })
            return centre to ok
        }
        val (north, northOk) = refresh("7")
        assertEquals(true, northOk)
        assertEquals(48, north.seatsTotal)
        // a centre that doesn't count seats is marked unknown
        val (west, westOk) = refresh("12")
        assertEquals(true, westOk)
        assertEquals(-1, west.seatsTotal)
        assertEquals("Seating info unavailable", west.seatsSubstring)
        // an unknown centre is an error, and the counts stay as they were
        val (unknown, unknownOk) = refresh("99")
        assertEquals(false, unknownOk)
        assertEquals(1, unknown.seatsTotal)
    }

    @Test
    fun theCountdownTicksOnceAtEachFullTurn() {
        val view = CountDownView(StartPath.context, null)
        var ticks = 0
        view.setTimerTickListener(object : CountDownView.OnTimerTickListener {
            override fun onTimerTick() { ticks++ }
        })
        view.running = true
        // repeated frames on a full turn tick once; the degrees between don't tick
        for (degree in listOf(720, 720, 720, 600, 361, 360, 360, 360, 359, 1, 0, 0)) view.setProgressDegree(degree)
        assertEquals(3, ticks)
        // a stopped countdown doesn't tick
        view.running = false
        view.setProgressDegree(359)
        view.setProgressDegree(360)
        assertEquals(3, ticks)
    }
}
