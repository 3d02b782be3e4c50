/*
 * Hosts the four library pages (card, hours, computers and catalog search) in a ViewPager that is
 * driven by a bottom navigation view. The title of the selected page is written to shared
 * preferences on every page change. Search results or loans passed in through navigation arguments
 * are acted on once the pager exists. The current page index is saved to a single Realm row on
 * pause.
 */
package edu.iastate.MyState.modules.library

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.ViewPager


import edu.iastate.MyState.R
import edu.iastate.MyState.application.activities.Onboarding.tools.OnboardingTools
import edu.iastate.MyState.application.fragments.MyStateFragment
import edu.iastate.MyState.application.views.MyStateBottomNavView
import edu.iastate.MyState.modules.library.Models.ViewPagerPosition
import edu.iastate.MyState.modules.library.fragments.CardFragment
import edu.iastate.MyState.modules.library.fragments.ComputersFragment
import edu.iastate.MyState.modules.library.fragments.HoursFragment
import edu.iastate.MyState.modules.library.fragments.SearchFragment

import io.realm.RealmModel

class LibraryFragment : MyStateFragment()  {
    private var rootView: View? = null
    private var thisContext: Context? = null
    private var sharedPref : SharedPreferences? = null

    private var hoursFragment: HoursFragment? = null
    private var cardFragment: CardFragment? = null
    private var searchFragment: SearchFragment? = null
    private var computersFragment: ComputersFragment? = null
    /**
     * The order matches the fragments passed to addFragments, so a pager position indexes both.
     * For example, position 3 is "Catalog Search" and SearchFragment.
     */
    private val titles = arrayOf(
        "My Library Card",
        "Locations & Hours",
        "Computers",
        "Catalog Search"
    )
    /**
     * Roles compared against OnboardingTools.getRole in setupViewPager.
     */
    private val disabledRoles = arrayOf(-1, 3, 4, 5, 6)

    private var viewPager: ViewPager? = null
    private var bottomNavigationView: MyStateBottomNavView? = null
    private var prevMenuItem: MenuItem? = null

    companion object {
        /**
         * Shared-preferences key that holds the title of the visible page.
         */
        private const val LIBRARY_TITLE = "actionbar title for library"
    }

    /**
     * Drops view-bound references so the destroyed view is not retained. The page fragments stay
     * until setupViewPager replaces them.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        rootView = null
        viewPager = null
        thisContext = null
        bottomNavigationView=null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        thisContext = context
        val mainActivity = supportActivity
        sharedPref = mainActivity?.getSharedPreferences("default shared preferences", Context.MODE_PRIVATE)
        // Resets the stored title to the first page, because the pager opens on page 0 unless
        // setupViewPager moves it.
        sharedPref?.edit()?.putString(LIBRARY_TITLE, titles[0])?.apply()

        return inflater.inflate(R.layout.library_fragment_layout, container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rootView = view
        viewPager = view.findViewById(R.id.library_pager)
        // With four pages, a limit of 3 keeps every page alive from any position, so switching
        // tabs does not rebuild them.
        viewPager?.offscreenPageLimit = 3

        // Setup title and viewpager
        bottomNavigationView = rootView!!.findViewById(R.id.bottom_navigation_library)
        bottomNavigationView?.setViewPagerOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(position: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            // A position maps directly into titles, which holds four entries to match the four
            // pages.
            override fun onPageSelected(position: Int) {
                sharedPref!!.edit()
                    .putString(LIBRARY_TITLE, titles[position])
                    .apply()
            }

        })

        // Must run before captureTransitionData, which needs searchFragment and the pager to be
        // set.
        setupViewPager(viewPager)

        // Parse search result transfer
        captureTransitionData()
    }

    /**
     * Reads the Safe Args bundle and acts only when setupViewPager has already created
     * searchFragment.
     */
    private fun captureTransitionData() {
        if(arguments != null) {
            val args = LibraryFragmentArgs.fromBundle(requireArguments())
            if(searchFragment != null) {
                if(args.searchResult != null) {
                    // Removing the key means that when the view is recreated with the same
                    // arguments, the result is not shown again.
                    requireArguments().remove("searchResult")
                    viewPager!!.setCurrentItem(3, false)
                    // "EMPTY_VALUE" is handled the same as a missing query, so the detail view
                    // opens without one.
                    if(args.searchQuery == null || args.searchQuery == "EMPTY_VALUE") {
                        searchFragment!!.showDetailView(args.searchResult!!)
                    } else {
                        searchFragment!!.showDetailView(args.searchResult!!, args.searchQuery)
                    }
                }
                // The loan key is also cleared before navigating, so coming back to this fragment
                // does not navigate to the loan again.
                if(args.loan != null) {
                    val loan = args.loan!!
                    requireArguments().remove("loan")
                    navigate(LibraryFragmentDirections.actionLibraryFragmentToLoanDetailFragment(loan))
                }
            }
        }
    }

    /**
     * Creates new page fragments on every view creation and registers them in the order card,
     * hours, computers, search, which titles mirrors.
     */
    private fun setupViewPager(viewPager: ViewPager?) {
        cardFragment = CardFragment()
        hoursFragment = HoursFragment()
        searchFragment = SearchFragment()
        computersFragment = ComputersFragment()
        bottomNavigationView!!.setViewPager(viewPager!!, childFragmentManager, toolbar)
        bottomNavigationView!!.addFragments(cardFragment!!, hoursFragment!!, computersFragment!!, searchFragment!!)

        // Users in a disabled role start on the second page
        if(disabledRoles.asList().contains(OnboardingTools.getRole(context))) {
            bottomNavigationView!!.selectPage(1)
        }
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Keeps a single ViewPagerPosition row. The first pause creates it, and later pauses overwrite
     * its position. The Realm is committed before super.onPause.
     */
    override fun onPause() {
        val realm = realm
        realm.beginTransaction()
        if(realm.where(ViewPagerPosition::class.java).findFirst() == null) {
            val pos = ViewPagerPosition()
            pos.position = viewPager!!.currentItem
            realm.copyToRealm<RealmModel>(pos)
        } else {
            val pos = realm.where(ViewPagerPosition::class.java).findFirst()
            pos?.position = viewPager!!.currentItem
            if(pos != null) {
                realm.copyToRealmOrUpdate<RealmModel>(pos)
            }
        }

        realm.commitTransaction()
        super.onPause()
    }

    override fun onBackPressed(): Boolean {
        // The visible page may consume the back press first, for example to close a detail view.
        // Otherwise MyStateFragment's default applies.
        val activeFragment = bottomNavigationView!!.viewPagerAdapter!!.getItem(viewPager!!.currentItem) as MyStateFragment
        if(activeFragment.onBackPressed()) {
            return true
        }
        return super.onBackPressed()
    }
}
