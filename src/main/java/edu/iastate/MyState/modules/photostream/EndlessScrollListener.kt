package edu.iastate.MyState.modules.photostream

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Asks for the next page when the user scrolls within visibleThreshold items of the end; requires
 * a GridLayoutManager and an adapter on the RecyclerView.
 */
abstract class EndlessScrollListener : RecyclerView.OnScrollListener {
    private var visibleThreshold = 6
    private var currentPage = 0
    private var previousTotalItemCount = 0
    /**
     * Starts true so the first rise in item count is taken as the initial page finishing, not a
     * reason to load.
     */
    private var loading = true
    private var startingPageIndex = 0

    constructor() {}
    constructor(visibleThreshold: Int) {
        this.visibleThreshold = visibleThreshold
    }

    constructor(visibleThreshold: Int, startPage: Int) {
        this.visibleThreshold = visibleThreshold
        startingPageIndex = startPage
        currentPage = startPage
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val gridLayoutManager = recyclerView.layoutManager as GridLayoutManager?
        val firstVisibleItem = gridLayoutManager!!.findFirstVisibleItemPosition()
        // This is last minus first, one less than the number of items shown, so the trigger fires
        // one item later than the threshold suggests.
        val visibleItemCount = gridLayoutManager.findLastVisibleItemPosition() - firstVisibleItem
        val totalItemCount = recyclerView.adapter!!.itemCount
        // A smaller count means the list was cleared or replaced; paging restarts from the
        // starting page.
        if (totalItemCount < previousTotalItemCount) {
            currentPage = startingPageIndex
            previousTotalItemCount = totalItemCount
            if (totalItemCount == 0) {
                loading = true
            }
        }
        // If it’s still loading, we check to see if the dataset count has
        // changed, if so we conclude it has finished loading and update the current page
        // number and total item count.
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false
            previousTotalItemCount = totalItemCount
            currentPage++
        }

        // If it isn’t currently loading, we check to see if we have breached
        // the visibleThreshold and need to reload more data.
        // If we do need to reload some more data, we execute onLoadMore to fetch the data.
        if (!loading && firstVisibleItem + visibleItemCount + visibleThreshold >= totalItemCount) {
            // A false result leaves loading off, so every further scroll asks again.
            loading = onLoadMore(currentPage + 1, totalItemCount)
        }
    }

    // Defines the process for actually loading more data based on page
    // Returns true if more data is being loaded; returns false if there is no more data to load.
    abstract fun onLoadMore(page: Int, totalItemsCount: Int): Boolean
}
