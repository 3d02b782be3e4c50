/*
 * Checks today's hours page against the server's /library/hours answer. Each library's header must
 * show its name and reformatted hours. The rows grouped under that header must be its departments
 * in server order, or a single placeholder row when it has none. Rows are tied to libraries by
 * headerID, which the test expects to equal the library's index in the server's array.
 */
package edu.iastate.MyState.modules.library

import android.widget.ListAdapter
import edu.iastate.MyState.ProvidersRunner
import edu.iastate.MyState.R
import edu.iastate.MyState.application.activities.StartPath
import edu.iastate.MyState.application.views.MyStateExpandableStickyHeaderListView
import edu.iastate.MyState.modules.library.Models.Library
import edu.iastate.MyState.modules.library.fragments.HoursFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter

/** Today's hours: each library a header with its hours, its departments as rows beneath it. */
@RunWith(ProvidersRunner::class)
class LibraryHoursTest {

    @Before
    fun setUp() = LibraryScreens.start()

    @Test
    fun showsTodaysHoursOfEachLibraryAndItsDepartments() {
        val f = LibraryScreens.openPage<HoursFragment>()
        val list = f.requireView().findViewById<MyStateExpandableStickyHeaderListView>(R.id.hours_sticky_list)
        // The list must be shown and its adapter attached before any header view can be built.
        assertTrue(StartPath.idleUntil { LibraryScreens.visible(list) && list.adapter != null })
        val adapter = list.adapter as StickyListHeadersAdapter
        val today = LibraryScreens.get("/library/hours").getJSONArray("libraries")

        // every department row sits under its own library's header, with today's hours
        val rows = (0 until adapter.count).map { adapter.getItem(it) as Library }
        for (i in 0 until today.length()) {
            val library = today.getJSONObject(i)
            // Uses the header of the first row with this headerID; StartPath.texts returns the
            // header's texts in order, name first and hours second.
            val header = StartPath.texts(adapter.getHeaderView(rows.indexOfFirst { it.headerID == i }, null, list))
            assertEquals(library.getString("name"), header[0])
            // Each period becomes a line break and am/pm become small capitals, so
            // "7am-5pm.6pm-9pm" is expected as "7ᴀᴍ-5ᴘᴍ" and "6ᴘᴍ-9ᴘᴍ" on two lines.
            assertEquals(library.getString("hours").replace(".", "\n").replace("am", "ᴀᴍ").replace("pm", "ᴘᴍ"), header[1])
            val departments = library.getJSONArray("departments")
            val under = rows.filter { it.headerID == i }
            // A library without departments still gets exactly one row under its header, carrying
            // the placeholder message as its name.
            if (departments.length() == 0) {
                assertEquals(listOf("No department hours to show."), under.map { it.name })
            } else {
                assertEquals((0 until departments.length()).map { departments.getJSONObject(it).getString("name") }, under.map { it.name })
                assertEquals((0 until departments.length()).map { departments.getJSONObject(it).getString("hours") }, under.map { it.hours })
            }
        }
    }
}
