/*
 * Drives the catalogue search page by typing into its field and firing the search editor action,
 * then compares the results list with the server's answer to the same query. Expected results use
 * the query any,contains,<text> by default. Saved LIBRARY_FIELD and LIBRARY_FILTER preferences
 * change its first two parts. The titles helper builds one expected page from the server with the
 * given offset and limit 10. Paging is checked by scrolling to the last row and delivering an idle
 * scroll state to the list's registered listeners, reached by reflection.
 */
package edu.iastate.MyState.modules.library

import android.view.MotionEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import edu.iastate.MyState.ProvidersRunner
import edu.iastate.MyState.R
import edu.iastate.MyState.application.activities.StartPath
import edu.iastate.MyState.application.views.MyStateMenu
import edu.iastate.MyState.modules.library.fragments.SearchFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The catalogue search page: "field,filter,text" queries, ten records a page, more on scrolling. */
@RunWith(ProvidersRunner::class)
class LibrarySearchTest {

    @Before
    fun setUp() = LibraryScreens.start()

    /**
     * Sets the text and fires IME_ACTION_SEARCH as the keyboard's search key would, then runs the
     * main looper 750 ms ahead.
     */
    private fun search(f: SearchFragment, text: String): RecyclerView {
        val field = f.requireView().findViewById<EditText>(R.id.library_search_field)
        field.setText(text)
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // past the typing pause, whose check may send the search once more
        ShadowLooper.idleMainLooper(750, TimeUnit.MILLISECONDS)
        return f.requireView().findViewById(R.id.search_results)
    }

    /**
     * The query is placed in the URL as given, without encoding, so callers pass text that needs
     * no escaping.
     */
    private fun titles(q: String, offset: Int): List<String> {
        val results = LibraryScreens.get("/library/search?query=$q&offset=$offset&limit=10").getJSONArray("results")
        return (0 until results.length()).map { results.getJSONObject(it).getString("title") }
    }

