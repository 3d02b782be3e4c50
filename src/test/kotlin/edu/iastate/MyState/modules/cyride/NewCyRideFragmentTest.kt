/*
 * Drives the CyRide map module and its data provider under Robolectric, taking expected routes,
 * stops, vehicles, arrivals and schedules from the JSON that CyRideScreens.get returns for the
 * app's requests. Each test starts through CyRideScreens.start, some after granting location and
 * setting a last known position, then opens the map and picks routes through the route listener,
 * the Routes list or the buttons. StartPath.idleUntil runs the main looper until markers, stops or
 * schedule pages match. Volley request listeners count or intercept vehicle requests to check
 * refresh timing and a route switch mid-request, two tests call provider methods directly, and the
 * app is ended after each test.
 */
package edu.iastate.MyState.modules.cyride

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.android.volley.RequestQueue
import edu.iastate.MyState.ProvidersRunner
import edu.iastate.MyState.R
import edu.iastate.MyState.application.activities.StartPath
import edu.iastate.MyState.modules.cyride.fragments.NewCyRideFragment
import edu.iastate.MyState.modules.cyride.fragments.NewCyRideFragmentArgs
import edu.iastate.MyState.modules.cyride.fragments.RouteScheduleFragment
import edu.iastate.MyState.modules.cyride.fragments.RouteScheduleListFragment
import edu.iastate.MyState.modules.cyride.model.CyRideDataProvider
import edu.iastate.MyState.modules.cyride.model.NearLocationAndUserCyRideState
import edu.iastate.MyState.modules.cyride.model.NearbyCyRideState
import edu.iastate.MyState.modules.cyride.model.RouteSchedule
import edu.iastate.MyState.modules.map.model.CampusLocation
import edu.iastate.MyState.modules.news.fragments.NewsFragment
import edu.iastate.MyState.util.VolleyUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import se.emilsjolander.stickylistheaders.StickyListHeadersListView
import java.util.Calendar

@RunWith(ProvidersRunner::class)
class NewCyRideFragmentTest {
    @After
    fun end() = StartPath.endApp()

    /**
     * Metres from a point to a stop; Location.distanceBetween writes the distance into the array's
     * first slot.
     */
    private fun distance(lat: Double, lon: Double, stop: org.json.JSONObject): Float {
        val out = FloatArray(1)
        Location.distanceBetween(lat, lon, stop.getDouble("lat"), stop.getDouble("lon"), out)
        return out[0]
    }

