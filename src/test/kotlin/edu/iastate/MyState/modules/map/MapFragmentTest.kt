package edu.iastate.MyState.modules.map

import android.os.Parcel
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ListView
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.gms.maps.GoogleMap
import edu.iastate.MyState.MapCategoryFragment
import edu.iastate.MyState.ProvidersRunner
import edu.iastate.MyState.R
import edu.iastate.MyState.application.activities.StartPath
import edu.iastate.MyState.application.activities.main.MainActivity
import edu.iastate.MyState.application.model.Navigation
import edu.iastate.MyState.application.views.MyStateScopeBar
import edu.iastate.MyState.modules.map.fragments.DirectionsViewFragment
import edu.iastate.MyState.modules.map.fragments.MapFragment
import edu.iastate.MyState.modules.map.fragments.MapLocationDetailFragment
import edu.iastate.MyState.modules.map.model.CampusLocation
import edu.iastate.MyState.modules.map.view.LocationActionsView
import edu.iastate.MyState.modules.map.view.MapSearchView
import edu.iastate.MyState.modules.testing_center.TestingCenterScreens
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

/**
 * The campus map, reached as the drawer's "Map" item reaches it, with the stand-in server's
 * markers, categories and directions.
 */
@RunWith(ProvidersRunner::class)
class MapFragmentTest {
    private lateinit var activity: MainActivity

    @Before
    fun start() {
        StartPath.signedInStart(loginMethod = null)
    }

