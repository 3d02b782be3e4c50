/*
 * Drives the directory screen end to end. Each test starts from DirectoryScreens.start, opens the
 * Directory drawer item, then searches, scrolls or taps rows and menu items, and waits on
 * StartPath's idle helpers for the screens to settle. Assertions read the adapters directly where
 * they can, rather than the drawn views. These are the frequents StickyHeaderAdapter, the search's
 * PeopleAdapter and the DepartmentAdapter. Recent searches in Realm carry over between screens, so
 * start wipes them and every test begins with the same frequents and no history.
 */
package edu.iastate.MyState.modules.directory

import android.app.Dialog
import edu.iastate.MyState.ProvidersRunner
import edu.iastate.MyState.R
import edu.iastate.MyState.application.activities.StartPath
import edu.iastate.MyState.modules.directory.fragments.DepartmentAdapter
import edu.iastate.MyState.modules.directory.fragments.DirectoryFragment
import edu.iastate.MyState.modules.directory.fragments.departmentinfo.DepartmentInfoFragment
import edu.iastate.MyState.modules.directory.fragments.personinfo.PersonInfoFragment
import edu.iastate.MyState.modules.directory.fragments.personinfo.StickyHeaderAdapter
import edu.iastate.MyState.modules.directory.model.Department
import edu.iastate.MyState.modules.directory.model.LastSearchedDirectoryObject
import edu.iastate.MyState.modules.directory.view.DepartmentListItemView
import edu.iastate.MyState.modules.directory.view.PersonListItemView
import edu.iastate.MyState.modules.directory.view.RecentlySearchedListItemView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog

/** The directory home and its search, against the stand-in's people and departments. */
@RunWith(ProvidersRunner::class)
class DirectoryFragmentTest {

    /**
     * Runs before every test to reset the static providers, the disclaimer preference and the
     * stored recent searches. Without it, a test could see entries another test recorded.
     */
    @Before
    fun setUp() = DirectoryScreens.start()

    @Test
    fun homeListsFrequentContactsUnderTheirSectionsAndShowsTheDisclaimer() {
        val f = DirectoryScreens.openDirectory()
        val adapter = f.frequentsList!!.adapter as StickyHeaderAdapter
        // Pairs each row's name with its sticky header id, so the assertion checks both order and
        // grouping. The first three rows share header 1 and the last falls under header 2. The
        // cast to Department holds only because start cleared the recent-search rows.
        val rows = (0 until adapter.count).map { (adapter.getItem(it) as Department).name to adapter.getHeaderId(it) }
        assertEquals(listOf("Office of the Registrar" to 1L, "Computer Science" to 1L,
            "Student Health Center" to 1L, "University Police" to 2L), rows)
        // the info item shows the directory's disclaimer
        f.onOptionsItemSelected(f.menu!!.findItem(R.id.directory_info))
        // getLatestDialog returns the most recent dialog Robolectric saw created, which here is
        // the disclaimer opened by the menu item above.
        val dialog = ShadowDialog.getLatestDialog() as Dialog
        assertTrue(dialog.isShowing)
        assertTrue(StartPath.texts(dialog.window!!.decorView).any { it.startsWith("Directory information is provided") })
    }

    @Test
    fun scrollingToTheLoadingRowLoadsTheNextPage() {
        val f = DirectoryScreens.openDirectory()
        // search returns null when the people page's adapter is not a PeopleAdapter, so the !!
        // fails the test at once if no people were found.
        val adapter = DirectoryScreens.search(f, "son")!!
        // 14 people hold "son": page 1 of 2 shows ten and a loading row
        assertEquals(10, adapter.people.size)
        assertEquals(11, adapter.count)
        val list = DirectoryScreens.peopleList(f)
        // Selecting the last position makes the list bind the loading row, which starts the
        // request for page 2. idleUntil then waits for all 14 people.
        list.setSelection(adapter.count - 1)
        assertTrue("page 2 added", StartPath.idleUntil { adapter.people.size == 14 })
        // With the last page in, the loading row is gone, so count equals people.size.
        assertEquals(14, adapter.count)
        // The first ten surnames, Anderson to Peterson, are page 1 and the last four are page 2.
        // They are appended in order behind it.
        assertEquals(listOf("Anderson", "Carlson", "Davidson", "Hanson", "Jackson", "Johnson", "Larson", "Nelson",
            "Olson", "Peterson", "Robinson", "Swanson", "Thompson", "Wilson"), adapter.people.map { it.last })
    }

