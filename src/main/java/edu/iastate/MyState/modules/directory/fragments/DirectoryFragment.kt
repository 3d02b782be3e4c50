/*
 * Shows the directory screen: a sticky-header list of frequent contacts and, once search opens, a
 * pager of people and department results. onViewCreated sets up the data providers, search view
 * and pager, then loads frequents from Realm into a StickyHeaderAdapter. Each change to the search
 * text cancels pending Volley requests and starts new people and department queries. The query,
 * the results and the list scroll offsets are kept in a DirectoryFragmentObject, which saveState
 * writes as JSON to shared preferences when the view is destroyed or instance state is saved;
 * setListViewSelection scrolls the lists back to those offsets. A disclaimer dialog appears on the
 * first start and from the info menu item, and dismissing it starts a phone-call permission check.
 */
package edu.iastate.MyState.modules.directory.fragments

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.LinearLayout

import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.MenuItemCompat
import androidx.viewpager.widget.ViewPager

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson

import edu.iastate.MyState.R
import edu.iastate.MyState.application.activities.popup.MyStateDialog
import edu.iastate.MyState.application.fragments.MyStateFragment
import edu.iastate.MyState.application.model.DataProvider
import edu.iastate.MyState.application.views.LoadingView
import edu.iastate.MyState.application.views.MyStateStickyHeaderListView
import edu.iastate.MyState.modules.directory.fragments.personinfo.StickyHeaderAdapter
import edu.iastate.MyState.modules.directory.model.Department
import edu.iastate.MyState.modules.directory.model.DirectoryDataProvider
import edu.iastate.MyState.modules.directory.model.DirectoryDepartmentDataProvider
import edu.iastate.MyState.modules.directory.model.DirectoryFragmentObject
import edu.iastate.MyState.modules.directory.model.FrequentSection
import edu.iastate.MyState.modules.directory.model.LastSearchedDirectoryProvider
import edu.iastate.MyState.modules.directory.model.Person
import edu.iastate.MyState.modules.directory.view.DirectorySearchView
import edu.iastate.MyState.util.VolleyUtil

import io.realm.RealmResults

import java.util.ArrayList

/**
 * Of the search and menu listener methods, only onQueryTextChange does real work; the others
 * return fixed values.
 */
