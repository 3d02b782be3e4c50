/*
 * Tests the StuOrgs list fragment: its grouped rows, the toolbar search over names, descriptions
 * and categories, and a category's list of organisations. Each test signs in through
 * StuOrgScreens.start and opens the list, which closes the disclaimer. Rows are then read through
 * the StuOrgScreens helpers.
 */
package edu.iastate.MyState.modules.stuorg

import android.view.View
import edu.iastate.MyState.ProvidersRunner
import edu.iastate.MyState.R
import edu.iastate.MyState.application.activities.StartPath
import edu.iastate.MyState.modules.stuorg.Fragments.StuOrgTabs.StuOrgCategoriesFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** The StuOrgs list, its search and a category's organisations, on the stand-in server's data/stuorg. */
@RunWith(ProvidersRunner::class)
class StuOrgFragmentTest {
    /**
     * The category rows as StuOrgScreens.rows formats them, in the order the list shows them after
     * the "My StuOrgs" group.
     */
    private val categories = listOf("All Student Organizations", "Academic", "Cultural", "Music", "Recreation", "Service", "Technology")
        .map { "Categories: $it" }

    @Test
    fun myOrganisationsAndTheCategoriesAreListed() {
        StuOrgScreens.start()
        val f = StuOrgScreens.open()
        // open() saved the disclaimer's text before dismissing it.
        assertTrue(StuOrgScreens.disclaimer!!.startsWith("Student organizations are independent of the university."))
        // Chess Club (3) is listed although "13 " is already taken by Robotics Society, joined and subscribed
        assertEquals(listOf("My StuOrgs: Robotics Society joined subscribed", "My StuOrgs: Campus Choir subscribed",
            "My StuOrgs: Chess Club subscribed") + categories, StuOrgScreens.rows(f))
    }

    @Test
    fun searchMatchesNamesDescriptionsAndCategories() {
        StuOrgScreens.start()
        val f = StuOrgScreens.open()
        // Search is case-insensitive: "robot" matches a name, and "TECHNOLOGY" matches a category.
        StuOrgScreens.search("robot")
        assertEquals(listOf("Robotics Society"), StuOrgScreens.names(f))
        StuOrgScreens.search("TECHNOLOGY")
        assertEquals(listOf("Data Science Guild", "Robotics Society"), StuOrgScreens.names(f))
        // A phrase found only in an organisation's description still finds it.
        StuOrgScreens.search("homes with local families")
        assertEquals(listOf("Habitat Builders"), StuOrgScreens.names(f))

        StuOrgScreens.search("zzz")
        // A query with no matches shows the no-results view and hides the list entirely.
        assertEquals(View.VISIBLE, f.requireView().findViewById<View>(R.id.no_results).visibility)
        assertEquals(View.GONE, StuOrgScreens.list(f).visibility)
        // an emptied query brings the grouped list back
        StuOrgScreens.search("")
        assertEquals(View.VISIBLE, StuOrgScreens.list(f).visibility)
        // The grouped list comes back with all rows: 3 of my organisations plus 7 categories gives
        // 10.
        assertEquals(3 + categories.size, StuOrgScreens.rows(f).size)
    }

    @Test
    fun aCategoryListsItsOrganisations() {
        StuOrgScreens.start()
        val f = StuOrgScreens.open()
        // StuOrgScreens.tap matches the category row by its primary text.
        StuOrgScreens.tap(f, "Technology")
        assertTrue(StartPath.idleUntil { StartPath.current() is StuOrgCategoriesFragment })
        val category = StartPath.current()!!
        assertEquals(listOf("Data Science Guild", "Robotics Society"), StuOrgScreens.names(category))

        // Popping the back stack returns to the list fragment.
        StartPath.host.navController.popBackStack()
        // The fragment may come back as the same instance or as a new one of the same class, so
        // either one is accepted.
        assertTrue(StartPath.idleUntil { StartPath.current() === f || StartPath.current()?.javaClass == f.javaClass })
        // The result is not asserted; the tap below fails anyway if the adapter never appears.
        StartPath.idleUntil { StuOrgScreens.list(StartPath.current()!!).adapter != null }
        StuOrgScreens.tap(StartPath.current()!!, "All Student Organizations")
        assertTrue(StartPath.idleUntil { StartPath.current() is StuOrgCategoriesFragment })
        // The all-organisations category lists all six, in alphabetical order.
        assertEquals(listOf("Campus Choir", "Chess Club", "Data Science Guild", "Habitat Builders", "Outdoor Adventures",
            "Robotics Society"), StuOrgScreens.names(StartPath.current()!!))
    }
}
