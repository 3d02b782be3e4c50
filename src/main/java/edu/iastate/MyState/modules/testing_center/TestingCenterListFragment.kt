/*
 * Shows a pull-to-refresh list of testing centers loaded through TestingCenterDataProvider. Each
 * row shows the center's title, its distance from the user's last fix together with seat
 * information, and a photo. onCreateView builds the views and the adapter before it asks for a
 * location and starts a load, because both callbacks redraw through testListAdapter. Each center's
 * click count lives on its TestingCenter object while the list is shown. The counts are written to
 * shared preferences by center id on pause and read back on resume. A pull repeats the location
 * request and forces a reload.
 */
package edu.iastate.MyState.modules.testing_center

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.android.volley.toolbox.ImageLoader

import edu.iastate.MyState.R
import edu.iastate.MyState.application.fragments.MyStateFragment
import edu.iastate.MyState.application.model.GPSLocation
import edu.iastate.MyState.application.model.Location
import edu.iastate.MyState.application.views.AdaptableCircleView
import edu.iastate.MyState.application.views.ListItemView
import edu.iastate.MyState.modules.testing_center.model.TestingCenter
import edu.iastate.MyState.modules.testing_center.model.TestingCenterDataProvider
import edu.iastate.MyState.util.VolleyUtil

class TestingCenterListFragment : MyStateFragment() {

    /**
     * Assigned at the top of onCreateView. loadTestingCenterData reads it, so calling that method
     * before onCreateView would throw an uninitialized-property exception.
     */
    lateinit var provider: TestingCenterDataProvider

    private val EVENT_VIEW_CENTER: String = "View Testing Center"

    /**
     * Stays null until gotLocation fires. Until then, rows are bound with null passed straight to
     * getDistanceString.
     */
    private var userLocation: Location? = null
    /**
     * Preference key that the toSmartSort setter writes.
     */
    private val SMART_SORT_PREFERENCE = "dining smart sort"
    /**
     * Backs the adapter and is replaced as a whole by each successful load. While it is null, the
     * adapter reports zero rows and saving or restoring clicks does nothing.
     */
    private var locations: List<TestingCenter>? = null
    private var testListAdapter: TestingListAdapter? = null

    private val firstTime = true
    /**
     * Fetched lazily under a fixed name. Each method that touches it first loads it if it is still
     * null, so the order of lifecycle calls doesn't matter.
     */
    private var sharedPref: SharedPreferences? = null
    private var testingListView: RecyclerView? = null
    private var rootView: View? = null
    private var swipeToRefreshView: SwipeRefreshLayout? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        provider = TestingCenterDataProvider.getInstance(requireContext())
        rootView = inflater.inflate(R.layout.fragment_dining, container, false)

        // The layout's loading indicator is hidden at once. Load status is shown by the
        // pull-refresh text and the swipe spinner instead.
        if (rootView != null && rootView!!.findViewById<View>(R.id.dining_loading) != null) {
            rootView!!.findViewById<View>(R.id.dining_loading).setVisibility(View.GONE)
        }

        // Must run before captureLocation and loadTestingCenterData, whose callbacks dereference
        // testListAdapter with !!.
        setViewsAndAdapters()
        captureLocation()

        // A normal load, not a forced one. The provider decides whether earlier data can be used.
        loadTestingCenterData(false)