class DirectoryFragment : MyStateFragment(), SearchView.OnQueryTextListener,
    MenuItemCompat.OnActionExpandListener {
    /**
     * These view references are nulled in onDestroyView, so the fragment holds none of them
     * between view teardown and the next onCreateView.
     */
    var menu: Menu? = null
    var directoryInfo: MenuItem? = null
    var directorySearch: DirectorySearchView? = null
    var frequentsList: MyStateStickyHeaderListView? = null
    var queryText: AutoCompleteTextView? = null
    var rootView: View? = null
    var searchDepts: LinearLayout? = null
    var searchPeople: LinearLayout? = null
    var viewPager: ViewPager? = null
    var loading: LoadingView? = null
    /**
     * Built in frequentsReceived each time the frequents load succeeds.
     */
    private var adapter: StickyHeaderAdapter? = null
    /**
     * Both providers are assigned in onViewCreated, and requestFrequent and onQueryTextChange use
     * them, so neither may run before the view is created.
     */
    lateinit var departmentDataProvider: DirectoryDepartmentDataProvider
    lateinit var directoryDataProvider: DirectoryDataProvider
    var actionBarElevation = 0f
    var peopleListState: Parcelable? = null
    var query: String = ""
    /**
     * When true, onResume reopens the search and the back button closes the search instead of
     * leaving the screen.
     */
    var searching = false
    var setLastViewedResults = true
    /**
     * State that Gson serializes: the last query, its people and department results, and the
     * scroll offsets of both result lists.
     */
    private var directoryFragmentObject: DirectoryFragmentObject? = null

    /**
     * saveState runs before the references are cleared, so the scroll offsets current at teardown
     * are written to preferences.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        saveState()
        rootView = null
        frequentsList = null
        queryText = null
        searchDepts = null
        searchPeople = null
        loading = null
        menu = null
        viewPager = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Each creation starts with an empty state object, so onResume reads preferences only when
        // this is null.
        directoryFragmentObject = DirectoryFragmentObject()
    }

    /**
     * The scroll offsets and results are persisted before the base class saves its own state.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        saveState()
        super.onSaveInstanceState(outState)
    }

    /**
     * Records the first visible row and that row's pixel offset from the list's top padding, which
     * setSelectionFromTop later uses to restore the scroll. For example, first visible row 12 with
     * child top 40 and paddingTop 8 is stored as (12, 32). A NullPointerException from the !! on
     * directorySearch is caught and sent to Crashlytics instead of crashing.
     */
    private fun setPeopleListViewScrollPosition() {
        try {
            val peopleListView = directorySearch!!.pagerAdapter?.peopleListView
            if (peopleListView != null) {
                val index = peopleListView.firstVisiblePosition
                val view = peopleListView.getChildAt(0)
                // With no child laid out yet, the offset falls back to 0.
                val top = if (view == null) 0 else view.top - peopleListView.paddingTop
                directoryFragmentObject!!.setPeopleListViewScrollOffset(index, top)
            }
        } catch (e: NullPointerException) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Same row and offset computation as for the people list, but each missing link in the chain
     * ends the method early instead of being caught.
     */
    private fun setDepartmentsListViewScrollPosition() {
        if (directorySearch == null) {
            return
        }
        if (directorySearch!!.pagerAdapter == null) {
            return
        }
        if (directorySearch!!.pagerAdapter?.departmentListView == null) {
            return
        }
        val departmentsList = directorySearch!!.pagerAdapter?.departmentListView
        val index = departmentsList!!.firstVisiblePosition
        val view = departmentsList.getChildAt(0)
        val top = if (view == null) 0 else view.top - departmentsList.paddingTop
        directoryFragmentObject!!.setDepartmentListViewScrollOffset(index, top)
    }

    /**
     * Captures both scroll positions first, so the JSON written under DIRECTORY_FRAGMENT_OBJECT
     * holds up-to-date offsets. apply() writes asynchronously. requireContext throws if the
     * fragment is no longer attached.
     */
    private fun saveState() {
        val preferences =
            requireContext().getSharedPreferences("default shared preferences", Context.MODE_PRIVATE)
        setPeopleListViewScrollPosition()
        setDepartmentsListViewScrollPosition()
        val json = Gson().toJson(directoryFragmentObject)
        preferences.edit()
            .putString(DIRECTORY_FRAGMENT_OBJECT, json)
            .apply()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The root is kept because setupTitleBar, setupViewPager, the menu tint and the dialog all
        // read it.
        rootView = inflater.inflate(R.layout.fragment_directory, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Setup data providers
        departmentDataProvider = DirectoryDepartmentDataProvider.getInstance(requireContext())
        // Providers must exist before requestFrequent at the end of this method. directorySearch
        // must be found before setupSearchView and setupViewPager, which dereference it with !!.
        directoryDataProvider = DirectoryDataProvider.getInstance(requireContext())
        setupTitleBar()
        frequentsList =
            view.findViewById<MyStateStickyHeaderListView>(R.id.frequents_list)
        loading = view.findViewById<LoadingView>(R.id.loading_view)
        directorySearch = view.findViewById<DirectorySearchView>(R.id.directory_search_view)
        if (directorySearch != null) {
            // Gives the search view a reference back to this fragment.
            directorySearch!!.directoryFragment = this
        }
        // The click listener reads viewPager only when a click arrives, so it may be installed
        // before setupViewPager assigns it.
        setupSearchView()
        setupViewPager()
        toolbarHelper?.setContentScrollerForTitleBar(frequentsList!!)
        setHasOptionsMenu(true)
        // A NullPointerException from screen reporting is caught and recorded so it does not stop
        // setup.
        try {
            analytics?.reportScreen(actionBarTitle)
        } catch (e: NullPointerException) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        // Increments the stored click count under the directory key.
        iterateClicks(USER_CLICK_COUNT_KEY_DIRECTORY)
        requestFrequent()
    }

    override fun onStart() {
        super.onStart()
        // The flag defaults to true, so the disclaimer shows on the first start and is then stored
        // as false. The !! on the Boolean? throws if supportActivity is null.
        if (supportActivity?.getSharedPreferences("default shared preferences", Context.MODE_PRIVATE)
                ?.getBoolean(SHOW_DISCLAIMER_DIALOG, true)!!
        ) {
            showAlertDialog()
            supportActivity?.getSharedPreferences("default shared preferences", Context.MODE_PRIVATE)
                ?.edit()?.putBoolean(SHOW_DISCLAIMER_DIALOG, false)?.apply()
        }
    }

    override fun onResume() {
        super.onResume()
        // Rebuilds the state from the saved JSON, or starts empty when nothing was saved.
        if (directoryFragmentObject == null) {
            val preferences = requireContext().getSharedPreferences(
                "default shared preferences",
                Context.MODE_PRIVATE
            )
            val fragmentJson = preferences.getString(DIRECTORY_FRAGMENT_OBJECT, null)
            directoryFragmentObject = if (fragmentJson != null) {
                Gson().fromJson(fragmentJson, DirectoryFragmentObject::class.java)
            } else DirectoryFragmentObject()
        }
        // Restores the open search panel if the fragment was searching.
        if (searching) {
            directorySearch?.openSearch(true)
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * On success, the frequents are read back from Realm with findAll rather than passed in. The
     * callback returns early if the view was torn down before the response arrived.
     */
    private fun requestFrequent() {
        departmentDataProvider.loadFrequents(context, object : DataProvider.Callback {
            override fun onSuccess() {
                if (frequentsList == null || loading == null) return
                val frequentSectionRealmResults =
                    realm.where(FrequentSection::class.java).findAll()
                frequentsReceived(frequentSectionRealmResults)
                loading!!.hide(true)
            }

            override fun onError() {
                // The error is shown only if the loading view still exists.
                loading?.error("Could not load frequent contacts.\nPlease try again later.")
            }
        }, realm)
    }

    /**
     * The info icon is wrapped and tinted with colorSurface. The alert item shows only when alerts
     * exist for this fragment's title.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        this.menu = menu
        inflater.inflate(R.menu.directory_fragment_menu, menu)
        var drawable = menu.findItem(R.id.directory_info).icon
        drawable = DrawableCompat.wrap(drawable!!)
        DrawableCompat.setTint(
            drawable,
            ContextCompat.getColor(rootView!!.context, R.color.colorSurface)
        )
        menu.findItem(R.id.directory_info).icon = drawable
        val alertModels = getAlertsForFragment(title, realm)
        menu.findItem(R.id.action_alert).isVisible = !alertModels.isEmpty()
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * The alert item shows the first alert and passes the rest along; with three alerts, the first
     * is shown and a list of two is handed over. The result then comes from the base class.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.directory_info -> {
                showAlertDialog()
                return true
            }
            R.id.action_alert -> {
                val alertModelList = getAlertsForFragment(this.title, realm)
                if (!alertModelList.isEmpty()) {
                    val alert = alertModelList.removeAt(0)
                    showAlertDialog(alert, alertModelList)
                }
                super.onOptionsItemSelected(item)
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun setupTitleBar() {
        toolbarHelper?.setUpTitleBar(rootView as ViewGroup?, "Directory")
    }

    private fun setupSearchView() {
        // Opening the search hides the frequents and shows the result pager; closing it does the
        // reverse.
        directorySearch!!.searchClickedListener = object : DirectorySearchView.OnSearchClickedListener {
            override fun onSearchClicked(searchOpened: Boolean) {
                if (searchOpened) {
                    frequentsList!!.visibility = View.GONE
                    viewPager!!.visibility = View.VISIBLE
                } else {
                    frequentsList!!.visibility = View.VISIBLE
                    viewPager!!.visibility = View.GONE
                }
            }
        }
    }

    private fun setupViewPager() {
        val pagerAdapter = DirectoryPagerAdapter(this)
        viewPager = rootView!!.findViewById(R.id.view_pager)
        viewPager?.adapter = pagerAdapter
        // Keeps up to two pages on each side of the current one alive, so result lists that are
        // off screen are not destroyed.
        viewPager?.offscreenPageLimit = 2
        // The search view receives the pager and its adapter; its pagerAdapter is where the
        // scroll-save and restore methods find both list views.
        directorySearch!!.setupWithViewPager(viewPager, pagerAdapter)
    }

    /**
     * Reapplies the saved (row, pixel offset) pairs. A null pair skips that list, while a null
     * list view or pair member throws through the !!.
     */
    fun setListViewSelection() {
        val peopleOffset = directoryFragmentObject?.peopleListViewScrollOffset
        val deptOffset = directoryFragmentObject?.departmentListViewScrollOffset
        val peopleListView = directorySearch!!.pagerAdapter?.peopleListView
        val departmentListView = directorySearch!!.pagerAdapter?.departmentListView
        if (peopleOffset != null) {
            peopleListView!!.setSelectionFromTop(peopleOffset.first!!, peopleOffset.second!!)
        }
        if (deptOffset != null) {
            departmentListView!!.setSelectionFromTop(deptOffset.first!!, deptOffset.second!!)
        }
    }

    // Makes the frequents list the title bar's scroller again once the search is closed.
    fun onSearchClosed() {
        // Makes the frequents list drive the title bar's scrolling again.
        toolbarHelper?.setContentScrollerForTitleBar(frequentsList!!)
    }

    override fun onBackPressed(): Boolean {
        // While searching, back closes the search and returns true to mark the press as handled.
        if (searching) {
            directorySearch!!.openSearch(false)
            return true
        }
        return super.onBackPressed()
    }

    /**
     * Send a new request as the user is typing in the text view.
     *
     * @param query The text in the query field so far
     * @return always true
     */
    override fun onQueryTextChange(query: String): Boolean {
        // An empty query returns at once, keeping the stored query and earlier results and sending
        // no request.
        if (query.length == 0) {
            return true
        } else {
            this.query = query
            directoryFragmentObject!!.queryText = query
            val volleyUtil = VolleyUtil.getInstance()
            // Pending people searches are cancelled by tag before the new one is sent. Typing "sm"
            // and then "smi" drops the "sm" request if it is still pending.
            volleyUtil?.cancelPendingRequests(DirectoryDataProvider.TAG_VOLLEY_PEOPLE_SEARCH, context)
            directoryDataProvider.queryForPeople(context,
                query,
                object : DirectoryDataProvider.PeopleRequestCallback {
                    override fun onSuccess(
                        requestInfo: DirectoryDataProvider.PeopleRequestInfo?,
                        people: ArrayList<Person>?
                    ) {
                        if (directorySearch == null) {
                            Log.d(DirectoryFragment::class.java.name, "Directory search is null!")
                        }
                        if (people == null) {
                            Log.d(
                                DirectoryFragment::class.java.name,
                                "Directory search results is null"
                            )
                        }
                        // Results are forwarded and saved only while the search view exists, so a
                        // late response after teardown is only logged.
                        if (directorySearch != null) {
                            directorySearch!!.peopleReceived(requestInfo, people)
                            directoryFragmentObject!!.setPeopleReceived(requestInfo, people)
                        }
                    }

                    override fun onError() {
                        directorySearch!!.noPeopleResultsReceived()
                    }
                })
            // The same cancel-then-request order is used for departments, under their own Volley
            // tag.
            volleyUtil?.cancelPendingRequests(DirectoryDepartmentDataProvider.TAG_VOLLEY_DEPARTMENT_SEARCH, context)
            departmentDataProvider.queryDepartments(context, query,
                object : DirectoryDepartmentDataProvider.DepartmentListCallback {
                    override fun onSuccess(results: ArrayList<Department>) {
                        directorySearch?.departmentsReceived(results)
                        // Stored so saveState includes the latest department results in the JSON.
                        directoryFragmentObject!!.departmentsReceived = results
                    }

                    override fun onError() {
                        directorySearch?.noDepartmentResultsReceived()
                    }
                })
        }
        return true
    }

    override fun onQueryTextSubmit(query: String): Boolean {
        // Returns true to report the submit as handled; searching is driven entirely by text
        // changes.
        return true
    }

    override fun onMenuItemActionExpand(item: MenuItem): Boolean {
        return false
    }

    override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
        return false
    }

    /**
     * Builds a new adapter from the Realm results plus the last-searched list, then hides the
     * loading view.
     */
    fun frequentsReceived(results: RealmResults<FrequentSection>?) {
        adapter = StickyHeaderAdapter(context, results, this)
        adapter!!.setLastSearches(LastSearchedDirectoryProvider.getLastSearchedList(realm))
        frequentsList!!.setAdapter(adapter)
        loading!!.hide(true)
    }

    /**
     * Builds the disclaimer dialog. "More Info" dismisses it and opens MORE_INFO_URL in a viewer,
     * and "Okay" just dismisses it. Either way, the dismiss listener then runs the CALL_PHONE
     * permission check with its rationale text.
     */
    fun showAlertDialog() {
        val dialog = MyStateDialog(requireContext(), rootView!!)
        dialog.hideSingleOkButton()
        dialog.setHeaderText("Directory")
        dialog.hideBanner()
        dialog.setMessage(resources.getString(R.string.directory_data_coa))
        dialog.setNegativeText("More Info")
        dialog.setAffirmativeText("Okay")
        dialog.setNegativeButtonOnClick(object : View.OnClickListener {
            override fun onClick(v: View) {
                dialog.dismiss()
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data =
                    Uri.parse(MORE_INFO_URL)
                startActivity(intent)
            }
        })
        dialog.setAffirmativeButtonOnClick(object : View.OnClickListener {
            override fun onClick(v: View) {
                dialog.hideProgressBar()
                dialog.dismiss()
            }
        })
        dialog.setOnDismissListener(object : MyStateDialog.OnDismissListener {
            override fun onDismiss() {
                checkPermission(
                    Manifest.permission.CALL_PHONE,
                    true,
                    0,
                    getString(R.string.call_phone_rational),
                    "Access Phone"
                )
            }
        })
        dialog.show()
    }

    companion object {
        /**
         * Preference key for the once-only disclaimer flag read in onStart.
         */
        private const val SHOW_DISCLAIMER_DIALOG = "directory show disclaimer"
        const val TAG_NAME = "Directory fragment tag"
        const val TAG_VOLLEY_PEOPLE_TITLE = "Directory People Title Requests"
        private const val TAG_VOLLEY_DIRECTORY = "Directory"
        private const val EVENT_CATEGORY_SEARCH = "Search"
        private const val EVENT_CATEGORY_DIRECTORY = "Directory"
        private const val MORE_INFO_URL = "http://info.university.example/howto/suppress/"
        const val USER_CLICK_COUNT_KEY_DIRECTORY = "user click directory"
        /**
         * Preference key under which saveState stores and onResume reads the JSON state.
         */
        private const val DIRECTORY_FRAGMENT_OBJECT =
            "object stores the state of search requests in directory view"
    }
}
