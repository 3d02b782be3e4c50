/*
 * Hosts a fair's three tabs (booths, maps, favorites) in a ViewPager switched by a bottom
 * navigation view, and adds a toolbar search that suggests booth company names. onCreateView
 * builds the pager adapter from the navigation arguments, wires the tabs and sets up the search
 * view. onResume then reads the arguments once and may jump straight to a company. Typing rebuilds
 * a cursor of close name matches, and clicking one shows that company after a short delay. Back
 * presses close the filter first, then an open map, then return to the booths tab.
 */
package edu.iastate.MyState.modules.fairs.fragments

import android.content.Context
import android.database.MatrixCursor
import android.os.Bundle
import android.os.Handler
import android.provider.BaseColumns
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.SearchView
import androidx.cursoradapter.widget.CursorAdapter
import androidx.cursoradapter.widget.SimpleCursorAdapter
import androidx.viewpager.widget.ViewPager

import com.google.android.material.bottomnavigation.BottomNavigationView

import edu.iastate.MyState.R
import edu.iastate.MyState.application.fragments.MyStateFragment
import edu.iastate.MyState.application.views.MyStateBottomNavView
import edu.iastate.MyState.application.views.MyStateSearchView
import edu.iastate.MyState.modules.fairs.FairsDataProvider
import edu.iastate.MyState.modules.fairs.interfaces.FairsTabHost
import edu.iastate.MyState.modules.fairs.model.Company
import edu.iastate.MyState.modules.fairs.views.FairsPagerAdapter
import edu.iastate.MyState.tools.StringSearcher

import io.realm.Realm

