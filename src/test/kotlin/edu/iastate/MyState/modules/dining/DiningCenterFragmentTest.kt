/*
 * Tests a dining center's page by opening it the way a user does, from its row in the
 * alphabetically sorted list. What the page shows is compared with the server's JSON for that
 * center and with the DiningCenter stored in Realm. openCenter returns only once the stations'
 * loading spinner is no longer visible, so the hours and menu containers are already filled when
 * the assertions read them.
 */
package edu.iastate.MyState.modules.dining

import android.widget.ProgressBar
import edu.iastate.MyState.ProvidersRunner
import edu.iastate.MyState.R
import edu.iastate.MyState.application.activities.StartPath
import edu.iastate.MyState.modules.dining.fragments.DiningCenterFragment
import edu.iastate.MyState.modules.dining.model.DiningCenter
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/** A center's page, opened from its row in the dining list: today's hours, menus and photos. */
@RunWith(ProvidersRunner::class)
class DiningCenterFragmentTest {

    private fun openCenter(id: String): DiningCenterFragment {
        DiningScreens.start(sort = "alpha_sort")
        val list = DiningScreens.openDining()
        // Gives -1 if no listed center has this id, and getView then fails.
        val index = list.adapter!!.centers.indexOfFirst { it.id == id }
        // The row is built from the adapter and clicked directly, so no list layout or scrolling
        // is needed.
        list.adapter!!.getView(index, null, list.listView!!).performClick()
        // The screen type, DiningCenterFragment, is inferred from openCenter's return type.
        return StartPath.awaitScreen { f ->
            f.requireView().findViewById<ProgressBar>(R.id.dining_menu_stations_loading).visibility != android.view.View.VISIBLE
        }
    }

    @Test
    fun showsTodaysHoursMenusAndPhotos() {
        val f = openCenter("1")
        val served = DiningScreens.center("1")
        val hours = served.getJSONArray("hours")
        val hourRows = DiningScreens.rows(f.requireView().findViewById(R.id.dining_hours_linear))
        // Each hours row's first text is the meal name, and the rows must follow the server's
        // order.
        assertEquals((0 until hours.length()).map { hours.getJSONObject(it).getString("name") }, hourRows.map { it[0] })
        val menus = DiningScreens.menus("1")
        val menuRows = DiningScreens.rows(f.requireView().findViewById(R.id.dining_events_linear))
        assertEquals((0 until menus.length()).map { menus.getJSONObject(it).getString("event") }, menuRows.map { it[0] })
        val center = Realm.getDefaultInstance().where(DiningCenter::class.java).equalTo("id", "1").findFirst()!!
        // Photo URLs are built from the server root, so this checks that the gallery path was kept
        // as served.
        assertEquals(StartPath.server() + "/dining/photos/1/front.jpg", center.getPhotoUrl(0))
    }

    @Test
    fun centerWithoutGalleryGetsItsBackgroundImages() {
        val f = openCenter("3")
        val center = Realm.getDefaultInstance().where(DiningCenter::class.java).equalTo("id", "3").findFirst()!!
        // The background images arrive after the page opens. The wait's result is not asserted, so
        // a timeout shows up as the list comparison below failing.
        StartPath.idleUntil { center.getNumImages() > 0 }
        assertEquals(listOf("lakeside-front.jpg", "lakeside-bakery.jpg", "lakeside-view.jpg")
            .map { StartPath.server() + "/dining/backgrounds/3/" + it }, center.getLargeImageURLs())
        assertEquals("the page still shows the center", "Lakeside Dining Center", f.title)
    }

    @Test
    fun centerWithNoMenusSaysSo() {
        val f = openCenter("2")
        // Center 2 has no menus on the server, so the menu container holds exactly one row, with
        // one text.
        assertEquals(listOf(listOf("There are no menus available right now.")),
            DiningScreens.rows(f.requireView().findViewById(R.id.dining_events_linear)))
    }
}
