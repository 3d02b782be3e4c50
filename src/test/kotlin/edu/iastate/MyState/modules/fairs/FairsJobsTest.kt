/*
 * Checks each task of the fairs module through the screens that FairsScreens opens. The tasks
 * covered are listing fairs, filtering booths, pinning, floor maps, search suggestions and
 * dashboard search, plus navigation back and through the drawer. Map checks draw the pin view onto
 * recording canvases and compare the drawn points, in view coordinates, with booth positions given
 * as percentages of the floor image. Each test waits with StartPath.idleUntil for asynchronous
 * loads, debounced filters and zoom animations, and tearDown ends the app after every test.
 */
package edu.iastate.MyState.modules.fairs

import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import edu.iastate.MyState.ProvidersRunner
import edu.iastate.MyState.R
import edu.iastate.MyState.application.activities.StartPath
import edu.iastate.MyState.application.views.ListItemView
import edu.iastate.MyState.application.views.MyStateExpandableAdapter
import edu.iastate.MyState.application.views.MyStateSearchView
import edu.iastate.MyState.application.views.NotificationBadgeView
import edu.iastate.MyState.modules.dashboard.DashboardFragment
import edu.iastate.MyState.modules.dashboard.DashboardFragmentDirections
import edu.iastate.MyState.modules.dashboard.views.AppSearchView
import edu.iastate.MyState.modules.directory.fragments.DirectoryFragment
import edu.iastate.MyState.modules.fairs.fragments.FairsFragment
import edu.iastate.MyState.modules.fairs.fragments.FairsPagerFragment
import edu.iastate.MyState.modules.fairs.model.Fair
import io.realm.Realm
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** One test per job of the fairs module, through the drawer's "Fairs" item on the stand-in server. */
@RunWith(ProvidersRunner::class)
class FairsJobsTest {
    @After
    fun tearDown() = StartPath.endApp()

    /**
     * Formats today plus n days in the US-locale pattern that the fair rows display, so the
     * expected dates move with the day the test runs.
     */
    private fun inDays(n: Int): String {
        val c = Calendar.getInstance()
        c.add(Calendar.DAY_OF_YEAR, n)
        return SimpleDateFormat("EEE, d MMM yyyy", Locale.US).format(c.time)
    }

    /**
     * Opens the map, reads where the pins are drawn, and checks that one pin tip lies within half
     * a pixel of the point at percentX / percentY of the Great Hall image. The map view must also
     * show name.
     */
    private fun assertPinnedAt(p: FairsPagerFragment, percentX: Float, percentY: Float, name: String) {
        val map = FairsScreens.openMap(p)
        val pins = FairsScreens.pinView(map)
        // The floor bitmap's size turns percentages into source pixels; for example, a 1000 × 800
        // image at 25 % / 40 % gives (250, 320).
        val floor = p.pagerAdapter!!.fairsMapsFragmentTab!!.maps["Great Hall"]!!
        val (drawnPins, _) = FairsScreens.drawn(pins)
        // The conversion comes after drawn, because drawing can change the view's scale and
        // offset.
        val tip = pins.sourceToViewCoord(floor.width * percentX / 100, floor.height * percentY / 100)!!
        assertTrue("pin at $tip in $drawnPins", drawnPins.any { Math.abs(it.x - tip.x) < 0.5f && Math.abs(it.y - tip.y) < 0.5f })
        assertTrue(StartPath.texts(map.requireView()).contains(name))
    }

    @Test
    fun fairsAreListedWithTheirDatesAndBooths() {
        FairsScreens.start()
        val rows = FairsScreens.fairRows(FairsScreens.openFairs())
        assertEquals(2, rows.size)
        // The Engineering fair is first and shows four booths, and nothing has been pinned or
        // favourited yet.
        assertEquals(listOf(FairsScreens.ENGINEERING, inDays(12), "4 Booths", "0 Pins", "0 Favorites"), rows[0])
        assertEquals(listOf("Business and Technology Fair", inDays(30), "2 Booths", "0 Pins", "0 Favorites"), rows[1])
    }

