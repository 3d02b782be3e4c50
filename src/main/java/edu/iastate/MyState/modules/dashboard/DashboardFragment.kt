/*
 * Builds the dashboard screen around a Dashboard model and its adapter, and keeps them in step
 * with location, pull-to-refresh and the search overlay. Creating the view wires the refresh
 * gesture, the list and the search view. Once the view exists a location request starts, and its
 * answer or its failure refreshes all widgets with the last known location. Opening search turns
 * pull-to-refresh off, and closing it by the toolbar item or by Back turns it on again. Destroying
 * the view destroys every widget and drops all view references, so the accessors return null until
 * the next view.
 */
package edu.iastate.MyState.modules.dashboard

import android.content.Context
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.squareup.picasso.Picasso
import edu.iastate.MyState.R
import edu.iastate.MyState.application.activities.main.MainActivity
import edu.iastate.MyState.application.fragments.MyStateFragment
import edu.iastate.MyState.application.model.GPSLocation
import edu.iastate.MyState.modules.cyride.view.CyRideInfoViewLayout
import edu.iastate.MyState.modules.dashboard.models.Dashboard
import edu.iastate.MyState.modules.dashboard.views.AppSearchView
import edu.iastate.MyState.modules.dashboard.views.DashboardAdapter
import edu.iastate.MyState.modules.dashboard.views.DashboardRecyclerView

/**
 * The main screen: the weather header, one row per visible widget in the saved order and a footer
 * to the dashboard settings, over the header image. Pull to refresh updates the weather and every
 * widget; the toolbar's search item opens the app-wide search; a CyRide stop opens the CyRide info
 * overlay above everything.
 */
class DashboardFragment : MyStateFragment() {

    /**
     * Told once, when the adapter reports the widgets refreshed; it stops the spinner and redraws
     * the list.
     */
    interface RefreshCallback {
        fun onComplete()
    }

    /**
     * Null outside the view's lifetime.
     */
    var dashboardRecycler: DashboardRecyclerView? = null
        private set
    /**
     * Set when the options menu is built; the search-item toggles go through it, so they do
     * nothing before then.
     */
    var menu: Menu? = null
        private set

    private var root: FrameLayout? = null
    private var refreshLayout: SwipeRefreshLayout? = null
    private var appSearchView: AppSearchView? = null
    private var dashboard: Dashboard? = null
    private var adapter: DashboardAdapter? = null
    /**
     * Kept across answers: a failed or null location leaves the previous one in use, and before
     * any answer it is null.
     */
    private var lastLocation: Location? = null
    /**
     * Whether the app search is showing. It decides what the search item and Back do, and whether
     * onResume restores the search.
     */
    private var searchOpen = false

    /** Dims the dashboard while the CyRide overlay is shown; a tap on it closes the overlay. */
    var cyRideInfoViewBackground: View? = null
        private set

