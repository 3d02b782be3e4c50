/*
 * Checks the computer-lab page against the server's labs data. The group list must show exactly
 * the groups that have a parent, and each row's indicator must read in-use count over the total. A
 * group's detail must summarise its stations. Expected values are computed here from the raw JSON
 * and compared with the views the adapters build. The total is in-use plus offline plus
 * powered-on. The OS summary counts each station's first listed system by name and major.minor
 * version, most common first.
 */
package edu.iastate.MyState.modules.library

import android.widget.ListView
import android.widget.TextView
import edu.iastate.MyState.ProvidersRunner
import edu.iastate.MyState.R
import edu.iastate.MyState.application.activities.StartPath
import edu.iastate.MyState.application.views.MyStateStickyHeaderListView
import edu.iastate.MyState.modules.library.Models.Group
import edu.iastate.MyState.modules.library.fragments.ComputersFragment
import edu.iastate.MyState.modules.library.fragments.LocationComputerDetailFragment
import edu.iastate.MyState.modules.library.view.DetailListItemView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

/** The computer labs: each group's stations in use over all, and a group's detail. */
@RunWith(ProvidersRunner::class)
class LibraryComputersTest {

    @Before
    fun setUp() = LibraryScreens.start()

    @Test
    fun eachGroupShowsItsStationsInUseAndItsDetail() {
        val f = LibraryScreens.openPage<ComputersFragment>()
        val list = f.requireView().findViewById<MyStateStickyHeaderListView>(R.id.computers_sticky_list)
        // The adapter is the readiness signal: groups are read only once it is attached.
        assertTrue(StartPath.idleUntil { list.adapter != null })
        val adapter = list.adapter
        val groups = LibraryScreens.get("/library/labs/groups").getJSONArray("results")
        // Groups whose parent_group_id is null are dropped; only child groups become rows, in the
        // server's order.
        val children = (0 until groups.length()).map { groups.getJSONObject(it) }.filter { !it.isNull("parent_group_id") }
        assertEquals(children.map { it.getString("name") }, (0 until adapter.count).map { (adapter.getItem(it) as Group).name })
        for ((i, g) in children.withIndex()) {
            val s = g.getJSONObject("status")
            // For example 12 in use, 3 offline and 5 powered on give the label "12/20".
            val total = s.getInt("in_use_count") + s.getInt("offline_count") + s.getInt("powered_on")
            val row = adapter.getView(i, null, list)
            assertEquals("${s.getInt("in_use_count")}/$total", row.findViewById<TextView>(R.id.liv_textview_indicator).text.toString())
        }
        // the first group's detail: its stations' operating systems, most common first
        val group = (adapter.getItem(0) as Group)
        // The group's stations are fetched from the server to build the expected OS summary below.
        val stations = LibraryScreens.get("/library/labs/stations?groupID=${group.id}").getJSONArray("results")

        adapter.getView(0, null, list).performClick()
        // Waits until a detail row titled "OS Compatibility" exists, since detail rows fill in
        // after the stations load.
        val detail = StartPath.awaitScreen<LocationComputerDetailFragment> { d ->
            val lv = d.requireView().findViewById<ListView>(R.id.location_library_computer_lv)
            (0 until (lv.adapter?.count ?: 0)).any { (lv.adapter.getView(it, null, lv) as? DetailListItemView)?.titleView?.text == "OS Compatibility" }
        }
        val lv = detail.requireView().findViewById<ListView>(R.id.location_library_computer_lv)
        val os = (0 until lv.adapter.count).map { lv.adapter.getView(it, null, lv) as DetailListItemView }
            .first { it.titleView?.text == "OS Compatibility" }
        // Only each station's first operating system counts, with its version cut to two parts:
        // name Windows with "10.0.19045" becomes "Windows 10.0". The list is sorted by count,
        // shown as "Windows 10.0 (7)". The sort is stable, so ties keep the order in which keys
        // were first seen.
        val counts = (0 until stations.length()).map { stations.getJSONObject(it).getJSONArray("operating_systems").getJSONObject(0) }
            .groupingBy { it.getString("name") + " " + it.getString("version").split(".").take(2).joinToString(".") }.eachCount()
            .entries.sortedByDescending { it.value }.map { "${it.key} (${it.value})" }
        assertEquals(counts, StartPath.texts(os.contentLinearLayout!!))
        // The detail screen is titled with the group name.
        assertEquals(group.name, detail.title)
    }

    /** A lab with Windows stations only lists its Windows applications. */
    @Test
    fun aWindowsOnlyGroupShowsItsWindowsApplications() {
        val f = LibraryScreens.openPage<ComputersFragment>()
        val list = f.requireView().findViewById<MyStateStickyHeaderListView>(R.id.computers_sticky_list)
        assertTrue(StartPath.idleUntil { list.adapter != null })
        val adapter = list.adapter
        // Takes the first group, in adapter order, whose every station lists Windows first; first
        // throws if none does, and a group with no stations passes all() vacuously.
        val row = (0 until adapter.count).first { i ->
            val stations = LibraryScreens.get("/library/labs/stations?groupID=${(adapter.getItem(i) as Group).id}").getJSONArray("results")
            (0 until stations.length()).all { stations.getJSONObject(it).getJSONArray("operating_systems").getJSONObject(0).getString("name") == "Windows" }
        }
        adapter.getView(row, null, list).performClick()
        val detail = StartPath.awaitScreen<LocationComputerDetailFragment> { true }
        val lv = detail.requireView().findViewById<ListView>(R.id.location_library_computer_lv)
        fun titles() = (0 until (lv.adapter?.count ?: 0)).mapNotNull { (lv.adapter.getView(it, null, lv) as? DetailListItemView)?.titleView?.text?.toString() }
        // Waits for loading to settle and the OS row to exist, so application rows are in before
        // the titles are checked.
        assertTrue(StartPath.idleUntil { StartPath.settled() && "OS Compatibility" in titles() })
        // The current titles serve as the failure message, showing what the screen held instead.
        assertTrue(titles().toString(), "Windows Applications" in titles())
    }
}