    @Test
    fun theFilterMenuNarrowsTheBooths() {
        FairsScreens.start()
        val p = FairsScreens.openFair(FairsScreens.openFairs(), FairsScreens.ENGINEERING)
        assertEquals(listOf("Acme Robotics", "Bluestem Bridges", "Cardinal Circuits", "Prairie Power"), FairsScreens.boothNames(p))
        assertEquals("Lower Level", FairsScreens.boothRow(p, "Bluestem Bridges").findViewById<TextView>(R.id.employer_secondary_title).text.toString())
        val tab = p.pagerAdapter!!.fairsBoothsFragmentTab!!.requireView()
        tab.findViewById<View>(R.id.filters_layout).performClick()
        // Assigned inside the wait below, because the popup's rows appear only after layout.
        var positions: MyStateExpandableAdapter<*, *>.CustomViewHolder? = null
        assertTrue("filter categories shown", StartPath.idleUntil {
            // The filter menu is a popup window, so it is found through the application shadow's
            // latest popup, not through the fragment's views.
            val filters = shadowOf(StartPath.context as Application).latestPopupWindow?.contentView
                ?.findViewById<RecyclerView>(R.id.filter_list_view) ?: return@idleUntil false
            // Only the expandable adapter's holders have a title, so other holder types are
            // dropped before matching "Positions".
            positions = (0 until filters.childCount).map { filters.getChildViewHolder(filters.getChildAt(it)) }
                .filterIsInstance<MyStateExpandableAdapter<*, *>.CustomViewHolder>().firstOrNull { it.title.text.toString() == "Positions" }
            positions != null
        })
        // Expanding the header lays out the category's options in its container.
        positions!!.headerContainer.performClick()
        val options = positions!!.container
        (0 until options.childCount).map { options.getChildAt(it) }.first { StartPath.texts(it).contains("Internship") }.performClick()
        // the list follows a second after the last change
        assertTrue("booths filtered", StartPath.idleUntil { FairsScreens.boothNames(p) == listOf("Acme Robotics", "Cardinal Circuits") })
        // The badge counts the one checked option.
        assertEquals(1, tab.findViewById<NotificationBadgeView>(R.id.number_of_filters).value)
    }

    @Test
    fun aPinnedBoothShowsAsAPinOnItsFloorMap() {
        FairsScreens.start()
        val p = FairsScreens.openFair(FairsScreens.openFairs(), FairsScreens.ENGINEERING)
        // The pin icon sits in its own wrapper, so this tap pins the booth without opening it.
        FairsScreens.boothRow(p, "Acme Robotics").findViewById<android.view.View>(R.id.pin_icon_wrapper).performClick()
        FairsScreens.boothRow(p, "Acme Robotics").performClick()
        // Tapping the row moves the pager to index 1, the Maps tab in the order Booths, Maps,
        // Favorites.
        assertEquals(1, p.viewPager!!.currentItem)
        // Acme's booth 12 is at 25 % / 40 % of the Great Hall map
        assertPinnedAt(p, 25f, 40f, "Booth 12")
    }

    @Test
    fun theMapsTabListsTheFairsFloorMaps() {
        FairsScreens.start()
        val p = FairsScreens.openFair(FairsScreens.openFairs(), FairsScreens.ENGINEERING)
        p.openMapsTab()
        val tab = p.pagerAdapter!!.fairsMapsFragmentTab!!
        assertTrue("maps loaded", StartPath.idleUntil { tab.maps.keys == setOf("Great Hall", "Lower Level") })
        val grid = tab.requireView().findViewById<android.widget.GridView>(R.id.career_grid)
        // getView with a null convertView builds a new cell for the second map.
        val cell = grid.adapter.getView(1, null, grid)
        assertEquals(listOf("Lower Level"), StartPath.texts(cell))
        cell.performClick()
        val map = FairsScreens.openMap(p)
        // Tapping a cell opens that floor's map over the grid and sets mapOpen.
        assertTrue(tab.mapOpen)
        val pins = FairsScreens.pinView(map)
        // true means the map consumed the back press instead of letting the screen go back.
        assertTrue(map.onBackPressed())
        // closing waits for the zoom-out, which steps as the map is drawn
        assertTrue("map closed", StartPath.idleUntil { FairsScreens.frame(pins); !tab.mapOpen })
    }

