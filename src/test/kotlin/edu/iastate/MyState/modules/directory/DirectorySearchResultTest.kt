/*
 * Checks the people search the app registers with DownloadManager under "People". It runs a search
 * with a callback, waits for the results and selects the first one from the dashboard. Selecting
 * must navigate to the person's screen and load their full record.
 */
package edu.iastate.MyState.modules.directory

import edu.iastate.MyState.ProvidersRunner
import edu.iastate.MyState.application.activities.StartPath
import edu.iastate.MyState.application.activities.main.DataProvider.DownloadManager
import edu.iastate.MyState.application.model.DataProvider
import edu.iastate.MyState.application.model.SearchResult
import edu.iastate.MyState.modules.dashboard.DashboardFragment
import edu.iastate.MyState.modules.directory.fragments.personinfo.PersonInfoFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

/** People as the dashboard's app search finds them, through the providers the app registers. */
@RunWith(ProvidersRunner::class)
class DirectorySearchResultTest {

    @Before
    fun setUp() = DirectoryScreens.start()

    @Test
    fun aPersonFoundFromTheDashboardOpensTheirPage() {
        val dashboard = StartPath.awaitScreen<DashboardFragment> { true }
        @Suppress("UNCHECKED_CAST")
        val people = DownloadManager.getInstance(StartPath.context).dataProviders!!["People"] as DataProvider<SearchResult>
        var results: List<SearchResult>? = null
        people.search("maria reyes", object : DataProvider.SearchCallback<SearchResult> {
            // The callback only stores the list. The test then polls until it is non-null, because
            // results arrive asynchronously.
            override fun onResult(result: List<out SearchResult>) { results = result }
        }, StartPath.context)
        assertTrue("results", StartPath.idleUntil { results != null })
        assertEquals(listOf("Maria Reyes"), results!!.map { it.getResultTitle() })

        // onResultSelected receives the dashboard fragment as the screen to navigate from.
        results!![0].onResultSelected(dashboard)
        val f = StartPath.awaitScreen<PersonInfoFragment> { it.person?.addresses?.isNotEmpty() == true }
        assertEquals("mreyes", f.person!!.netid)
    }
}
