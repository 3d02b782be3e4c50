/*
 * Tests the category grid's endless scroll: the first page holds 30 photos, scrolling to its end
 * appends the next page in the grid's own order, and scrolling past the last photo adds nothing.
 * Because the grid gives no signal when a load ends, the negative checks idle with a condition
 * that is never true and then count the adapter's items.
 */
package edu.iastate.MyState.modules.photostream

import edu.iastate.MyState.ProvidersRunner
import edu.iastate.MyState.application.activities.StartPath
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** The category grid's endless scroll, on the stand-in server's 42 photos (pages of 30). */
@RunWith(ProvidersRunner::class)
class PhotostreamCategoryFragmentTest {
    @Test
    fun scrollingNearTheEndLoadsTheNextPageInTheSameOrder() {
        PhotostreamScreens.start()
        val grid = PhotostreamScreens.openCategory(PhotostreamScreens.openPhotostream(), 2)
        val rv = grid.recyclerView!!
        // near the top nothing more is asked for
        rv.scrollToPosition(0)
        // The condition is never true, so this only idles for the given bound and its result is
        // ignored; any load triggered near the top would have finished by then.
        StartPath.idleUntil(2) { false }
        assertEquals(30, rv.adapter!!.itemCount)

        rv.scrollToPosition(29)
        // Position 29 is the last item of the first page, which triggers the next page.
        assertTrue("next page appended", StartPath.idleUntil { rv.adapter!!.itemCount > 30 })
        // the page follows on in the grid's own order ("Oldest Photos"), with no photo twice
        assertEquals(PhotostreamScreens.serverIds("limit=0,42&order=date_asc"),
            PhotostreamScreens.photos(grid).map { it.id })

        // past the last photo the server answers an empty page: the grid keeps what it has
        rv.scrollToPosition(41)
        StartPath.idleUntil(3) { false }
        // The count stays at 42, so the empty page neither adds nor clears items.
        assertEquals(42, rv.adapter!!.itemCount)
    }
}