    /** Starts the app with location allowed and the user's last known position at Research Park. */
    private fun startWithTheUserAtResearchPark(): Location {
        CyRideScreens.start()
        val app = StartPath.context
        // Both the permission and a last known GPS position are set so the map has a user position
        // as it opens.
        shadowOf(app as android.app.Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = 42.006; longitude = -93.641 }
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix)
        return fix
    }

    /** The ids of the six served stops nearest the point, nearest first. */
    private fun nearestStops(lat: Double, lon: Double): List<String> {
        // Keyed by stop id, so a stop served by several routes counts once.
        val stops = HashMap<String, org.json.JSONObject>()
        val routes = CyRideScreens.get("routes")
        for (i in 0 until routes.length()) {
            val s = routes.getJSONObject(i).getJSONArray("stops")
            for (j in 0 until s.length()) stops[s.getJSONObject(j).getInt("id").toString()] = s.getJSONObject(j)
        }
        // Sorted by distance from the point, nearest first; with fewer than six stops all of them
        // are returned.
        return stops.values.sortedBy { distance(lat, lon, it) }.take(6).map { it.getInt("id").toString() }
    }

    /** With the user's position known, the map opens on the six stops nearest to it, nearest first. */
    @Test
    fun showsTheStopsNearestTheUser() {
        val fix = startWithTheUserAtResearchPark()

        val map = CyRideScreens.openMap()
        // A known user position and no campus location give the nearby state.
        assertTrue(map.cyRideState is NearbyCyRideState)
        val expected = nearestStops(fix.latitude, fix.longitude)
        assertTrue("nearby stops drawn", StartPath.idleUntil {
            map.cyRideState!!.displayedStops.map { it.second.stopId } == expected
        })
        // Besides matching the computed order, the nearest stop to this position is stop 203 in
        // the served data.
        assertEquals("203", expected[0])
    }

    /** Opened for a campus location with the stops near the user hidden, the map keeps the six stops nearest the location. */
    @Test
    fun hidingTheStopsNearTheUserKeepsThoseNearTheLocation() {
        startWithTheUserAtResearchPark()
        // as a dining center's CyRide button passes it
        val place = CampusLocation(42.026, -93.652, "Lakeside Dining Center", "", "", "", "DC3", "3", 2)
        // Navigates with the campus location as argument, which gives the state for both the
        // location and the user.
        StartPath.host.navController.navigate(R.id.newCyRideFragment, NewCyRideFragmentArgs.Builder().setCampusLocation(place).build().toBundle())
        val map = StartPath.awaitScreen<NewCyRideFragment> { it.cyRideState != null }
        val state = map.cyRideState as NearLocationAndUserCyRideState
        // With the flag set, a null route selection redraws the stops and keeps only the six
        // nearest the location.
        state.hideStopsNearUser = true
        state.getRouteSelectedListener(map.googleMap)!!.onRouteSelected(null, map.context)

        val expected = nearestStops(42.026, -93.652)
        assertTrue("stops near the location drawn", StartPath.idleUntil {
            StartPath.settled() && state.displayedStops.map { it.second.stopId } == expected
        })
    }

    /** Choosing a route draws its path and, from vehicles.api, one marker triple per bus of that route. */
    @Test
    fun drawsTheBusesOfTheChosenRoute() {
        CyRideScreens.start()
        val map = CyRideScreens.openMap()
        // Looked up in the map's own Realm; "11" is expected to be route 1, whose buses are read
        // from the answer for routeId=1.
        val route = CyRideDataProvider.getBusRouteID("11", map.realm)!!
        map.cyRideState!!.getRouteSelectedListener(map.googleMap)!!.onRouteSelected(route, map.context)

        val vehicles = CyRideScreens.get("vehicles?routeId=1")
        val ids = (0 until vehicles.length()).map { vehicles.getJSONObject(it).getInt("id").toString() }.toSet()
        assertTrue("buses drawn", StartPath.idleUntil {
            // Each bus marker carries its bus id as snippet, so the snippet set equals the served
            // ids.
            map.googleMap!!.markers.mapNotNull { it.snippet }.toSet() == ids
        })
        // Three markers per bus carry its id: e.g. 4 buses give 12 markers.
        assertEquals(ids.size * 3, map.googleMap!!.markers.count { it.snippet in ids })
        assertTrue(map.googleMap!!.polylines.isNotEmpty())
        assertEquals("1 Red", map.colorfulRouteButton!!.text.toString())
    }

    /** Tapping a stop opens the info view with its predictions from arrivals.api, soonest first. */
    @Test
    fun showsAStopsPredictionsInOrder() {
        CyRideScreens.start()
        val map = CyRideScreens.openMap()
        // Shows every stop so stop 103 is among the displayed ones; displayedStops pairs each
        // marker with its stop.
        map.toggleAllStops()
        val marker = map.cyRideState!!.displayedStops.first { it.second.stopId == "103" }.first
        map.googleMap!!.tap(marker)

        val info = map.infoViewLayout!!
        assertTrue("predictions shown", StartPath.idleUntil {
            info.visibility == View.VISIBLE && info.findViewById<View>(R.id.progress_bar)?.visibility == View.GONE
        })
        val served = CyRideScreens.get("arrivals?stopId=103")
        // The shown order must equal its sorted copy, soonest first, and only routes 1 and 2
        // appear.
        val shown = info.currentRoutePredictions.map { it.secondsToArrival }
        assertEquals(served.length(), shown.size)
        assertEquals(shown.sorted(), shown)
        assertEquals(info.currentRoutePredictions.map { it.route?.id }.toSet(), setOf(1, 2))
    }

    /** The Schedule button opens the route's timetable: today's tab shows the first stop's times. */
    @Test
    fun showsARouteScheduleByDay() {
        CyRideScreens.start()
        val map = CyRideScreens.openMap()
        map.cyRideState!!.getRouteSelectedListener(map.googleMap)!!
            .onRouteSelected(CyRideDataProvider.getBusRouteID("11", map.realm), map.context)
        map.requireView().findViewById<View>(R.id.cyride_action_schedule).performClick()

        var schedule: RouteScheduleFragment? = null
        assertTrue("schedule shown", StartPath.idleUntil {
            schedule = StartPath.current() as? RouteScheduleFragment
            schedule?.schedule != null
        })
        // DAY_OF_WEEK runs from Sunday 1 to Saturday 7, so today is 0 on Sunday and 6 on Saturday;
        // it indexes both the pager page and the served schedules array.
        val today = Calendar.getInstance()[Calendar.DAY_OF_WEEK] - 1
        val pager = schedule!!.requireView().findViewById<ViewPager>(R.id.view_pager_cyride_schedule)
        assertEquals(today, pager.currentItem)
        // First route group, first direction; the schedule opens on that day's first stop.
        val served = CyRideScreens.get("schedule").getJSONObject(0).getJSONArray("directions")
            .getJSONObject(0).getJSONArray("schedules").getJSONObject(today).getJSONArray("stops").getJSONObject(0)
        assertEquals(served.getString("stopName"), schedule!!.currentStop)
        assertEquals((0 until served.getJSONArray("times").length()).map { served.getJSONArray("times").getString(it) },
            schedule!!.schedule!!.getTimesForStop(schedule!!.currentStop, today))
    }

    /** On the first visit the Routes button lists the four routes, and tapping one shows it on the map. */
    @Test
    fun firstVisitListsTheRoutes() {
        CyRideScreens.start()
        val map = CyRideScreens.openMap()
        map.requireView().findViewById<View>(R.id.cyride_action_routes).performClick()
        val list = map.routeSelectionView!!.recyclerView!!
        // Five rows: a Routes header plus two rows for each of the two routes, one per direction,
        // so row 3 is the first 2 Green row.
        assertTrue("routes listed", StartPath.idleUntil { list.childCount == 5 })
        assertEquals(listOf("Routes", "1 Red", "1 Red", "2 Green", "2 Green"),
            (0 until 5).map { list.getChildAt(it).findViewById<TextView>(R.id.route_name).text.toString() })
        tap(list.getChildAt(3))
        assertTrue("route shown", StartPath.idleUntil { map.colorfulRouteButton!!.text.toString() == "2 Green" })
    }

    /** With a route shown, its buses are asked for once a refresh period, not more as time goes on. */
    @Test
    fun asksForTheBusesOnceAPeriod() {
        CyRideScreens.start()
        val map = CyRideScreens.openMap()
        val asked = ArrayList<Long>()
        // The listener may run on Volley's own threads, hence the synchronized list.
        VolleyUtil.getInstance()!!.getQueue(map.context)!!.addRequestEventListener { request, event ->
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED && "/cyride/vehicles?" in request.url) {
                synchronized(asked) { asked.add(SystemClock.uptimeMillis()) }
            }
        }
        map.cyRideState!!.getRouteSelectedListener(map.googleMap)!!
            .onRouteSelected(CyRideDataProvider.getBusRouteID("11", map.realm), map.context)
        val start = SystemClock.uptimeMillis()
        // a doubling refresh floods the main thread: stop counting once there are too many to be right
        StartPath.idleUntil(90) { SystemClock.uptimeMillis() - start >= 60_000 || synchronized(asked) { asked.size > 30 } }
        val period = map.getDefaultBusRefreshRate()
        // (t - start) / 30_000 is 0 in the first half minute and 1 in the second; later requests
        // fall in neither half.
        val counts = synchronized(asked) { (0 until 2).map { half -> asked.count { (it - start) / 30_000 == half.toLong() } } }
        // e.g. with a 10 000 ms period each half may hold 2 to 4 requests (30 000 / 10 000 + 1).
        assertTrue("requests a half minute: $counts", counts.all { it in 2..(30_000 / period + 1).toInt() })
    }

    /** Picking another direction and stop in the schedule's own picker shows that stop's times. */
    @Test
    fun scheduleShowsThePickedDirectionAndStop() {
        CyRideScreens.start()
        val map = CyRideScreens.openMap()
        map.requireView().findViewById<View>(R.id.cyride_action_schedule).performClick()
        var schedule: RouteScheduleFragment? = null
        assertTrue("schedule shown", StartPath.idleUntil {
            schedule = StartPath.current() as? RouteScheduleFragment
            schedule?.schedule != null
        })
        val s = schedule!!
        // The second route group's second direction; the test picks it through the schedule's own
        // picker.
        val served = CyRideScreens.get("schedule").getJSONObject(1).getJSONArray("directions").getJSONObject(1)
        s.requireView().findViewById<View>(R.id.routeListItemView).performClick()
        val list = s.routeSelectView!!.recyclerView!!
        assertTrue("routes listed", StartPath.idleUntil { list.childCount == 5 })
        // Picks the row whose direction text matches the served direction.
        tap((0 until 5).map { list.getChildAt(it) }.first {
            it.findViewById<TextView>(R.id.route_description).text.toString() == served.getString("direction")
        })
        val today = Calendar.getInstance()[Calendar.DAY_OF_WEEK] - 1
        val stops = served.getJSONArray("schedules").getJSONObject(today).getJSONArray("stops")
        assertTrue("direction shown", StartPath.idleUntil {
            s.routeTextView!!.text.toString() == "2 Green, " + served.getString("direction") &&
                s.schedule?.getStops() == (0 until stops.length()).map { stops.getJSONObject(it).getString("stopName") }
        })
        // The third stop of that direction for today.
        s.stopSpinner!!.setSelection(2)
        val stop = stops.getJSONObject(2)
        val times = stop.getJSONArray("times")
        assertTrue("stop's times shown", StartPath.idleUntil {
            val page = s.scheduleListFragments?.get(today)?.view?.findViewById<StickyListHeadersListView>(R.id.list_view_cyride_route_schedule)
            s.currentStop == stop.getString("stopName") &&
                (page?.adapter as? RouteScheduleListFragment.DayScheduleAdapter)?.times == (0 until times.length()).map { times.getString(it) }
        })
        // the server's times are on a 24-hour clock; the list shows them on a 12-hour one
        val page = s.scheduleListFragments!![today]!!.requireView().findViewById<StickyListHeadersListView>(R.id.list_view_cyride_route_schedule)
        // (h + 11) % 12 + 1 maps 0 to 12, 13 to 1 and 12 to 12, and hours below 12 are AM: "00:05"
        // shows as "12:05 AM", "13:30" as "1:30 PM".
        assertEquals((0 until times.length()).map { times.getString(it).split(":").let { (h, m) -> "${(h.toInt() + 11) % 12 + 1}:$m ${if (h.toInt() < 12) "AM" else "PM"}" } },
            (page.adapter as RouteScheduleListFragment.DayScheduleAdapter).timesFormatted)
    }

    /** CyRide opened again from the drawer, after a route, its schedule and another module, shows its map, routes and buses. */
    @Test
    fun reopensFromTheDrawer() {
        CyRideScreens.start()
        val first = CyRideScreens.openMap()
        first.cyRideState!!.getRouteSelectedListener(first.googleMap)!!
            .onRouteSelected(CyRideDataProvider.getBusRouteID("21", first.realm), first.context)
        first.requireView().findViewById<View>(R.id.cyride_action_schedule).performClick()
        assertTrue("schedule shown", StartPath.idleUntil { (StartPath.current() as? RouteScheduleFragment)?.schedule != null })
        // Leaves CyRide for News so the next openMap reaches CyRide again from the drawer.
        StartPath.openDrawerItem<NewsFragment>("News")

        val map = CyRideScreens.openMap()
        map.requireView().findViewById<View>(R.id.cyride_action_routes).performClick()
        val list = map.routeSelectionView!!.recyclerView!!
        assertTrue("routes listed", StartPath.idleUntil { list.childCount == 5 })
        // Row 1 is the first 1 Red row.
        tap(list.getChildAt(1))
        val vehicles = CyRideScreens.get("vehicles?routeId=1")
        val ids = (0 until vehicles.length()).map { vehicles.getJSONObject(it).getInt("id").toString() }.toSet()
        assertTrue("buses drawn", StartPath.idleUntil {
            StartPath.settled() && map.googleMap!!.markers.mapNotNull { it.snippet }.toSet() == ids
        })
    }

    /** A route picked while the shown route's buses are being asked for shows its own buses only. */
    @Test
    fun aRoutePickedDuringABusRequestShowsOnlyItsBuses() {
        CyRideScreens.start()
        val map = CyRideScreens.openMap()
        val listener = map.cyRideState!!.getRouteSelectedListener(map.googleMap)!!
        var picked = false
        VolleyUtil.getInstance()!!.getQueue(map.context)!!.addRequestEventListener { request, event ->
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED && "/cyride/vehicles?routeId=2" in request.url && !picked) {
                picked = true
                // ahead of the answer, which comes back through the main looper
                Handler(Looper.getMainLooper()).postAtFrontOfQueue {
                    listener.onRouteSelected(CyRideDataProvider.getBusRouteID("11", map.realm), map.context)
                }
            }
        }
        // Picking "21" queues the routeId=2 request that triggers the switch to route 1.
        listener.onRouteSelected(CyRideDataProvider.getBusRouteID("21", map.realm), map.context)
        val vehicles = CyRideScreens.get("vehicles?routeId=1")
        val ids = (0 until vehicles.length()).map { vehicles.getJSONObject(it).getInt("id").toString() }.toSet()
        assertTrue("route 1's buses only", StartPath.idleUntil {
            // settled lets pending answers arrive, so a late route 2 answer would show as extra
            // markers.
            picked && StartPath.settled() && map.googleMap!!.markers.mapNotNull { it.snippet }.toSet() == ids
        })
    }

    /** After 1 Red and then 2 Green are picked, the Buses button shows every bus of every route. */
    @Test
    fun busesButtonShowsEveryRoutesBuses() {
        CyRideScreens.start()
        val map = CyRideScreens.openMap()
        // Rows 1 and 3 are the first rows of 1 Red and 2 Green.
        for ((row, name) in listOf(1 to "1 Red", 3 to "2 Green")) {
            map.requireView().findViewById<View>(R.id.cyride_action_routes).performClick()
            val list = map.routeSelectionView!!.recyclerView!!
            assertTrue("routes listed", StartPath.idleUntil { list.childCount == 5 })
            tap(list.getChildAt(row))
            assertTrue("$name shown", StartPath.idleUntil { map.colorfulRouteButton!!.text.toString() == name })
        }
        var asked = 0
        VolleyUtil.getInstance()!!.getQueue(map.context)!!.addRequestEventListener { request, event ->
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED && "/cyride/vehicles?" in request.url) asked++
        }
        map.requireView().findViewById<View>(R.id.cyride_action_buses).performClick()
        val routes = CyRideScreens.get("routes")
        // Every served bus id across all routes, the set the Buses button should draw.
        val ids = (0 until routes.length()).flatMap { r ->
            val vehicles = CyRideScreens.get("vehicles?routeId=" + routes.getJSONObject(r).getInt("id"))
            (0 until vehicles.length()).map { vehicles.getJSONObject(it).getInt("id").toString() }
        }.toSet()
        // drawn markers stay through the refreshes, so the tap's own answers are waited for, not a later refresh's
        assertTrue("buses answered", StartPath.idleUntil(60) { asked >= routes.length() && StartPath.settled() })
        // Snippets name buses, so the drawn set must equal every route's buses together.
        assertEquals(ids, map.googleMap!!.markers.mapNotNull { it.snippet }.toSet())
    }

    private fun tap(row: View) {
        // DOWN and UP at one point and the same time, which the row takes as a tap rather than a
        // drag.
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
    }

    /** A route with no group or direction in the schedule answer is an error, not an empty schedule. */
    @Test
    fun unknownRouteScheduleIsAnError() {
        CyRideScreens.start()
        val provider = CyRideDataProvider.getInstance(StartPath.context)
        var result = "none"
        val callback = object : CyRideDataProvider.ScheduleCallback {
            override fun onSuccess(schedule: RouteSchedule?) { result = "schedule" }
            override fun onError() { result = "error" }
        }
        val served = CyRideScreens.get("schedule").toString()
        // An unknown group and id report an error; result is overwritten by each call, so each
        // check sees only its own answer.
        provider.parseScheduleDataResponse(StartPath.context, served, "Nowhere", "9", callback, null, "9 Blue")
        assertEquals("error", result)
        provider.parseScheduleDataResponse(StartPath.context, served, "North Grand Mall", "22", callback, null, "2 Green")
        assertEquals("schedule", result)
    }

    /** Minutes to arrival as the info views write them, with the special codes -2, -1 and 0. */
    @Test
    fun arrivalMinutesAndSpecialCodes() {
        // Positive minutes read "1 min" for one and "mins" above that.
        assertEquals("Arriving", CyRideDataProvider.getMinString(0))
        assertEquals("1 min", CyRideDataProvider.getMinString(1))
        assertEquals("7 mins", CyRideDataProvider.getMinString(7))
        assertEquals("N/A", CyRideDataProvider.getMinString(-1))
        assertEquals("", CyRideDataProvider.getMinString(-2))
    }
}