        getAnalytics()?.reportScreen(getActionBarTitle())

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbarHelper?.setUpTitleBar(rootView as ViewGroup?, getTitle())
        // testingListView is set only if the layout contains dining_list_view, which this line
        // requires.
        toolbarHelper?.setContentScrollerForTitleBar(this.testingListView!!)
        toolbarHelper?.setSwipeRefreshForTitleBar(swipeToRefreshView)
    }

    override fun onPause() {
        super.onPause()
        // Persists counts raised by row clicks before the app navigates to the detail screen.
        this.saveClicksToSharedPrefs()
    }

    override fun onResume() {
        super.onResume()
        // Runs only once a list has been loaded. For example, on returning from the detail screen,
        // the counts saved in onPause are put back on the same objects.
        if (this@TestingCenterListFragment.locations != null) {
            this.restoreClicks()
        }
        if (sharedPref == null) {
            sharedPref =
                supportActivity?.getSharedPreferences("default shared preferences", Context.MODE_PRIVATE)
        }
        if (supportActionBar != null) {
            supportActionBar?.setTitle(
                getTitle()
            )
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.career_fairs_menu, menu)

        val alerts = getAlertsForFragment(getTitle(), getRealm())
        val alertButton = menu.findItem(R.id.action_alert)
        // The alert action shows only when alerts exist for this title and realm.
        alertButton.isVisible = alerts.isNotEmpty()

        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_alert) {
            val alerts = getAlertsForFragment(title, getRealm())
            // Shows the first alert and passes the rest along. removeAt changes the list that
            // getAlertsForFragment returned.
            if (alerts.isNotEmpty()) showAlertDialog(alerts.removeAt(0), alerts)
        }
        return super.onOptionsItemSelected(item)
    }

    fun setViewsAndAdapters() {
        this.testingListView = rootView!!.findViewById<View>(R.id.dining_list_view) as RecyclerView?
        if (this.testingListView != null) {
            this.testListAdapter = TestingListAdapter()
            this.testingListView!!.adapter = this.testListAdapter
        }
        if (this.testingListView != null) {
            this.testingListView!!.layoutManager = LinearLayoutManager(rootView!!.context)
        }
        this.swipeToRefreshView = rootView!!.findViewById<View>(R.id.swipe_container) as SwipeRefreshLayout?
        if (this.swipeToRefreshView != null) {
            // On a pull, the spinner is set, a fresh location is requested and a forced load
            // starts. loadSuccessful or loadFailed turns the spinner off again.
            this.swipeToRefreshView!!.setOnRefreshListener {
                swipeToRefreshView?.isRefreshing = true
                captureLocation()
                loadTestingCenterData(
                    true
                )
            }
            this.swipeToRefreshView!!.setColorSchemeResources(R.color.myStateCardinal)
        }
    }

    private fun restoreClicks() {
        for (center in this.locations!!) {
            getClicksFromSharedPrefs(center)
        }
    }

    /**
     * Called with false from onCreateView and with true from pull-to-refresh. Results arrive
     * through the callback, which sets locations and then updates the screen.
     */
    fun loadTestingCenterData(forceLoad: Boolean) {
        provider.loadData(supportActivity,
            getRealm(),
            object : TestingCenterDataProvider.TestingCenterCallback {
                override fun onSuccess(data: List<TestingCenter>) {
                    locations = data
                    loadSuccessful()
                }

                override fun onError() {
                    loadFailed()
                }
            },
            forceLoad,
            null)
    }

    private fun captureLocation() {
        requestCurrentLocation(getContext(), object : GPSLocation.LocationResult {
            override fun gotLocation(location: android.location.Location?) {
                // Wraps the platform fix in the app's Location. All rows are then redrawn so that
                // their distance text reflects it.
                this@TestingCenterListFragment.userLocation = edu.iastate.MyState.application.model.Location(location!!)
                testListAdapter!!.notifyDataSetChanged()
            }

            // If the request fails, userLocation keeps its previous value, which may still be
            // null.
            override fun requestFailed() {

            }
        })
    }

    private fun loadSuccessful() {
        val loadingText = this.rootView!!.findViewById<View>(R.id.dining_pullrefresh_text) as TextView
        loadingText.visibility = View.GONE
        // Stops the spinner and redraws the rows from the list just stored in locations.
        this.swipeToRefreshView!!.isRefreshing = false
        testListAdapter!!.notifyDataSetChanged()
    }

    private fun loadFailed() {
        if (this.swipeToRefreshView != null) {
            this.swipeToRefreshView!!.isRefreshing = false
        }
        val loadingText = this.rootView!!.findViewById<View>(R.id.dining_pullrefresh_text) as TextView
        // The same TextView that loadSuccessful hides is reused here as the error and retry
        // prompt.
        loadingText.text = "MyState cannot communicate with testing centers at this time. \n\n\nPull down to retry"
        // The message is made visible only when there are no rows. If an earlier load left rows on
        // screen, they stay and the text keeps its current visibility.
        if (testListAdapter!!.itemCount == 0) loadingText.visibility = View.VISIBLE
    }

    // Smart sort is switched off: reading it only makes sure the preferences are loaded.
    private var toSmartSort: Boolean
        get() {
            if (sharedPref == null) {
                sharedPref =
                    supportActivity?.getSharedPreferences("default shared preferences", Context.MODE_PRIVATE)
            }

            return false
        }
        set(toSmartSort) {
            if (sharedPref == null) {
                sharedPref =
                    supportActivity?.getSharedPreferences("default shared preferences", Context.MODE_PRIVATE)
            }
            // Stores the chosen value under SMART_SORT_PREFERENCE. The getter above does not read
            // it back.
            sharedPref!!.edit().putBoolean(SMART_SORT_PREFERENCE, toSmartSort).apply()
        }

    private fun saveClicksToSharedPrefs() {
        if (this.locations == null) {
            return
        }
        if (sharedPref == null) {
            sharedPref =
                supportActivity?.getSharedPreferences("default shared preferences", Context.MODE_PRIVATE)
        }
        for (center in this.locations!!) {
            // Each count is stored under the center's id as a string key. For example, a center
            // with id 7 and 3 clicks stores "7" → 3. Each center gets its own edit and apply.
            sharedPref!!.edit().putInt("${center.id}", center.clicks).apply()
        }
    }

    private fun getClicksFromSharedPrefs(center: TestingCenter) {
        if (sharedPref == null) {
            sharedPref =
                supportActivity?.getSharedPreferences("default shared preferences", Context.MODE_PRIVATE)
        }
        // A center with no saved entry gets 0, which resets whatever count it already had.
        center.clicks = sharedPref!!.getInt("${center.id}", 0)
    }


    inner class TestingListAdapter : RecyclerView.Adapter<TestingListAdapter.ViewHolder>() {

        override fun getItemCount(): Int {
            // No list yet gives zero rows, so an empty list is drawn until the first load
            // succeeds.
            return if (locations == null) 0 else locations!!.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = ListItemView(parent.context)
            view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
            view.addLeftObject(ListItemView.LeftEnums.ADAPTABLE_CIRCLE)
            // Every row is built the same way with a circle on the left, so onBindViewHolder can
            // cast leftObject to AdaptableCircleView.
            view.setLayoutHeight(100)
            view.setBottomDividerVisibility(true)

            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val myView: ListItemView = holder.itemView as ListItemView
            val testingCenter: TestingCenter = locations!![position]

            val view: AdaptableCircleView = myView.leftObject as AdaptableCircleView
            // Holders are recycled, so the image is cleared first. Otherwise a row could show the
            // previous center's photo until the new one loads.
            view.clearImage()

            myView.setPrimaryText(testingCenter.title)
            // If the distance string is non-empty, both parts are trimmed of leading and trailing
            // characters up to space and then joined. For example, "0.4 mi " and " 12 seats"
            // become "0.4 mi • 12 seats". Otherwise only the seat text is shown.
            if (testingCenter.campusLocation!!
                    .getDistanceString(userLocation, getSharedPrefs()!!)
                    .isNotEmpty()
            ) {
                myView.setSecondaryText(
                    "${testingCenter.campusLocation!!.getDistanceString(userLocation, getSharedPrefs()!!).trim { it <= ' ' }} • ${testingCenter.seatsSubstring.trim { it <= ' ' }}")
            } else
                myView.setSecondaryText(testingCenter.seatsSubstring)

            // Would label the first four rows that have clicks. toSmartSort always returns false,
            // so this branch never runs.
            if (position < 4 && locations!![position].clicks > 0 && toSmartSort) {
                myView.setSecondaryText("Frequently Viewed")
            }

            // If VolleyUtil gives no ImageLoader, the circle stays cleared.
            val imageLoader: ImageLoader? = VolleyUtil.getInstance()?.getImageLoader(getContext())
            if (imageLoader != null) {
                view.setImageUrl(testingCenter.photoUrl, imageLoader)
            }

            // The click raises the count on the shared TestingCenter object, so the next onPause
            // saves it. The id and the object itself are passed to the detail screen.
            myView.setOnClickListener {
                testingCenter.clicks = testingCenter.clicks + 1
                getAnalytics()?.reportSelectContent("testing_center", testingCenter.title)
                navigate(TestingCenterListFragmentDirections.actionTestingCenterListFragmentToTestingCenterDetailFragment(testingCenter.id!!).setTestingCenter(testingCenter))
            }
        }


        inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
            private val myView: ListItemView

            init {
                // The cast holds only because onCreateViewHolder creates every holder with a
                // ListItemView.
                this.myView = v as ListItemView

            }
        }
    }

    companion object {
        val EVENTS_DINING_CATEGORY = "Testing Centers"
        val VOLLEY_TESTING_CENTER_TAG = "Testing Center"
    }
}