    /** Made when a CyRide stop is first opened, above the dashboard. */
    val cyRideInfoViewLayout: CyRideInfoViewLayout?
        get() {
            // Made lazily and only while the view exists; without a root it stays null.
            if (infoLayout == null && root != null) {
                infoLayout = CyRideInfoViewLayout(requireContext(), null)
                // Starts hidden; showing it is left to whoever opens a stop.
                infoLayout!!.visibility = View.GONE
                // Added last to the root frame, so it draws above the list, full width and pinned
                // to the bottom.
                root!!.addView(infoLayout, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.BOTTOM))
            }
            return infoLayout
        }
    /**
     * Cleared in onDestroyView, so the next view makes a fresh overlay on its own root.
     */
    private var infoLayout: CyRideInfoViewLayout? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_dashboard, container, false) as FrameLayout
        root = view
        setHeaderImage(view.findViewById(R.id.dashboard_header_image))

        refreshLayout = view.findViewById(R.id.dashboard_refresh)
        refreshLayout!!.setOnRefreshListener { refresh() }

        dashboardRecycler = view.findViewById(R.id.dashboard_recycler)
        dashboardRecycler!!.layoutManager = LinearLayoutManager(context)
        // The model and the adapter are made again with each new view.
        dashboard = Dashboard(requireContext(), this)
        adapter = DashboardAdapter(this, dashboard!!)
        dashboardRecycler!!.adapter = adapter

        appSearchView = view.findViewById(R.id.dashboard_app_search)
        appSearchView!!.setFragmentDelegate(this)

        cyRideInfoViewBackground = view.findViewById(R.id.dashboard_info_background)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Started only after the view exists, so refreshWidgets finds an adapter when the answer
        // comes.
        registerLocationListener()
    }

    override fun onResume() {
        super.onResume()
        // Coming back with search open brings the search view's state back.
        if (searchOpen) appSearchView?.restore()
    }

    override fun onDestroyView() {
        appSearchView?.onDestroyView()
        // Each widget is destroyed before the references are dropped; with no model there is
        // nothing to destroy.
        for (widget in dashboard?.dataList ?: ArrayList()) {
            widget.destroy()
        }
        dashboardRecycler = null
        refreshLayout = null
        appSearchView = null
        infoLayout = null
        cyRideInfoViewBackground = null
        root = null
        // Reset so that a new view starts with search closed.
        searchOpen = false
        super.onDestroyView()
    }

    /**
     * A photo chosen in the photostream is the header when one is saved; else the picture the
     * launch chose.
     */
    private fun setHeaderImage(image: ImageView) {
        // The empty default means no custom header has been saved.
        val custom = sharedPrefs?.getString(Dashboard.CUSTOM_HEADER_BG_URL_PREFERENCE, "")
        if (!custom.isNullOrEmpty()) {
            Picasso.get().load(custom).into(image)
        } else {
            val images = resources.obtainTypedArray(R.array.dashboard_images)
            image.setImageResource(images.getResourceId(lastImage, 0))
            images.recycle()
        }
    }

    fun getLastLocation(): Location? {
        return lastLocation
    }

    /**
     * Asks for the user's location; once it comes, the widgets are refreshed for it.
     */
    fun registerLocationListener() {
        requestCurrentLocation(context, object : GPSLocation.LocationResult {
            override fun gotLocation(location: Location?) {
                // A null location keeps the last one; the widgets are refreshed either way.
                if (location != null) lastLocation = location
                refreshWidgets()
            }

            override fun requestFailed() {
                // A failure still refreshes, with whatever location was last known, which may be
                // none.
                refreshWidgets()
            }
        })
    }

    private fun refresh() {
        // Unlike the location path, a pull also rebinds the header before the widgets.
        adapter?.header?.bindData(true)
        refreshWidgets()
    }

    private fun refreshWidgets() {
        // There is nothing to refresh before the view is created or after it is destroyed.
        val a = adapter ?: return
        refreshLayout?.isRefreshing = true
        a.refreshWidgets(lastLocation, object : RefreshCallback {
            override fun onComplete() {
                refreshLayout?.isRefreshing = false
                // Every row is redrawn, since any widget may have changed.
                a.notifyDataSetChanged()
            }
        })
        // Widgets that report nothing leave no spinner behind.
        refreshLayout?.postDelayed({ refreshLayout?.isRefreshing = false }, REFRESH_TIMEOUT)
    }

    fun disableRefresh() {
        setRefreshEnabled(false)
    }

    fun enableRefresh() {
        setRefreshEnabled(true)
    }

    /**
     * Turned off while search is open, so a pull can't refresh behind it.
     */
    fun setRefreshEnabled(enabled: Boolean) {
        refreshLayout?.isEnabled = enabled
    }

    fun disableSearchBar() {
        // This does nothing until the menu exists.
        menu?.findItem(R.id.dashboard_action_search)?.isEnabled = false
    }

    fun enableSearchBar() {
        menu?.findItem(R.id.dashboard_action_search)?.isEnabled = true
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.dashboard_menu, menu)
        this.menu = menu
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.dashboard_action_search) {
            // The one item toggles: it opens search when closed and closes it when open.
            if (searchOpen) handleSearchClosed(item) else openSearch()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun openSearch() {
        // No search view means no search, and the flag stays false.
        val search = appSearchView ?: return
        searchOpen = true
        disableRefresh()
        // The activity is passed on only when it is a MainActivity, else null.
        search.prepare(activity as? MainActivity)
        search.visibility = View.VISIBLE
        search.resultsContainer.visibility = View.VISIBLE
        // Visibility and alpha are set in full on every open, so the open state doesn't depend on
        // how earlier code left them.
        search.resultsContainer.alpha = 1f
        search.searchQuerySection.visibility = View.VISIBLE
        // The field takes focus before the keyboard is asked for, since showSoftInput works on the
        // focused view.
        search.searchQuerySection.requestFocus()
        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(search.searchQuerySection, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * Closes the app search and gives the dashboard back its refresh.
     */
    fun handleSearchClosed(item: MenuItem) {
        val search = appSearchView ?: return
        searchOpen = false
        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The keyboard is hidden through the field's window token before the search view is
        // hidden.
        imm.hideSoftInputFromWindow(search.searchQuerySection.windowToken, 0)
        search.visibility = View.GONE
        // The item is unchecked, so it shows as closed.
        item.isChecked = false
        enableRefresh()
    }

    override fun onBackPressed(): Boolean {
        val item = menu?.findItem(R.id.dashboard_action_search)
        // Back closes the search first; only with search closed, or with no menu, does it fall to
        // the base handling.
        if (searchOpen && item != null) {
            handleSearchClosed(item)
            return true
        }
        return super.onBackPressed()
    }

    companion object {
        /**
         * 15 seconds, after which the spinner is cleared even if onComplete never came; after a
         * normal completion the delayed clear finds it already off.
         */
        private const val REFRESH_TIMEOUT = 15000L

        /** Index into R.array.dashboard_images of the header picture, chosen at launch. */
        var lastImage = 0
            private set

        /**
         * Called at launch with no range check, so the index must fit R.array.dashboard_images.
         */
        fun setImage(image: Int) {
            lastImage = image
        }
    }
}