    @Test
    fun aSearchSuggestionOpensTheCompanysBooth() {
        FairsScreens.start()
        val p = FairsScreens.openFair(FairsScreens.openFairs(), FairsScreens.ENGINEERING)
        val toolbar = StartPath.activity.findViewById<Toolbar>(R.id.toolbar)
        assertEquals(listOf("Booths", "Maps", "Favorites"), (0 until p.bottomNavView!!.menu.size()).map { p.bottomNavView!!.menu.getItem(it).title.toString() })
        val search = (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.filterIsInstance<MyStateSearchView>().first()
        // false sets the query without submitting it, so only the suggestions cursor is filled.
        search.setQuery("cardinal", false)
        val cursor = search.suggestionsAdapter.cursor
        assertTrue(cursor.moveToFirst())
        assertEquals("Cardinal Circuits", cursor.getString(cursor.getColumnIndexOrThrow("items")))
        // Opening the first suggestion moves to the map for that company's booth.
        p.onSuggestionClick(0)
        // Cardinal Circuits' booth 14 is at 60 % / 20 % of the Great Hall map; not pinned, so shown by the indicator
        val map = FairsScreens.openMap(p)
        val pins = FairsScreens.pinView(map)
        val floor = p.pagerAdapter!!.fairsMapsFragmentTab!!.maps["Great Hall"]!!
        // The company is not pinned, so it appears as the one indicator circle and not as a pin
        // tip.
        val (_, indicator) = FairsScreens.drawn(pins)
        // 0.6 and 0.2 are the 60 % / 20 % position of booth 14 in source pixels.
        val at = pins.sourceToViewCoord(floor.width * 0.6f, floor.height * 0.2f)!!
        assertEquals(1, indicator.size)
        assertTrue("indicator at $at: $indicator", Math.abs(indicator[0].x - at.x) < 0.5f && Math.abs(indicator[0].y - at.y) < 0.5f)
        assertTrue(StartPath.texts(map.requireView()).contains("Cardinal Circuits"))
    }

    @Test
    fun aCompanyFoundByTheDashboardSearchOpensAtItsBooth() {
        FairsScreens.start()
        // Opening the fairs first loads the fair data, which the dashboard search then finds.
        FairsScreens.openFairs()
        StartPath.host.navController.popBackStack()
        assertTrue(StartPath.idleUntil { StartPath.current() is DashboardFragment })
        val dashboard = StartPath.current() as DashboardFragment
        // The search item is run directly through the options handler, and this needs the
        // dashboard's menu to be inflated.
        dashboard.onOptionsItemSelected(dashboard.menu!!.findItem(R.id.dashboard_action_search))
        val search = dashboard.requireView().findViewById<AppSearchView>(R.id.dashboard_app_search)
        search.searchQuerySection.setText("prairie power")
        var hit: View? = null
        // A row seen early may be replaced when later modules answer, so the wait also needs
        // StartPath.settled.
        assertTrue("company found", StartPath.idleUntil {
            val r = search.resultsRecyclerView
            hit = (0 until r.childCount).map { r.getChildAt(it) }
                .firstOrNull { it is ListItemView && StartPath.texts(it).contains("Prairie Power") }
            // the results are set again as each module answers: the row is taken from the last ones
            StartPath.settled() && hit != null
        })
        // The result names its fair as well as the company.
        assertTrue(StartPath.texts(hit!!).contains(FairsScreens.ENGINEERING))
        hit!!.performClick()
        var p: FairsPagerFragment? = null
        // Opening the result leads to the fair's pager with the map already open.
        assertTrue(StartPath.idleUntil { p = StartPath.current() as? FairsPagerFragment; p?.pagerAdapter?.fairsMapsFragmentTab?.mapOpen == true })
        val map = FairsScreens.openMap(p!!)
        assertTrue(StartPath.texts(map.requireView()).contains("Prairie Power"))
        // The company's booth is shown by at least one indicator circle.
        assertFalse(FairsScreens.drawn(FairsScreens.pinView(map)).second.isEmpty())
    }

    @Test
    fun backFromAFairOpenedForACompanyShowsTheFairsList() {
        FairsScreens.start()
        FairsScreens.openFairs()
        StartPath.host.navController.popBackStack()
        assertTrue(StartPath.idleUntil { StartPath.current() is DashboardFragment })
        // The fair's id comes from Realm, where loading the fairs stored it, and it is looked up
        // by title.
        val fairId = Realm.getDefaultInstance().where(Fair::class.java).equalTo("title", FairsScreens.ENGINEERING).findFirst()!!.fairID
        (StartPath.current() as DashboardFragment).navigate(DashboardFragmentDirections.actionDashboardFragmentToFairsFragment().setFairId(fairId))
        assertTrue("fair opened", StartPath.idleUntil { StartPath.current() is FairsPagerFragment })
        // back from the fair shows the list of fairs, which stays
        StartPath.host.navController.popBackStack()
        // The list must still have both fairs after everything settles, not only at the first
        // frame.
        assertTrue("fairs listed", StartPath.idleUntil {
            StartPath.settled() && (StartPath.current() as? FairsFragment)?.let { FairsScreens.fairRows(it).size == 2 } == true
        })
    }

    @Test
    fun aFairReopenedThroughTheDrawerShowsItsBoothsMapsAndFavourites() {
        FairsScreens.start()
        var p = FairsScreens.openFair(FairsScreens.openFairs(), FairsScreens.ENGINEERING)
        FairsScreens.boothRow(p, "Prairie Power").findViewById<View>(R.id.favorite_icon_wrapper).performClick()
        p.openFavoritesTab()
        // Leaving for Directory takes the fairs screens out of view, so the drawer's return has to
        // restore them.
        FairsScreens.drawer("Directory")
        StartPath.awaitScreen<DirectoryFragment> { true }
        // the drawer brings back the saved fair screen, on the favourites tab it was left on
        FairsScreens.drawer("Fairs")
        // The wait holds only once the restored pager shows the favourite made earlier.
        p = StartPath.awaitScreen<FairsPagerFragment> { FairsScreens.favoriteNames(it) == listOf("Prairie Power") }
        p.openBoothsTab()
        // Each tab is switched to and waited on, since a restored tab reloads its content.
        assertTrue("booths", StartPath.idleUntil { FairsScreens.boothNames(p).size == 4 })
        p.openMapsTab()
        assertTrue("maps", StartPath.idleUntil { p.pagerAdapter!!.fairsMapsFragmentTab!!.maps.keys == setOf("Great Hall", "Lower Level") })
    }
}
