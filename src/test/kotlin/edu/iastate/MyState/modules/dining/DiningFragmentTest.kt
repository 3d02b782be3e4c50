/*
 * Tests the dining list's order and filtering against the five centers the server lists. Each test
 * seeds preferences after DiningScreens.start and before openDining, so the fragment reads them
 * when it builds its adapter. The favorites set holds center ids and always puts those centers
 * ahead of the chosen sort.
 */
package edu.iastate.MyState.modules.dining

import edu.iastate.MyState.ProvidersRunner
import edu.iastate.MyState.application.activities.StartPath
import edu.iastate.MyState.application.model.Location
import edu.iastate.MyState.modules.dining.model.DiningCenter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/** The dining list: the stand-in's centers, grouped by the stored sort, favorites first. */
@RunWith(ProvidersRunner::class)
class DiningFragmentTest {

    @Test
    fun listsTheServersCentersAlphabeticallyWithFavoritesFirst() {
        DiningScreens.start(sort = "alpha_sort")
        // commit writes synchronously, so the favorite is stored before the list is built.
        StartPath.prefs().edit().putStringSet("mystate_dining_favorites", setOf("4")).commit()
        val f = DiningScreens.openDining()
        val names = f.adapter!!.centers.map { it.name }
        // favorite Campus Grill first, then the others by name
        assertEquals(listOf("Campus Grill", "Corner Convenience Store", "Lakeside Dining Center",
            "North Commons Dining Center", "Union Market Cafe"), names)
        // Favorites share header id 0. Other rows use their first letter's character code, so 'C'
        // gives 67.
        assertEquals("favorites share header 0", 0L, f.adapter!!.getHeaderId(0))
        assertEquals('C'.code.toLong(), f.adapter!!.getHeaderId(1))
        // a row shows the center's name and location
        val row = f.adapter!!.getView(2, null, f.listView!!)
        assertEquals(listOf("Lakeside Dining Center", "Lakeside Hall"), StartPath.texts(row).take(2))
    }

    @Test
    fun distanceSortKeepsFavoritesFirstThenNearestFirst() {
        DiningScreens.start()
        StartPath.prefs().edit().putStringSet("mystate_dining_favorites", setOf("2")).commit()
        val f = DiningScreens.openDining()
        // standing by the Corner Convenience Store (42.0310, -93.6400)
        val here = Location().apply { setLatLng(42.0310, -93.6400) }
        // The sort is given an explicit Location instead of the device's position, so the expected
        // order is fixed.
        f.adapter!!.sortDiningCentersByDistance(here)
        val ids = f.adapter!!.centers.map { it.id }
        // Center 2 leads as the favorite even though it isn't nearest. The rest follow by distance
        // from here.
        assertEquals(listOf("2", "5", "1", "4", "3"), ids)
    }

    @Test
    fun openOnlyFilterDropsClosedCenters() {
        DiningScreens.start()
        StartPath.prefs().edit().putBoolean("currently open preference", true).commit()
        val f = DiningScreens.openDining()
        val shown = f.adapter!!.centers
        // The expected names run the server's JSON through the same DiningCenter constructor, so
        // this checks the filter rather than the open logic. Both lists are sorted because order
        // is not under test here.
        val expected = DiningScreens.run { (1..5).map { center("$it") } }
            .filter { c -> DiningCenter(c).isOpen }.map { it.getString("title") }.sorted()
        assertEquals(expected, shown.map { it.name }.sorted())
    }
}