class FairsPagerFragment : MyStateFragment(), FairsTabHost, SearchView.OnQueryTextListener,
        SearchView.OnSuggestionListener {


    //Receive data from navigation argument:
    var fairID: String? = null
    /**
     * Set to true after the first onResume, even when there are no arguments, so a company given
     * in the arguments is shown once per fragment instance and later resumes do not jump to it
     * again.
     */
    private var argumentsChecked = false

    //Child views:
    private var thisContext: Context? = null
    var viewPager: ViewPager? = null
    var bottomNavView: MyStateBottomNavView? = null
    var pagerAdapter: FairsPagerAdapter? = null
    var fairsDataProvider: FairsDataProvider? = null

    //Search:
    private var myStateSearchView: MyStateSearchView? = null
    /**
     * True between openFilterView and closeFilterView; onBackPressed checks it before anything
     * else.
     */
    private var filterViewOpen: Boolean = false
    /**
     * The adapter last built by getSuggestionsAdapter; onSuggestionClick reads the clicked row
     * from it, so it must be the one currently set on the search view.
     */
    private var currentSuggestionAdapter: SimpleCursorAdapter? = null

    /* LIFECYCLE */

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        thisContext = context
        fairsDataProvider = FairsDataProvider.getInstance(requireContext())
        val view = inflater.inflate(R.layout.fragment_fairs_pager, container, false)
        viewPager = view.findViewById(R.id.viewpager)
        bottomNavView = view.findViewById(R.id.sliding_tabs)
        // Must run after viewPager and bottomNavView are found, since setUpBottomNav dereferences
        // both with !!.
        setUpBottomNav()
        setupSearchView()
        return view
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onResume() {
        super.onResume()
        enableBackButtonForDeepestLevelFragment()
        checkArguments()
    }

    private fun checkArguments() {
        // Relies on pagerAdapter already existing, which setUpBottomNav ensures whenever arguments
        // are present.
        if (arguments != null && !argumentsChecked) {
            val args = FairsPagerFragmentArgs.fromBundle(requireArguments())
            fairID = args.fairId
            val companyId = args.companyId
            if (companyId != null) {
                // Looks up the Company whose "key" field equals the id; findFirst gives null when
                // none matches, and that null is passed on as is.
                pagerAdapter!!.showCompany(Realm.getDefaultInstance()
                        .where(Company::class.java)
                        .equalTo("key", companyId)
                        .findFirst())
            }
        }
        argumentsChecked = true

    }

    /* SET BOTTOM NAV VIEW */

    private fun setUpBottomNav() {

        // The adapter is built only once per fragment instance, so a view recreated for the same
        // fragment reuses the adapter and fairID.
        if ((pagerAdapter == null) && (arguments != null)) {
            fairID = FairsPagerFragmentArgs.fromBundle(requireArguments()).fairId
            pagerAdapter = FairsPagerAdapter(childFragmentManager, fairID!!)
            // A screen restored from saved state gets back its tabs without their fair, parent
            // and map host: they are dropped, so the pager shows the tabs set up below.
            while (true) childFragmentManager.beginTransaction()
                    .remove(childFragmentManager.findFragmentById(R.id.viewpager) ?: break).commitNow()
        }
        // Tabs are added in the order booths, maps, favorites; selectPage(0/1/2) in the open*Tab
        // methods and titleForPage rely on these same indices.
        bottomNavView!!.setViewPager(viewPager!!, fragmentManager, toolbar, pagerAdapter)
        bottomNavView!!.addFragments(FairsBoothsFragmentTab(), FairsMapsFragmentTab(), FairsFavoritesFragmentTab())
        pagerAdapter!!.setUpFragments(this)
        // Maps the tapped menu id to the adapter's tab and notifies it; returning false for an
        // unknown id or a tab not yet created tells BottomNavigationView not to mark the item
        // selected.
        bottomNavView!!.setOnNavigationItemSelectedListener(object : BottomNavigationView.OnNavigationItemSelectedListener {
            override fun onNavigationItemSelected(menuItem: MenuItem): Boolean {

                var frag: FairsTabFrag?
                frag = when (menuItem.itemId) {
                    R.id.menu_fairs_booths -> {
                        pagerAdapter!!.fairsBoothsFragmentTab
                    }
                    R.id.menu_fairs_favorites -> {
                        pagerAdapter!!.fairsFavoritesFragmentTab
                    }
                    R.id.menu_fairs_maps -> {
                        pagerAdapter!!.fairsMapsFragmentTab
                    }
                    else -> { null }
                }
                if (frag == null) {
                    return false
                } else {
                    frag.onTabSelected()
                    return true
                }
            }
        })
    }

    /* CLEAR POSSIBLE MEMORY LEAKS FOR VIEW PAGER */

    override fun onDestroyView() {
        // Lets the adapter release its tab fragments before the view goes away.
        pagerAdapter!!.destroyAll()
        super.onDestroyView()
    }

    /* CHANGE TAB FROM A CHILD */

    override fun openBoothsTab() {
        bottomNavView!!.selectPage(0)
    }

    override fun openMapsTab() {
        bottomNavView!!.selectPage(1)
    }

    override fun openFavoritesTab() {
        bottomNavView!!.selectPage(2)
    }

    /* OPEN FILTER VIEW */

    fun openFilterView(fairID: String?) {
        // Hides the search view while the filter is shown; closeFilterView shows it again.
        filterViewOpen = true
        myStateSearchView!!.hide()
    }


    /* CLOSE FILTER AND RETURN TO TOP LEVEL BOOTHS FRAGMENTTAB */


    private fun closeFilterView() {
        filterViewOpen = false
        myStateSearchView!!.show()
        //TODO: actually filter booths fragment tab list

        val fragmentManger = childFragmentManager
        // The search view is shown again even when no "Filter" fragment exists; back-button state
        // is updated and the booths tab refreshed only when one is actually removed.
        val prevFragment = fragmentManger.findFragmentByTag("Filter")
        if (prevFragment != null) {
            // commitAllowingStateLoss lets the removal go through even after state has been saved.
            fragmentManger.beginTransaction().remove(prevFragment).commitAllowingStateLoss()
            enableBackButtonForDeepestLevelFragment()
            //Refresh:
            if (pagerAdapter!!.fairsBoothsFragmentTab != null) {
                pagerAdapter!!.fairsBoothsFragmentTab!!.onResume()
            }
        }
    }

    /* PASS INFO TO ALL CHILDREN */


    fun onDataParsed(success: Boolean) {
        if (pagerAdapter == null) return

        // Visits every page index; pages whose getItem returns null are skipped by the safe call.
        for (i in 0 until pagerAdapter!!.count) {
            pagerAdapter!!.getItem(i)?.onDataParsed(success)
        }
    }

    fun refreshChildren() {
        if (pagerAdapter == null) return

        for (i in 0 until pagerAdapter!!.count) {
            pagerAdapter!!.getItem(i)?.refresh()
        }
    }

    /* FAIRS SUGGESTION CLASS AND AUTOCOMPLETE FUNCTIONALITY */

    companion object {
        /**
         * Name of the cursor column that holds matched company names; the cursor, the adapter
         * mapping and the click lookup all use it.
         */
        private const val ITEM_COLUMN = "items"
    }

    //Funtionality:
    private fun setupSearchView() {
        // the field leaves the toolbar with the view that made it: a new view makes its own
        if (myStateSearchView?.parent == null) {
            myStateSearchView = MyStateSearchView(supportActivity!!.toolbar!!, supportActivity, this)
        }
        //Edit hint for fairs search:
        myStateSearchView!!.queryHint = "Search All Booths" //TODO: change name?
        myStateSearchView!!.setOnQueryTextListener(this)
        myStateSearchView!!.setOnSuggestionListener(this)

    }

    override fun onQueryTextChange(newText: String): Boolean {
        // Text that contains MatrixCursor's default object string builds no new adapter; returning
        // false leaves the SearchView's default handling in place.
        if (activity != null && !newText.contains("android.database.MatrixCursor@")) {
            myStateSearchView!!.suggestionsAdapter = getSuggestionsAdapter(newText)
        }
        return false
    }

    override fun onQueryTextSubmit(query: String): Boolean {
        return false
    }

    override fun onSuggestionSelect(position: Int): Boolean {
        return false
    }

    override fun onSuggestionClick(row: Int): Boolean {
        // CursorAdapter.getItem moves the shared cursor to the clicked row and returns it, so the
        // name is read from that row; the company lookup may return null.
        val cursor = currentSuggestionAdapter!!.getItem(row) as MatrixCursor
        val company = fairsDataProvider!!.getCompanyFromName(cursor.getString(cursor.getColumnIndex(ITEM_COLUMN)), fairID)

        // Clears focus, suggestions and query, then closes the search before the company is shown.
        myStateSearchView!!.clearFocus()
        myStateSearchView!!.suggestionsAdapter = null
        myStateSearchView!!.setQuery("", false)
        myStateSearchView!!.staticCloseSearch()

        //Follow company (to see in booths)
        Handler().postDelayed({
            // Runs 250 ms later on the current thread's looper; it skips showing the company if
            // the fragment has been detached by then or if no company matched.
            if (!isDetached) {
                if (company != null) pagerAdapter!!.showCompany(company)
            }
        }, 250)

        return true
    }

    //Adapter for Fairs auto completition:
    private fun getSuggestionsAdapter(query: String): SimpleCursorAdapter {

        //Cursor:
        val columns = arrayOf(BaseColumns._ID, ITEM_COLUMN)
        // CursorAdapter needs the _ID column; every row here uses id 1.
        val cursor = MatrixCursor(columns)

        //Strings to match:
        val stringSearcher = StringSearcher(query)
        val fairsNames = fairsDataProvider!!.getNames(fairID)
        stringSearcher.add(fairsNames)

        // Each returned match becomes one row in the order returned; for example, three matches
        // "A", "B", "C" give rows (1, "A"), (1, "B"), (1, "C").
        val matches = stringSearcher.getMostSimilarStrings(10, 0.25)
        for (i in matches.indices) {
            cursor.addRow(arrayOf(1, matches[i]))
        }

        //create adapter:
        currentSuggestionAdapter = object : SimpleCursorAdapter(context, R.layout.view_list_item_white, cursor, arrayOf(ITEM_COLUMN), intArrayOf(R.id.item_textview), CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER) {}
        return currentSuggestionAdapter!!

    }

    /* SET MAIN ACTIVITY TOOLBAR TITLE*/

    fun setToolbarTitle(title: String?) {
        // Does nothing when there is no toolbar.
        if (toolbar != null) toolbar!!.title = title
    }

    /* ON BACK */

    override fun onBackPressed(): Boolean {
        // Back is handled in order: filter, open map on the maps tab, any non-booths tab, then the
        // base class. For example, on the favorites tab with no filter open, page 2 returns to
        // booths and consumes the press.
        if (filterViewOpen) {
            closeFilterView()
            return true
        }

        if (bottomNavView!!.selectedPage == 1 && (pagerAdapter!!.fairsMapsFragmentTab != null) && pagerAdapter!!.fairsMapsFragmentTab!!.mapOpen) {
            // If the map fragment does not consume back, the pager falls back to booths; either
            // way the press counts as handled.
            if (!pagerAdapter!!.fairsMapsFragmentTab?.mapFragment!!.onBackPressed()) goBackToBooths()
            enableBackButtonForDeepestLevelFragment()
            return true
        }

        if (bottomNavView!!.selectedPage != 0) {
            goBackToBooths()
            return true
        }

        return super.onBackPressed()
    }

    private fun goBackToBooths() {
        //TODO: remove full page map from maps fragment?
        bottomNavView!!.selectPage(0)
        enableBackButtonForDeepestLevelFragment()
    }

    /* CHANGE COLOR OF TABS ON SCROLLS */

    private fun colorTabs(selected: Int) {

    }

    /* INTERFACE FOR PAGER ADAPTER CHILDREN */

    interface FairsTabFragmentChild {
        /**
         * Called by the bottom navigation listener when this tab's item is tapped.
         */
        fun onTabSelected()
    }

    /* OLD - TODO: DELETE */

    private fun setupTabLayout() {

    }

    /**
     * Positions 0, 1 and 2 match the tab order; any other position gives an empty string.
     */
    private fun titleForPage(position: Int): String {
        var name: String = ""
        when (position) {
            0 -> name = "Booths"
            1 -> name = "Maps"
            2 -> name = "Favorites"
        }
        return name
    }
}
