/*
 * Tests the Photostream home screen: its seven category rows and the tile that opens a row's full
 * grid. Each row's photos are checked against the ids the server itself answers for that row's
 * order, fetched with PhotostreamScreens.serverIds, so the expected values come from the server
 * and not from the test.
 */
package edu.iastate.MyState.modules.photostream

import edu.iastate.MyState.ProvidersRunner
import edu.iastate.MyState.application.activities.StartPath
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The photostream home as the drawer reaches it: seven rows, each the stand-in server's first 30
 * photos (of data/photostream, 42 in all) in the row's own order.
 */
@RunWith(ProvidersRunner::class)
class PhotostreamFragmentTest {
    @Test
    fun eachCategoryRowHoldsItsOrder() {
        PhotostreamScreens.start()
        val home = PhotostreamScreens.openPhotostream()
        assertEquals(listOf("Random", "Newest Photos", "Oldest Photos", "Most Viewed", "Least Viewed",
            "Highest Rated", "Lowest Rated"), home.photoCategories)
        // Random comes from the static endpoint, every other row from the regular one
        assertEquals(PhotostreamScreens.serverIds("limit=0,30&order=random", "photostream_static.api"),
            home.categoryArrayFromInt(0).map { it.id })
        val orders = listOf("date_desc", "date_asc", "views_desc", "views_asc", "rate_desc", "rate_asc")
        // Row i + 1 goes with orders[i]; the order name is the failure message, so a mismatch
        // shows which row failed.
        for ((i, order) in orders.withIndex()) {
            assertEquals(order, PhotostreamScreens.serverIds("limit=0,30&order=$order"),
                home.categoryArrayFromInt(i + 1).map { it.id })
        }
        // the orders really differ: the newest row starts where the oldest row's full list ends
        assertEquals(PhotostreamScreens.serverIds("limit=0,42&order=date_asc").last(), home.photosByNewest[0].id)
        // Each photo's view count is at least the next one's, so the row is not increasing.
        assertTrue(home.photosByMostViews.zipWithNext().all { (a, b) -> a.viewCount >= b.viewCount })
    }

    @Test
    fun aCategoryTileOpensItsGridUnderItsTitle() {
        PhotostreamScreens.start()
        val home = PhotostreamScreens.openPhotostream()
        val grid = PhotostreamScreens.openCategory(home, 5)
        // Tile 5 opens the Highest Rated row, and its grid's first page matches the home row.
        assertEquals("Highest Rated", grid.getActionBarTitle())
        assertEquals(home.photosByHighestRating.map { it.id }, PhotostreamScreens.photos(grid).map { it.id })
        assertEquals(30, grid.recyclerView!!.adapter!!.itemCount)
    }
}