    /** Opens the map from the drawer item and waits for its data and map to be ready. */
    private fun openMap(): MapFragment {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_navhost) as NavHostFragment
        host.navController.navigate(Navigation.getResourceForItem("Map"))
        var map: MapFragment? = null
        // the dining centres that the dashboard loads bring CampusLocations too: wait for the map's own, and the end
        assertTrue("map screen with its locations", StartPath.idleUntil {
            map = host.childFragmentManager.primaryNavigationFragment as? MapFragment
            StartPath.settled() && map?.map != null &&
                Realm.getDefaultInstance().where(CampusLocation::class.java).equalTo("title", "Parks Library").count() > 0
        })
        return map!!
    }

    private fun searchView(f: MapFragment) = f.requireView().findViewById<MapSearchView>(R.id.search_list)

    @Test
    fun categoryTileListsItsLocationsAndPinsOne() {
        val f = openMap()
        val search = searchView(f)
        // tapping the toolbar's search icon opens the search view
        f.myStateSearchView!!.isIconified = false
        // the category strip: pages of at most four tiles, first page Buildings, Art On Campus, ...
        val pager = search.findViewById<ViewPager2>(R.id.categories_vp)
        // categories that answer after the search opened refill the strip: wait for its page as the app ends
        var page: MapCategoryFragment? = null
        assertTrue(StartPath.idleUntil {
            page = f.childFragmentManager.fragments.plus(activity.supportFragmentManager.fragments)
                .filterIsInstance<MapCategoryFragment>().firstOrNull()
            StartPath.settled() && pager.adapter != null && pager.adapter!!.itemCount == 2 && page?.view != null
        })
        val tiles = (page!!.view as ViewGroup)
        assertEquals(4, tiles.childCount)
        val art = (0 until tiles.childCount).map { tiles.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.text).text == "Art On Campus" }
        art.performClick()
        val results = search.searchResultsLV
        assertEquals(2, results.adapter.count)
        val before = f.map!!.markers.size
        results.wrappedList.performItemClick(null, 0, 0)
        StartPath.idleUntil { f.map!!.markers.size > before }
        assertTrue(f.map!!.markers.any { it.title == "Fountain of the Four Seasons" })
    }

    /** Searches [query] and opens the sheet of its one result, [title]. */
    private fun openSheet(f: MapFragment, query: String, title: String) {
        val search = searchView(f)
        f.myStateSearchView!!.isIconified = false
        f.myStateSearchView!!.setQuery(query, true)
        val results = search.searchResultsLV
        assertEquals(1, results.adapter.count)
        results.wrappedList.performItemClick(null, 0, 0)
        assertTrue(StartPath.idleUntil { f.sheetLayout?.thisTitle == title })
    }

    @Test
    fun searchFindsBuildingAndOpensItsSheet() {
        val f = openMap()
        openSheet(f, "parks", "Parks Library")
        assertTrue(f.map!!.markers.any { it.title == "Parks Library" })
        // nothing matches: no results
        f.myStateSearchView!!.setQuery("zzzz", true)
        assertEquals(0, searchView(f).searchResultsLV.adapter.count)
    }

    @Test
    fun directionsFromTheSheetDrawRoutesAndListSteps() {
        TestingCenterScreens.standAt(42.02364, -93.64582)
        val f = openMap()
        openSheet(f, "parks", "Parks Library")
        // the sheet's first row, its "Directions" action, with location on and permitted
        val detail = activity.supportFragmentManager.fragments.filterIsInstance<MapLocationDetailFragment>().first()
        val rows = detail.requireView().findViewById<ListView>(R.id.location_detail_fragment_listview)
        (rows.adapter.getView(0, null, rows) as LocationActionsView).findViewById<View>(R.id.directions_btn).performClick()
        assertTrue(StartPath.idleUntil { f.map!!.polylines.size == 2 })
        // the route starts where the device stands
        assertEquals(42.02364, f.map!!.polylines[0].points.first().latitude, 1e-5)
        assertEquals(-93.64582, f.map!!.polylines[0].points.first().longitude, 1e-5)
        var steps: RecyclerView? = null
        assertTrue(StartPath.idleUntil {
            val d = activity.supportFragmentManager.fragments.filterIsInstance<DirectionsViewFragment>().firstOrNull()
            steps = d?.view?.findViewById(R.id.rv)
            steps?.adapter?.itemCount == 3
        })   // the route's two served steps and the arrival step the app adds
        // tapping the other route selects it: the lines are drawn again, one per route
        f.map!!.tap(f.map!!.polylines[1])
        StartPath.idleUntil { f.currentlyFocusedPosition == 1 }
        assertEquals(1, f.currentlyFocusedPosition)
        assertEquals(2, f.map!!.polylines.size)
    }

    @Test
    fun mapSettingsChangeShowsOnMap() {
        val f = openMap()
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, f.map!!.mapType)
        f.settingsFloatingAction!!.performClick()
        assertTrue(StartPath.idleUntil { f.settingsFragment?.view != null })
        val settings = f.settingsFragment!!.requireView()
        settings.findViewById<MyStateScopeBar>(R.id.map_settings_scopebar).onTabChangeListener.onTabSelected(1)
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, f.map!!.mapType)

        // an accessibility layer adds one marker per location of that kind
        val before = f.map!!.markers.size
        settings.findViewById<CheckBox>(R.id.accessibility_access_doors).isChecked = true
        assertEquals(before + 2, f.map!!.markers.size)
        settings.findViewById<CheckBox>(R.id.accessibility_access_doors).isChecked = false
        assertEquals(before, f.map!!.markers.size)

        // opened again, the settings show the map type the map has
        f.settingsFloatingAction!!.performClick()
        StartPath.idleUntil { f.settingsFragment?.view == null }
        f.settingsFloatingAction!!.performClick()
        assertTrue(StartPath.idleUntil { f.settingsFragment?.view != null })
        assertEquals(1, f.settingsFragment!!.requireView()
            .findViewById<MyStateScopeBar>(R.id.map_settings_scopebar).currentPosition)
    }

    @Test
    fun campusLocationSurvivesParcel() {
        // MapLocationDetailFragment and the navigation arguments carry locations as Parcelables
        val loc = CampusLocation(org.json.JSONObject("""{"id":4,"title":"Carver Hall","desc":"Classrooms",
            "lat":42.0251,"lng":-93.6468,"cat":1,"categoryName":"Buildings","alphaCode":"CARVER",
            "photoUrl":"/map/photos/carver_hall.jpg","infoUrl":"https://www.example.edu/buildings/4"}"""))
        val p = Parcel.obtain()
        loc.writeToParcel(p, 0)
        p.setDataPosition(0)
        val back = CampusLocation.createFromParcel(p)
        assertEquals("CL4", back.id)
        assertEquals("Carver Hall", back.title)
        assertEquals(loc.getLatLng(), back.getLatLng())
        assertEquals("Buildings", back.categoryName)
        assertTrue(back.hasMedia)
    }

    @Test
    fun campusLocationMediaAndHoursSurviveParcel() {
        // a location with photo and video lists and opening hours, as the map's markers have
        val loc = CampusLocation(org.json.JSONObject("""{"id":1,"title":"Parks Library","desc":"Library",
            "lat":42.02806,"lng":-93.6488,"cat":1,"categoryName":"Buildings","alphaCode":"LIB",
            "photoUrls":["/map/photos/parks_library.jpg","/map/photos/parks_library_2.jpg"],"videoUrls":["/map/videos/parks.mp4"],
            "attributes":{"schedule":[{"open":"07:00","close":"23:00"}]},"infoUrl":"https://www.example.edu/buildings/1"}"""))
        val p = Parcel.obtain()
        loc.writeToParcel(p, 0)
        p.setDataPosition(0)
        val back = CampusLocation.createFromParcel(p)
        assertEquals(listOf("/map/photos/parks_library.jpg", "/map/photos/parks_library_2.jpg"), back.photoUrls)
        assertEquals(listOf("/map/videos/parks.mp4"), back.videoUrls)
        assertEquals("[{\"open\":\"07:00\",\"close\":\"23:00\"}]", back.schedulesAsString)
    }
}
