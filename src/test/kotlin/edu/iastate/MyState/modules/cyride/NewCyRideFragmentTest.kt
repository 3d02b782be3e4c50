package edu.iastate.MyState.modules.cyride

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.view.View
import androidx.viewpager.widget.ViewPager
import edu.iastate.MyState.ProvidersRunner
import edu.iastate.MyState.R
import edu.iastate.MyState.application.activities.StartPath
import edu.iastate.MyState.modules.cyride.fragments.RouteScheduleFragment
import edu.iastate.MyState.modules.cyride.model.CyRideDataProvider
import edu.iastate.MyState.modules.cyride.model.NearbyCyRideState
import edu.iastate.MyState.modules.cyride.model.RouteSchedule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

@RunWith(ProvidersRunner::class)
class NewCyRideFragmentTest {

    private fun distance(lat: Double, lon: Double, stop: org.json.JSONObject): Float {
        val out = FloatArray(1)
        Location.distanceBetween(lat, lon, stop.getDouble("lat"), stop.getDouble("lon"), out)
        return out[0]
    }

    /** With the user's position known, the map opens on the six stops nearest to it, nearest first. */
    @Test
    fun showsTheStopsNearestTheUser() {
        CyRideScreens.start()
        val app = StartPath.context
        shadowOf(app as android.app.Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = 42.006; longitude = -93.641 }
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix)

        val map = CyRideScreens.openMap()
        assertTrue(map.cyRideState is NearbyCyRideState)
        val stops = HashMap<String, org.json.JSONObject>()
        val routes = CyRideScreens.get("routes")
        for (i in 0 until routes.length()) {
            val s = routes.getJSONObject(i).getJSONArray("stops")
            for (j in 0 until s.length()) stops[s.getJSONObject(j).getInt("id").toString()] = s.getJSONObject(j)
        }
        val expected = stops.values.sortedBy { distance(fix.latitude, fix.longitude, it) }.take(6).map { it.getInt("id").toString() }
        assertTrue("nearby stops drawn", StartPath.idleUntil {
            map.cyRideState!!.displayedStops.map { it.second.stopId } == expected
        })
        assertEquals("203", expected[0])
    }

    /** Choosing a route draws its path and, from vehicles.api, one marker triple per bus of that route. */
    @Test
    fun drawsTheBusesOfTheChosenRoute() {
        CyRideScreens.start()
        val map = CyRideScreens.openMap()
        val route = CyRideDataProvider.getBusRouteID("11", map.realm)!!
        map.cyRideState!!.getRouteSelectedListener(map.googleMap)!!.onRouteSelected(route, map.context)

        val vehicles = CyRideScreens.get("vehicles?routeId=1")
        val ids = (0 until vehicles.length()).map { vehicles.getJSONObject(it).getInt("id").toString() }.toSet()
        assertTrue("buses drawn", StartPath.idleUntil {
            map.googleMap!!.markers.mapNotNull { it.snippet }.toSet() == ids
        })
        assertEquals(ids.size * 3, map.googleMap!!.markers.count { it.snippet in ids })
        assertTrue(map.googleMap!!.polylines.isNotEmpty())
        assertEquals("1 Red", map.colorfulRouteButton!!.text.toString())
    }

    /** Tapping a stop opens the info view with its predictions from arrivals.api, soonest first. */
    @Test
    fun showsAStopsPredictionsInOrder() {
        CyRideScreens.start()
        val map = CyRideScreens.openMap()
        map.toggleAllStops()
        val marker = map.cyRideState!!.displayedStops.first { it.second.stopId == "103" }.first
        map.googleMap!!.tap(marker)

        val info = map.infoViewLayout!!
        assertTrue("predictions shown", StartPath.idleUntil {
            info.visibility == View.VISIBLE && info.findViewById<View>(R.id.progress_bar)?.visibility == View.GONE
        })
        val served = CyRideScreens.get("arrivals?stopId=103")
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
        val today = Calendar.getInstance()[Calendar.DAY_OF_WEEK] - 1
        val pager = schedule!!.requireView().findViewById<ViewPager>(R.id.view_pager_cyride_schedule)
        assertEquals(today, pager.currentItem)
        val served = CyRideScreens.get("schedule").getJSONObject(0).getJSONArray("directions")
            .getJSONObject(0).getJSONArray("schedules").getJSONObject(today).getJSONArray("stops").getJSONObject(0)
        assertEquals(served.getString("stopName"), schedule!!.currentStop)
        assertEquals((0 until served.getJSONArray("times").length()).map { served.getJSONArray("times").getString(it) },
            schedule!!.schedule!!.getTimesForStop(schedule!!.currentStop, today))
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
        provider.parseScheduleDataResponse(StartPath.context, served, "Nowhere", "9", callback, null, "9 Blue")
        assertEquals("error", result)
        provider.parseScheduleDataResponse(StartPath.context, served, "Research Park to North", "22", callback, null, "2 Green")
        assertEquals("schedule", result)
    }

    /** Minutes to arrival as the info views write them, with the special codes -2, -1 and 0. */
    @Test
    fun arrivalMinutesAndSpecialCodes() {
        assertEquals("Arriving", CyRideDataProvider.getMinString(0))
        assertEquals("1 min", CyRideDataProvider.getMinString(1))
        assertEquals("7 mins", CyRideDataProvider.getMinString(7))
        assertEquals("N/A", CyRideDataProvider.getMinString(-1))
        assertEquals("", CyRideDataProvider.getMinString(-2))
    }
}
