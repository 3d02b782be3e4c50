/*
 * Serves the booths, maps and favorites tabs of one fair to a bottom-nav pager and wires each tab
 * to the fair ID, to this adapter as MapHost and to the pager fragment as parent. setUpFragments
 * must run before showCompany or destroyAll, since both dereference the cached tab fields with !!.
 * showCompany also needs tabHost, which it uses to switch to the maps tab before passing the
 * company to that tab.
 */
package edu.iastate.MyState.modules.fairs.views

import androidx.fragment.app.FragmentManager

import edu.iastate.MyState.application.views.MyStateBottomNavView
import edu.iastate.MyState.modules.fairs.fragments.FairsBoothsFragmentTab
import edu.iastate.MyState.modules.fairs.fragments.FairsFavoritesFragmentTab
import edu.iastate.MyState.modules.fairs.fragments.FairsMapsFragmentTab
import edu.iastate.MyState.modules.fairs.fragments.FairsPagerFragment
import edu.iastate.MyState.modules.fairs.fragments.FairsTabFrag
import edu.iastate.MyState.modules.fairs.interfaces.FairsTabHost
import edu.iastate.MyState.modules.fairs.interfaces.MapHost
import edu.iastate.MyState.modules.fairs.model.Company

class FairsPagerAdapter(manager: FragmentManager, private val fairID: String) :
    MyStateBottomNavView.BottomNavPagerAdapter(manager), MapHost {
    /**
     * These are the fixed positions of the three tabs, and getCount returns 3 to match.
     */
    private val boothsIndex = 0
    private val mapsIndex = 1
    private val favoritesIndex = 2
    /**
     * Holds the last position passed to getItem, or the maps index after showCompany.
     */
    private var selected = 0
    private var tabHost: FairsTabHost? = null
    var fairsBoothsFragmentTab: FairsBoothsFragmentTab? = null
        private set
    var fairsMapsFragmentTab: FairsMapsFragmentTab? = null
        private set
    var fairsFavoritesFragmentTab: FairsFavoritesFragmentTab? = null
        private set

    fun setUpFragments(pagerFragment: FairsPagerFragment) {
        tabHost = pagerFragment
        fairsBoothsFragmentTab = this.getItem(boothsIndex) as FairsBoothsFragmentTab
        fairsMapsFragmentTab = this.getItem(mapsIndex) as FairsMapsFragmentTab
        fairsFavoritesFragmentTab = this.getItem(favoritesIndex) as FairsFavoritesFragmentTab
        // Each of the getCount tabs gets the same fair ID, this adapter as MapHost and the pager
        // fragment as parent.
        for (i in 0 until this.getCount()) {
            val tab = this.getItem(i)
            tab.fairID = fairID
            tab.mapHost = this
            tab.parent = pagerFragment
        }
    }

    /**
     * Replaces the host set by setUpFragments; passing null makes a later showCompany throw at
     * tabHost!!.
     */
    fun setTabHost(tabHost: FairsTabHost?) {
        this.tabHost = tabHost
    }

    /**
     * An unknown class falls back to the booths index, so String::class.java gives 0.
     */
    fun getIndexForTab(tabClass: Class<*>): Int = when (tabClass) {
        FairsBoothsFragmentTab::class.java -> boothsIndex
        FairsMapsFragmentTab::class.java -> mapsIndex
        FairsFavoritesFragmentTab::class.java -> favoritesIndex
        else -> boothsIndex
    }

    override fun getCount(): Int {
        return 3
    }

    override fun getItem(position: Int): FairsTabFrag {
        selected = position
        // The base adapter's fragment is cast to FairsTabFrag, so every page must be one.
        return super.getItem(position) as FairsTabFrag
    }

    override fun getPageTitle(position: Int): CharSequence {
        return when {
            position == boothsIndex -> "Booths"
            position == mapsIndex -> "Maps"
            position == favoritesIndex -> "Favorites"
            else -> ""
        }
    }

    override fun showCompany(company: Company) {
        selected = getIndexForTab(FairsMapsFragmentTab::class.java)
        tabHost!!.openMapsTab()
        fairsMapsFragmentTab!!.showCompany(company)
    }

    fun destroyAll() {
        fairsBoothsFragmentTab!!.onDestroyView()
        fairsMapsFragmentTab!!.onDestroyView()
        fairsFavoritesFragmentTab!!.onDestroyView()
    }
}
