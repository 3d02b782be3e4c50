/*
 * Checks the rules behind the fairs screens. Booth filters combine options with OR inside a
 * category and categories with AND. Favourites persist and are counted per fair. Search
 * suggestions match partial and misspelt names from the shown fair only, and there is exactly one
 * search field in the toolbar. Filters are set directly on the FairsDataProvider singleton, and
 * each change is seen by leaving the fair and opening it again, which rebuilds the booth list.
 */
package edu.iastate.MyState.modules.fairs

import android.database.Cursor
import android.view.View
import androidx.appcompat.widget.Toolbar
import edu.iastate.MyState.ProvidersRunner
import edu.iastate.MyState.R
import edu.iastate.MyState.application.activities.StartPath
import edu.iastate.MyState.application.views.MyStateSearchView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** The rules the fairs screens rest on: booth filters, favourites, search suggestions. */
@RunWith(ProvidersRunner::class)
class FairsRulesTest {
    @After
    fun tearDown() = StartPath.endApp()

    /**
     * The key puts together the option, a fixed middle part and the category, for example
     * "Internship_101_Positions".
     */
    private fun check(option: String, category: String, checked: Boolean) =
        FairsDataProvider.getInstance(StartPath.context).setFilterOptionChecked("${option}_101_$category", checked)

    @Test
    fun filtersNeedEveryCategoryAndAnyOptionWithinOne() {
        FairsScreens.start()
        var fairs = FairsScreens.openFairs()
        // Set before the fair opens, so its first booth list is already filtered.
        check("Internship", "Positions", true)
        var p = FairsScreens.openFair(fairs, FairsScreens.ENGINEERING)
        assertEquals(listOf("Acme Robotics", "Cardinal Circuits"), FairsScreens.boothNames(p))

        // options of one category: either will do (Bluestem's single "Full-time" option counts)
        check("Full-time", "Positions", true)
        // Reopening the fair applies the changed filter, which checking the option on the provider
        // alone does not.
        fairs = FairsScreens.backToFairs()
        p = FairsScreens.openFair(fairs, FairsScreens.ENGINEERING)
        // Internship or Full-time covers all four booths, because Bluestem offers only full-time.
        assertEquals(listOf("Acme Robotics", "Bluestem Bridges", "Cardinal Circuits", "Prairie Power"), FairsScreens.boothNames(p))

        // a second category must be met too
        check("Electrical Engineering", "Majors", true)
        // Now a booth must offer Internship or Full-time and also the Electrical Engineering
        // major.
        fairs = FairsScreens.backToFairs()
        p = FairsScreens.openFair(fairs, FairsScreens.ENGINEERING)
        assertEquals(listOf("Cardinal Circuits", "Prairie Power"), FairsScreens.boothNames(p))

        // the floor is a filter category of its own
        check("Great Hall", "Location", true)
        // Turning the major off leaves Positions and Location, and Bluestem is dropped because it
        // is on the Lower Level.
        check("Electrical Engineering", "Majors", false)
        fairs = FairsScreens.backToFairs()
        p = FairsScreens.openFair(fairs, FairsScreens.ENGINEERING)
        assertEquals(listOf("Acme Robotics", "Cardinal Circuits", "Prairie Power"), FairsScreens.boothNames(p))
    }

    @Test
    fun aFavouriteIsKeptAcrossScreensUntilRemoved() {
        FairsScreens.start()
        var p = FairsScreens.openFair(FairsScreens.openFairs(), FairsScreens.ENGINEERING)
        FairsScreens.boothRow(p, "Prairie Power").findViewById<View>(R.id.favorite_icon_wrapper).performClick()

        val fairs = FairsScreens.backToFairs()
        // The fairs list counts favourites per fair, with singular and plural forms, so only the
        // Engineering fair changes.
        assertTrue(FairsScreens.fairRows(fairs)[0].contains("1 Favorite"))
        assertTrue(FairsScreens.fairRows(fairs)[1].contains("0 Favorites"))

        p = FairsScreens.openFair(fairs, FairsScreens.ENGINEERING)
        // Choosing the menu item switches the pager to the favourites tab.
        p.bottomNavView!!.selectedItemId = R.id.menu_fairs_favorites
        val tab = p.pagerAdapter!!.fairsFavoritesFragmentTab!!
        val list = tab.requireView().findViewById<edu.iastate.MyState.application.views.MyStateStickyHeaderListView>(R.id.favorites_list)
        assertTrue(StartPath.idleUntil { list.adapter?.count == 1 })
        // A row built from the adapter carries the same click handling as the row on screen.
        val row = list.adapter.getView(0, null, list)
        // removing it from the favourites tab empties the tab a second later
        row.findViewById<View>(R.id.favorite_icon_wrapper).performClick()
        // The removal shows only after a delay, so the test waits for the count to drop to zero.
        assertTrue(StartPath.idleUntil { list.adapter.count == 0 })
        assertEquals(StartPath.context.getString(R.string.add_favorites_reminder),
            tab.requireView().findViewById<android.widget.TextView>(R.id.no_data).text.toString())
    }

    private fun searchFields(): List<MyStateSearchView> {
        val toolbar = StartPath.activity.findViewById<Toolbar>(R.id.toolbar)
        return (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.filterIsInstance<MyStateSearchView>()
    }

    private fun suggestions(query: String): List<String> {
        val search = searchFields().first()
        // false leaves the query unsubmitted, so the adapter only gets its suggestions cursor.
        search.setQuery(query, false)
        val c: Cursor = search.suggestionsAdapter.cursor
        val out = ArrayList<String>()
        // A new cursor sits before its first row, so moveToNext visits every row, and an empty
        // cursor gives an empty list.
        while (c.moveToNext()) out.add(c.getString(c.getColumnIndexOrThrow("items")))
        return out
    }

    @Test
    fun suggestionsMatchPartialAndMisspeltNamesOfTheFairOnly() {
        FairsScreens.start()
        FairsScreens.openFair(FairsScreens.openFairs(), FairsScreens.ENGINEERING)
        // "acm" is a prefix of exactly one company's name.
        assertEquals(listOf("Acme Robotics"), suggestions("acm"))
        // The misspelling "circuts" still ranks Cardinal Circuits first.
        assertEquals("Cardinal Circuits", suggestions("circuts").first())
        // Cyclone Analytics is at the other fair
        assertEquals(emptyList<String>(), suggestions("cyclone analytics"))
    }

    @Test
    fun theToolbarHoldsOnlyTheShownFairsSearchField() {
        FairsScreens.start()
        var fairs = FairsScreens.openFairs()
        FairsScreens.openFair(fairs, FairsScreens.ENGINEERING)
        fairs = FairsScreens.backToFairs()
        FairsScreens.openFair(fairs, FairsScreens.ENGINEERING)
        fairs = FairsScreens.backToFairs()
        FairsScreens.openFair(fairs, "Business and Technology Fair")
        // Opening fairs three times must not leave older search fields in the toolbar.
        assertEquals(1, searchFields().size)
        // it searches the fair shown
        assertEquals(listOf("Cyclone Analytics"), suggestions("cyclone analytics"))
        FairsScreens.backToFairs()
        // The field is removed after going back, so the test waits for it to go.
        assertTrue("no field on the fairs list", StartPath.idleUntil { searchFields().isEmpty() })
    }
}