    @Test
    fun theLoadingRowBoundTwiceAddsTheNextPageOnce() {
        val f = DirectoryScreens.openDirectory()
        val adapter = DirectoryScreens.search(f, "son")!!
        val list = DirectoryScreens.peopleList(f)
        // the list binds its last row again on a second layout pass while page 2 is on its way
        adapter.getView(adapter.count - 1, null, list)
        adapter.getView(adapter.count - 1, null, list)
        // Waiting for settled as well as the size lets any second load finish too. A duplicate
        // append would then show as more than 14 people.
        assertTrue("page 2 added", StartPath.idleUntil { adapter.people.size >= 14 && StartPath.settled() })
        assertEquals(14, adapter.people.size)
        // Fourteen distinct surnames confirm that no person was added twice.
        assertEquals(14, adapter.people.map { it.last }.distinct().size)
    }

    @Test
    fun aPersonOpenedFromASearchIsFoundAgainUnderRecentSearches() {
        // f is a var because the directory screen is fetched again after popping back, and it may
        // be a new instance.
        var f = DirectoryScreens.openDirectory()
        DirectoryScreens.search(f, "reyes")
        val row = DirectoryScreens.find<PersonListItemView>(DirectoryScreens.peopleList(f), "Maria")
        assertNotNull("Maria Reyes listed", row)
        row!!.performClick()
        // The click opens the person screen; the later steps check that it also recorded the
        // person under recent searches.
        StartPath.awaitScreen<PersonInfoFragment> { it.person?.netid == "mreyes" }

        StartPath.host.navController.popBackStack()
        // Waits until the directory screen is back and its frequents adapter is set before it is
        // touched.
        f = StartPath.awaitScreen<DirectoryFragment> { it.frequentsList?.adapter != null }
        f.onBackPressed() // closes the search that was left open
        val adapter = f.frequentsList!!.adapter as StickyHeaderAdapter
        // Recent searches come first, under header id 0, ahead of the frequents' headers 1 and 2.
        assertTrue(StartPath.idleUntil { adapter.count > 0 && adapter.getItem(0) is LastSearchedDirectoryObject })
        assertEquals(0L, adapter.getHeaderId(0))
        // A condition that is never true only lets pending work run, so the rows are laid out
        // before find walks them.
        StartPath.idleUntil(1) { false }
        val recent = DirectoryScreens.find<RecentlySearchedListItemView>(f.frequentsList!!, "Maria Reyes")
        assertNotNull("recent search shown", recent)
        recent!!.performClick()
        // Waiting for addresses, not just the person, means the netid lookup on the reopened
        // screen has completed.
        val person = StartPath.awaitScreen<PersonInfoFragment> { it.person?.addresses?.isNotEmpty() == true }
        assertEquals("mreyes", person.person!!.netid)
    }

    @Test
    fun aDepartmentFoundUnderAnotherNameOpensTheDepartmentItPointsTo() {
        val f = DirectoryScreens.openDirectory()
        DirectoryScreens.search(f, "transcripts")
        // The department results live on the search pager's own list view. Its adapter is set
        // later, hence the wait below.
        val list = f.directorySearch!!.pagerAdapter!!.departmentListView!!
        assertTrue(StartPath.idleUntil { list.adapter is DepartmentAdapter })
        // The search returns one department row, and its seeId points to another department, which
        // the tap must open.
        assertEquals(1, list.adapter.count)
        val department = list.adapter.getItem(0) as Department
        assertEquals(201, department.seeId)
        // the departments page is the pager's second page
        f.viewPager!!.currentItem = 1
        StartPath.idleUntil(1) { false }
        // find matches on contains, so the row's text must include the upper-case name.
        DirectoryScreens.find<DepartmentListItemView>(list, "TRANSCRIPTS")!!.performClick()
        // hasEntries holds once the department's list shows a DepartmentInfoAdapter, meaning the
        // pointed-to department's entries have loaded.
        val info = StartPath.awaitScreen<DepartmentInfoFragment> { DirectoryScreens.hasEntries(it) }
        StartPath.idleUntil(1) { false }
        val texts = StartPath.texts(info.view!!.findViewById(R.id.department_info_list))
        // On failure the message prints every text found. The pointed-to department's entries must
        // include both titles.
        assertTrue(texts.toString(), texts.containsAll(listOf("Transcripts", "Registration Questions")))
    }
}
