package edu.iastate.MyState.modules.directory.view

import com.google.android.material.tabs.TabLayout

class TabSelectionListener(private val searchView: DirectorySearchView) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        // Each tab change passes its position to updateToolbarHelper so the toolbar follows the
        // shown tab.
        updateToolbarHelper(searchView, tab.position)
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
        // A tab is "reselected" when it is selected but the tab is tapped again
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        // Required by the interface, nothing to do here
    }
}

/**
 * Makes the list of the shown tab (0 people, 1 departments) the title bar's scroller, as opening the
 * search does for the people list.
 */
internal fun updateToolbarHelper(searchView: DirectorySearchView, position: Int) {
    val pagerAdapter = searchView.pagerAdapter ?: return
    val listView = (if (position == 0) pagerAdapter.peopleListView else pagerAdapter.departmentListView) ?: return
    searchView.directoryFragment?.toolbarHelper?.setContentScrollerForTitleBar(listView)
}