    @Test
    fun scrollingToTheEndLoadsTheSecondPage() {
        val f = LibraryScreens.openPage<SearchFragment>()
        val list = search(f, "algorithm")
        // The first page fills to exactly ten rows, the page size.
        assertTrue(StartPath.idleUntil { StartPath.settled() && (list.adapter?.itemCount ?: 0) == 10 })
        val total = LibraryScreens.get("/library/search?query=any,contains,algorithm&offset=0&limit=10").getInt("total")
        // The count label reads the server's total followed by " Results".
        assertEquals("$total Results", f.requireView().findViewById<TextView>(R.id.library_search_num_results).text.toString())

        // at the end of the list the next page is asked for and appended
        list.scrollToPosition(9)
        StartPath.idle()
        // RecyclerView keeps its listeners in the private mScrollListeners field, read here by
        // reflection. Each listener is told the scroll went idle with row 9 in view, as at the end
        // of a real scroll.
        val listeners = RecyclerView::class.java.getDeclaredField("mScrollListeners").apply { isAccessible = true }
            .get(list) as List<RecyclerView.OnScrollListener>
        listeners.forEach { it.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE) }
        assertTrue(StartPath.idleUntil { StartPath.settled() && (list.adapter?.itemCount ?: 0) > 10 })
        val adapter = list.adapter as SearchFragment.RecyclerAdapter
        // The list must be page one followed by page two, offsets 0 and 10, with no repeat or gap.
        assertEquals(titles("any,contains,algorithm", 0) + titles("any,contains,algorithm", 10),
            adapter.mData!!.map { it.searchTitle })
    }

    /** The search key pressed again before the answer comes shows the first page once. */
    @Test
    fun aSearchSentTwiceShowsItsFirstPageOnce() {
        val f = LibraryScreens.openPage<SearchFragment>()
        // Fires the search once here and again inside search(), so two requests for the same text
        // are sent before either answer is handled.
        f.requireView().findViewById<EditText>(R.id.library_search_field).apply { setText("algorithm") }
            .onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val list = search(f, "algorithm")
        assertTrue(StartPath.idleUntil { StartPath.settled() && (list.adapter?.itemCount ?: 0) > 0 })
        // Exactly one copy of the first page must show: the second answer must not be appended to
        // the first.
        assertEquals(titles("any,contains,algorithm", 0), (list.adapter as SearchFragment.RecyclerAdapter).mData!!.map { it.searchTitle })
    }

    @Test
    fun theFilterMenuNarrowsTheFieldAndMatch() {
        val f = LibraryScreens.openPage<SearchFragment>()
        // Saved before searching, so the expected query becomes creator,begins_with,sedgewick.
        StartPath.prefs().edit().putString("LIBRARY_FIELD", "creator").putString("LIBRARY_FILTER", "begins_with").commit()
        val list = search(f, "sedgewick")
        val expected = titles("creator,begins_with,sedgewick", 0)
        // Pins the server data, so the check below cannot pass on an empty answer.
        assertEquals(listOf("Algorithms", "Algorithms in C"), expected)
        // Safe calls are needed because the adapter may still be unset while the search runs.
        assertTrue(StartPath.idleUntil { StartPath.settled() && (list.adapter as? SearchFragment.RecyclerAdapter)?.mData?.map { it.searchTitle } == expected })
    }

    /** The filter menu's last row, "starts with" in the second group, picks the begins_with match. */
    @Test
    fun theMenusLastRowPicksStartsWith() {
        val f = LibraryScreens.openPage<SearchFragment>()
        // The filter menu and its rows are private and reached by reflection; the menu is created
        // after the page opens, hence the wait.
        val menuField = SearchFragment::class.java.getDeclaredField("myStateMenu").apply { isAccessible = true }
        assertTrue(StartPath.idleUntil { menuField.get(f) != null })
        val rows = MyStateMenu::class.java.getDeclaredField("menuRecycler").apply { isAccessible = true }
            .get(menuField.get(f)) as RecyclerView
        // Measuring and laying out the recycler by hand makes it bind view holders, so the last
        // row can be found.
        rows.measure(0, 0); rows.layout(0, 0, 1000, 4000)
        val row = rows.findViewHolderForAdapterPosition(rows.adapter!!.itemCount - 1)!!.itemView
        assertEquals("starts with", row.findViewById<TextView>(R.id.title).text.toString())
        // Touching the row saves its filter value, begins_with, under LIBRARY_FILTER, although the
        // row's label reads "starts with".
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
        assertEquals("begins_with", StartPath.prefs().getString("LIBRARY_FILTER", null))
    }

    @Test
    fun aResultOpensItsDetail() {
        val f = LibraryScreens.openPage<SearchFragment>()
        val list = search(f, "Introduction to Algorithms")
        assertTrue(StartPath.idleUntil { StartPath.settled() && (list.adapter?.itemCount ?: 0) > 0 })
        // Lays out the results so a view holder exists at position 0 to click.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val v = f.requireView()
        // The detail opens inside the same fragment rather than as a new screen, so back is
        // handled by the fragment itself.
        assertTrue(LibraryScreens.visible(v.findViewById(R.id.detail_search_view)))
        assertEquals("Introduction to Algorithms", v.findViewById<TextView>(R.id.search_detail_title).text.toString())
        // authors one a line; identifiers without markup
        assertEquals("Cormen, Thomas H.\nLeiserson, Charles E.\nRivest, Ronald L.", v.findViewById<TextView>(R.id.search_detail_author).text.toString())
        assertEquals("ISBN: 9780262033848", v.findViewById<TextView>(R.id.search_detail_identifier).text.toString())
        // onBackPressed must report the back press as handled, with the results view shown again
        // in place of the detail.
        assertTrue(f.onBackPressed())
        assertTrue(LibraryScreens.visible(v.findViewById(R.id.search_result_view)))
    }

    /** A search that finds nothing says so, with no spinner left over it. */
    @Test
    fun aSearchWithNoMatchShowsNoResults() {
        val f = LibraryScreens.openPage<SearchFragment>()
        search(f, "zzqxv")
        val v = f.requireView()
        assertTrue(StartPath.idleUntil { StartPath.settled() && LibraryScreens.visible(v.findViewById(R.id.no_library_results)) })
        assertEquals("No Results", v.findViewById<TextView>(R.id.library_search_num_results).text.toString())
        // Once the empty result is shown, the progress layout must be hidden.
        assertFalse(LibraryScreens.visible(v.findViewById(R.id.progress_layout)))
    }
}
