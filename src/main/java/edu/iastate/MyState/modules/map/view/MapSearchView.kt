/*
 * Shows a search overlay above the campus map with three default sections: recently viewed
 * locations, locations ordered by distance, and swipeable pages of categories. Typed queries swap
 * that default layout for a Realm-backed results list. setFragment must run before show, since it
 * stores the MapFragment and creates allRealmLocations. show refills allRealmLocations from Realm,
 * and the recents and nearby getters both reorder that one shared list in place. Every pick from
 * recents, nearby, a category or a query goes back to the MapFragment: it is added to the recents
 * and placed on the map.
 */
package edu.iastate.MyState.modules.map.view

import android.content.Context
import android.content.SharedPreferences
import android.location.Location
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.AdapterView
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.arlib.floatingsearchview.util.Util
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import edu.iastate.MyState.MapCategoryFragment
import edu.iastate.MyState.R
import edu.iastate.MyState.application.model.GPSLocation
import edu.iastate.MyState.application.views.MyStateStickyHeaderListView
import edu.iastate.MyState.modules.map.fragments.MapFragment
import edu.iastate.MyState.modules.map.model.CampusLocation
import edu.iastate.MyState.modules.map.model.CampusLocationCategory
import edu.iastate.MyState.modules.map.model.CampusMapDataProvider
import edu.iastate.MyState.modules.map.model.MapIconRenderer
import edu.iastate.MyState.modules.map.model.MapsHeaderAdapter

import io.realm.Case
import io.realm.Realm
import io.realm.RealmResults

import java.util.ArrayList
import java.util.Collections
import java.util.HashSet

import kotlin.math.roundToInt

/**
 * Registered as a SearchView query listener. Both typing and submitting run the same Realm search,
 * so the results list tracks every keystroke.
 */
class MapSearchView : RelativeLayout, SearchView.OnQueryTextListener {
    /**
     * Stays null until setFragment. Most methods dereference it with !!, so setFragment has to
     * come before show, a query or a click.
     */
    private var mapFragment: MapFragment? = null
    /**
     * Filled by setFragment from the activity's private preferences file. It stays null when the
     * fragment has no activity.
     */
    private var preferences: SharedPreferences? = null
    /**
     * Assigned in the constructor from the data provider obtained for the view's context. Clicks
     * use it to record recents.
     */
    private lateinit var campusMapDataProvider: CampusMapDataProvider
    /**
     * Holds what inflating with this view as parent returns, which is this view. Only its context
     * is read.
     */
    private val thisRootView: View
    private val thisGroup: ViewGroup

    //Views and Layouts
    private val noResults: TextView
    /**
     * Gets its click listener in handleClick. Pressing it leaves the category results through
     * donePressed.
     */
    private val doneSearching: Button
    /**
     * Shows the title of the category picked in handleClick.
     */
    private val searchingHeader: TextView

    /**
     * The scroll view holding the recents and nearby sections.
     */
    var mainScrollView: NestedScrollView
    /**
     * Shared by category results and text search. Each one replaces both the adapter and the item
     * click listener, so the last caller decides what a click does.
     */
    var searchResultsLV: MyStateStickyHeaderListView
    /**
     * Pages categories in groups of four; see CategoriesViewPagerAdapter.
     */
    private val categoriesViewPager: ViewPager2
    private lateinit var categoriesIndicator: TabLayout
    private var recentsAdapter: RecentsAdapter? = null
    /**
     * Null until the post queued by show runs setUpCategoriesAdapter. loadingDone does nothing
     * before that.
     */
    private var categoriesAdapter: CategoriesViewPagerAdapter? = null
    private val recentRV: RecyclerView
    private val nearbyRV: RecyclerView

    /**
     * Results of the most recent query. getResults filters these by category.
     */
    var searchResults: RealmResults<CampusLocation>? = null
    /**
     * Created empty by setFragment and refilled by show. Both sorting getters reorder it in place,
     * and captureLocation writes new distances into its elements.
     */
    private var allRealmLocations: MutableList<CampusLocation>? = null

    private var prevRecentsList: ArrayList<*>? = null

    //Constructors
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        // The !! means a null context throws here, before anything is inflated.
        campusMapDataProvider = CampusMapDataProvider.getInstance(context!!)
        thisGroup = this
        // Inflating with this view as parent attaches the layout, so the findViewById calls below
        // search the inflated children.
        thisRootView = LayoutInflater.from(context).inflate(R.layout.view_map_search_view, thisGroup)
        noResults = findViewById(R.id.no_results)
        doneSearching = findViewById(R.id.done_searching)
        searchingHeader = findViewById(R.id.categories_text)
        mainScrollView = findViewById(R.id.main_scroll_view)
        searchResultsLV = findViewById(R.id.results_rv)
        categoriesViewPager = findViewById(R.id.categories_vp)
        categoriesIndicator = findViewById(R.id.categories_tabs)
        recentRV = findViewById(R.id.recent_rv)
        nearbyRV = findViewById(R.id.nearby_rv)
        // With nested scrolling off, the three lists stay inside mainScrollView and move with it
        // instead of scrolling on their own.
        searchResultsLV.isNestedScrollingEnabled = false
        nearbyRV.isNestedScrollingEnabled = false
        recentRV.isNestedScrollingEnabled = false
    }

    /**
     * Takes the newest ten viewed locations for the recents list. If nothing has been viewed, or
     * the shared list is null or empty, it shows the no-recents message instead.
     */
    private fun setUpRecents() {
        val lastViewedLocations = sortedLastViewedLocations
        if (lastViewedLocations != null && lastViewedLocations.size > 0) {
            setNoRecentsVisibility(false)
            var subList = lastViewedLocations
            // For example, 14 viewed locations keep only the 10 most recent, since the getter
            // sorts newest first.
            if (subList.size > 10) {
                subList = subList.subList(0, 10)
            }
            val adapter = RecentsAdapter(subList)
            recentRV.layoutManager = LinearLayoutManager(thisRootView.context)
            recentRV.itemAnimator = DefaultItemAnimator()
            recentRV.adapter = adapter
            // Once the fragment's search view has been laid out, the recents list gets a bottom
            // margin equal to that view's height.
            val myStateSearchView = mapFragment?.myStateSearchView
            val viewTreeObserver = myStateSearchView?.viewTreeObserver
            viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The cast requires recentRV to sit directly inside a LinearLayout.
                    val params = recentRV.layoutParams as LinearLayout.LayoutParams
                    val searchView = mapFragment?.myStateSearchView
                    if (searchView != null) {
                        params.bottomMargin = (searchView).height
                    }
                    recentRV.layoutParams = params
                    val currentSearchView = mapFragment?.myStateSearchView
                    val viewTreeObserver = currentSearchView?.viewTreeObserver
                    // Removing itself makes the listener run once per setUpRecents call.
                    viewTreeObserver?.removeOnGlobalLayoutListener(this)
                }
            })
        } else {
            setNoRecentsVisibility(true)
        }
    }

    /**
     * Scrolls the overlay back to the top, asks for the device location, then lists up to 20
     * locations. The order comes from the distance values each location holds when the sort runs.
     */
    fun setUpNearby() {
        mainScrollView.fullScroll(View.FOCUS_UP)
        captureLocation()
        val nearbyLocations = sortedNearbyLocations
        if (nearbyLocations != null) {
            // show at most 20 nearby locations
            var subList = nearbyLocations
            // For example, 35 locations keep the 20 with the smallest stored distance.
            if (nearbyLocations.size > 20) {
                subList = subList.subList(0, 20)
            }
            val nearbyAdapter = NearbyAdapter(subList)
            nearbyRV.layoutManager = LinearLayoutManager(thisRootView.context)
            nearbyRV.adapter = nearbyAdapter
        }
    }

    private fun setUpAllLocations() {
        // Loads every CampusLocation from the default Realm.
        val allLocations = Realm.getDefaultInstance().where(
                CampusLocation::class.java
        ).findAll()
        // setFragment must run first, since it creates allRealmLocations; each call to show
        // replaces its contents with every location.
        allRealmLocations!!.clear()
        allRealmLocations!!.addAll(allLocations)
    }

    /**
     * Runs only when the fragment exists. requireActivity throws if the fragment is not attached
     * to an activity.
     */
    private fun setUpCategoriesAdapter() {
        val fragment = mapFragment
        val act = fragment?.requireActivity()
        if (act != null) {
            categoriesAdapter = CategoriesViewPagerAdapter(act)
            // Measures again at this point; findMargins leaves the margin unchanged while the
            // pager's width is still zero.
            if (categoriesAdapter != null) categoriesAdapter!!.findMargins()
            categoriesViewPager.adapter = categoriesAdapter
            // The tab configuration lambda is empty, so the tabs carry no text and only mark the
            // current page.
            TabLayoutMediator(
                    categoriesIndicator,
                    categoriesViewPager
            ) { tab: TabLayout.Tab?, position: Int -> }.attach()
        }
    }

    /**
     * Rebuilds the category list from Realm, then checks one second later whether there is at
     * least one page and refreshes the pager if so.
     */
    fun loadingDone() {
        if (categoriesAdapter != null) {
            categoriesAdapter!!.pullData()
            categoriesViewPager.postDelayed(object : Runnable {
                override fun run() {
                    if (categoriesAdapter?.getItemCount()!! > 0) {
                        categoriesAdapter?.notifyDataSetChanged()
                    }
                }
            }, 1000)
        }
    }

    /**
     * Shows the search view and sets up the recents, nearby and category sections.
     */
    fun show() {
        // Locations must be loaded first, because setUpRecents and setUpNearby both read
        // allRealmLocations.
        setUpAllLocations()
        setUpRecents()
        setUpNearby()
        setSearchingVisibility(false)
        setHeaderVisibility(false)
        visibility = VISIBLE
        // Starts fully transparent and fades in over 150 ms.
        alpha = 0f
        animate().alpha(1f).setDuration(150).start()
        // Posting defers building the category pager until after the pending layout pass, when the
        // pager has a width for findMargins.
        categoriesViewPager.post(object : Runnable {
            override fun run() {
                setUpCategoriesAdapter()
            }
        })
    }

    /**
     * Call this when a user selects a category from the map search view's list of categories.
     * Lists the locations of that category in the search results list.
     *
     * @param loc the selected category
     */
    internal fun handleClick(loc: CampusLocationCategory) {
        // Puts the category title in the header. The done button returns to the default layout.
        searchingHeader.text =
            loc.locationTitle
        doneSearching.setOnClickListener { donePressed() }
        if (mapFragment != null) {
            if (mapFragment!!.analytics != null) {
                mapFragment!!.analytics?.reportSelectContent(
                    "map_search_view_category",
                    loc.locationTitle
                )
            }
        }
        setHeaderVisibility(true)
        // contains matches substrings, case sensitive by default. A category titled Parking would
        // also pick up locations whose category name is Accessible Parking. Results are sorted by
        // title.
        val results = Realm.getDefaultInstance().where(
            CampusLocation::class.java
        ).contains("categoryName", loc.locationTitle!!).findAll().sort("title")
        val adapter =
            MapsHeaderAdapter(mapFragment!!.requireContext(), results, false)
        searchResultsLV.adapter = adapter
        // A pick closes the search view, records the location as recent, places it on the map,
        // animates the sheet, then hides the category results through donePressed.
        searchResultsLV.setOnItemClickListener(
            AdapterView.OnItemClickListener { parent: AdapterView<*>?, view: View?, position: Int, id: Long ->
                mapFragment!!.closeSearchView()
                campusMapDataProvider.addToRecent(
                    adapter.getItem(position) as CampusLocation,
                    mapFragment!!.realm
                )
                mapFragment!!.addCampusLocation(
                    adapter.getItem(position) as CampusLocation,
                    true,
                    true
                )
                mapFragment!!.sheetLayout!!.animateSheetThreshold()
                donePressed()
            })
        setSearchingVisibility(true)
    }

    /**
     * Hides the category header and results, brings back the default layout, and restores the
     * toolbar and its scrolling.
     */
    private fun donePressed() {
        setHeaderVisibility(false)
        setSearchingVisibility(false)
        mapFragment!!.toolbarHelper?.resetToolbar()
        mapFragment!!.toolbarHelper?.setScrollingEnabled(true)
    }

    /**
     * GONE removes the header from layout entirely instead of leaving blank space.
     */
    fun setHeaderVisibility(visible: Boolean) {
        val header = findViewById<ConstraintLayout>(R.id.categories_header)
        header.visibility = if (visible) VISIBLE else GONE
    }

    /**
     * Only one of the message and the recents list is visible at a time.
     */
    private fun setNoRecentsVisibility(visible: Boolean) {
        val message = findViewById<TextView>(R.id.no_recents_message)
        if (visible) {
            message.visibility = VISIBLE
            recentRV.visibility = GONE
        } else {
            message.visibility = GONE
            recentRV.visibility = VISIBLE
        }
    }

    /**
     * Searches all CampusLocations whose title or alpha code contains the query (case insensitive),
     * leaving out the accessibility and emergency phone categories. The results are passed into the
     * MapsHeaderAdapter and displayed in the searchResultsLV, whose item click listener shows the
     * selected location on the map.
     *
     * @param query user search query string
     * @return always false
     */
    override fun onQueryTextSubmit(query: String): Boolean {
        // The Realm instance opened here is closed once the adapter and listener are in place.
        val realm = Realm.getDefaultInstance()
        // The first query matches title or alphaCode. The second, run on those results, drops five
        // categories. For example, a location in Emergency Phones whose title contains the query
        // is left out. Sorting by category name keeps each category's entries together for the
        // header adapter.
        searchResults = realm.where(
            CampusLocation::class.java
        ).contains("title", query, Case.INSENSITIVE)
            .or().contains("alphaCode", query, Case.INSENSITIVE).findAll().where().notEqualTo(
                "categoryName",
                "Accessible Parking"
            ).notEqualTo("categoryName", "Van Accessible Parking")
            .notEqualTo("categoryName", "Accessible Doors")
            .notEqualTo("categoryName", "Automatic Doors")
            .notEqualTo("categoryName", "Emergency Phones").findAll().sort("categoryName")
        // Logs the result count, then each result's title with its category when that category is
        // not null.
        Log.d("searchsize", searchResults?.size.toString() + "")
        for (i in searchResults!!.indices) {
            val categoryName = searchResults?.get(i)!!.categoryName
            if (categoryName != null) {
                Log.d(searchResults?.get(i)!!.title, categoryName)
            }
        }
        val adapter =
            MapsHeaderAdapter(mapFragment!!.requireContext(), searchResults, true)
        searchResultsLV.adapter = adapter
        // The listener captures this query. Analytics are reported only when the query is
        // non-empty and the fragment has analytics.
        searchResultsLV.setOnItemClickListener(
            AdapterView.OnItemClickListener { parent: AdapterView<*>?, view: View?, position: Int, id: Long ->
                mapFragment!!.closeSearchView()
                val tempLocation = adapter.getItem(position) as CampusLocation
                campusMapDataProvider.addToRecent(tempLocation, mapFragment!!.realm)
                if (query != null && query.isNotEmpty()) {
                    // report this selection
                    if (mapFragment != null) {
                        if (mapFragment!!.analytics != null) {
                            mapFragment!!.analytics?.reportSearchContent(
                                "map_search_string",
                                tempLocation.title
                            )
                            mapFragment!!.analytics?.reportSelectContent(
                                "map_location",
                                tempLocation.title
                            )
                        }
                    }
                }
                mapFragment!!.toolbarHelper?.resetToolbar()
                mapFragment!!.toolbarHelper?.setScrollingEnabled(true)
                mapFragment!!.addCampusLocation(tempLocation, true, true)
                mapFragment!!.sheetLayout!!.animateSheetThreshold()
            })
        realm.close()
        setHeaderVisibility(false)
        // The no-results message appears only for a non-empty query with zero or null results. An
        // empty query never shows it.
        if ((searchResults != null && searchResults!!.size == 0 || searchResults == null) && query != "") setNoResultsVisibility(
            true
        ) else setNoResultsVisibility(false)
        // This runs last, so it decides between the results list and the default layout. An empty
        // query returns to the default sections.
        if (query != "") setSearchingVisibility(true) else setSearchingVisibility(false)
        // Returning false leaves the SearchView free to run its default action too.
        return false
    }

    /**
     * Called when the query text changes in real time as the user is searching
     *
     * @param query user search query string
     * @return always false
     */
    override fun onQueryTextChange(query: String): Boolean {
        // Each keystroke reruns the whole submit path: a fresh query, adapter and click listener.
        onQueryTextSubmit(query)
        return false
    }

    /**
     * Get the search results of the given category, or all of them for "All"
     *
     * @return the matching search results
     */
    fun getResults(query: String): RealmResults<CampusLocation>? {
        // Keeps only results whose category equals the argument exactly. A null searchResults
        // gives null.
        var results =
            if (searchResults != null) searchResults!!
                .where()
                .equalTo("categoryName", query)
                .findAll() else null
        // All skips the filter and returns every result of the last query. The no-results message
        // follows whether the returned list is null or empty.
        if (query == "All") results = searchResults
        setNoResultsVisibility(results == null || results.isEmpty())
        return results
    }

    /**
     * Update the no results message visibility
     */
    private fun setNoResultsVisibility(visible: Boolean) {
        // Both branches hide the default layout. Toolbar scrolling is turned off only while the
        // no-results message shows.
        val layout = findViewById<LinearLayout>(R.id.search_design_layout)
        if (visible) {
            noResults.visibility = VISIBLE
            searchResultsLV.visibility = GONE
            layout.visibility = GONE
            mapFragment!!.toolbarHelper?.setScrollingEnabled(false)
        } else {
            noResults.visibility = GONE
            searchResultsLV.visibility = VISIBLE
            layout.visibility = GONE
            mapFragment!!.toolbarHelper?.setScrollingEnabled(true)
        }
    }

    /**
     * Toggles between the search results list and the default search layout
     */
    fun setSearchingVisibility(visible: Boolean) {
        // The results list and the default layout are never visible together after this call.
        val layout = findViewById<LinearLayout>(R.id.search_design_layout)
        if (visible) {
            searchResultsLV.visibility = VISIBLE
            layout.visibility = GONE
        } else {
            searchResultsLV.visibility = GONE
            layout.visibility = VISIBLE
        }
    }

    /**
     * Must run before show, because setUpAllLocations dereferences the list created here. Each
     * call starts with a new empty list.
     */
    fun setFragment(mapFragment: MapFragment) {
        this.mapFragment = mapFragment
        preferences = mapFragment.supportActivity?.getSharedPreferences(
            "default shared preferences",
            Context.MODE_PRIVATE
        )
        allRealmLocations = ArrayList()
    }

    /**
     * Sorts all locations by their last viewed time and returns the ones that have been viewed.
     */
    private val sortedLastViewedLocations: MutableList<CampusLocation>?
        get() {
            // Sorts the shared list newest first, then collects locations until the first one with
            // a zero lastViewed. For example, times 300, 120, 0, 0 give two recents. A list that
            // is null or empty gives null, while one that is non-empty but never viewed gives an
            // empty list.
            if (allRealmLocations != null && allRealmLocations!!.size > 0) {
                Collections.sort(
                    allRealmLocations,
                    Comparator { lhs, rhs -> rhs.lastViewed.compareTo(lhs.lastViewed) })
                val lastViewedLocations: MutableList<CampusLocation> =
                    ArrayList()
                for (location in allRealmLocations!!) {
                    if (location.lastViewed == 0L) {
                        break
                    } else {
                        lastViewedLocations.add(location)
                    }
                }
                return lastViewedLocations
            } else {
                return null
            }
        }

    /**
     * Gets a list of all the locations sorted by distance
     *
     * @return A list of Realm POIs sorted by closest distance
     */
    private val sortedNearbyLocations: MutableList<CampusLocation>?
        get() {
            // Sorts the shared list by ascending distance and returns that same list object. This
            // undoes the newest-first order set by sortedLastViewedLocations.
            Collections.sort(
                allRealmLocations,
                Comparator { lhs: CampusLocation, rhs: CampusLocation ->
                    lhs.distance.compareTo(
                        rhs.distance
                    )
                })
            return allRealmLocations
        }

    /**
     * Captures the current location.
     * Set up a callback to track the current location
     */
    private fun captureLocation() {
        // On success, the new distance of every shared location is written inside one write
        // transaction on the fragment's Realm. Each location is skipped while the fragment's
        // sharedPrefs is null. A null location throws at the !!.
        mapFragment!!.requestCurrentLocation(context, object : GPSLocation.LocationResult {
            override fun gotLocation(location: Location?) {
                // Got the location!
                val userLocation =
                    edu.iastate.MyState.application.model.Location(location!!)
                mapFragment!!.realm.beginTransaction()
                for (campusLocation in allRealmLocations!!) {
                    val sharedPrefs = mapFragment!!.sharedPrefs
                    if (sharedPrefs != null) campusLocation.calculateDistance(
                        userLocation,
                        sharedPrefs
                    )
                }
                mapFragment!!.realm.commitTransaction()
                updateList()
            }

            // On failure, shows a short toast; distances keep their previous values.
            override fun requestFailed() {
                Toast.makeText(context, "Location update failed, check your settings.", Toast.LENGTH_SHORT)
                    .show()
                updateList()
            }
        })
    }

    private fun updateList() {
    }

    /**
     * Consumes back only while the overlay and its results list are both showing; it then hides
     * the results and returns true. Otherwise it returns false so the caller handles back.
     */
    fun onBackPressed(): Boolean {
        if (visibility == VISIBLE && searchResultsLV.visibility == VISIBLE) {
            donePressed()
            return true
        }
        return false
    }

    /**
     * Binds each recent location's title and category icon. A tap reports analytics, records the
     * location again as recent, places it on the map and animates the sheet.
     */
    inner class RecentsAdapter(private val campusLocations: List<CampusLocation>) :
        RecyclerView.Adapter<RecentsAdapter.MyViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
            val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.maps_search_item, parent, false)
            return MyViewHolder(v)
        }

        override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
            holder.title.text = campusLocations[position].title
            // The icon is generated from the category name on every bind, at 48 dp converted to
            // pixels.
            holder.imageView.setImageBitmap(MapIconRenderer.getInstance()
                .generateIconFromCategory(
                    context,
                    campusLocations[position].categoryName,
                    Util.dpToPx(48)
                )
            )
            holder.itemView.setOnClickListener(clickListener(campusLocations[position]))
        }

        override fun getItemCount(): Int {
            return campusLocations.size
        }

        private fun clickListener(campusLocation: CampusLocation): View.OnClickListener {
            return View.OnClickListener { v ->
                if (mapFragment!!.analytics != null) {
                    mapFragment!!.analytics?.reportSelectContent(
                        "recent_location_selected",
                        campusLocation.title
                    )
                }
                campusMapDataProvider.addToRecent(campusLocation, mapFragment!!.realm)
                mapFragment!!.addCampusLocation(campusLocation, true, true)
                if (mapFragment != null) mapFragment!!.sheetLayout!!.animateSheetThreshold()
            }
        }

        inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            var title: TextView
            var imageView: ImageView

            init {
                title = view.findViewById(R.id.item_text)
                imageView = view.findViewById(R.id.iv)
            }
        }
    }

    /**
     * Same row layout and binding as RecentsAdapter. A tap here records the recent and adds the
     * map location, but does not animate the sheet.
     */
    inner class NearbyAdapter(private val campusLocations: List<CampusLocation>) :
        RecyclerView.Adapter<NearbyAdapter.MyViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
            val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.maps_search_item, parent, false)
            return MyViewHolder(v)
        }

        override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
            holder.title.text = campusLocations[position].title
            holder.imageView.setImageBitmap(MapIconRenderer.getInstance()
                .generateIconFromCategory(
                    context,
                    campusLocations[position].categoryName,
                    Util.dpToPx(48)
                )
            )
            holder.itemView.setOnClickListener(clickListener(campusLocations[position]))
        }

        override fun getItemCount(): Int {
            return campusLocations.size
        }

        private fun clickListener(campusLocation: CampusLocation): View.OnClickListener {
            return View.OnClickListener { v ->
                if (mapFragment != null) {
                    if (mapFragment!!.analytics != null) {
                        mapFragment!!.analytics?.reportSelectContent(
                            "nearby_location_selected",
                            campusLocation.title
                        )
                    }
                }
                campusMapDataProvider.addToRecent(campusLocation, mapFragment!!.realm)
                mapFragment!!.addCampusLocation(campusLocation, true, true)
            }
        }

        inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            var title: TextView
            var imageView: ImageView

            init {
                title = view.findViewById(R.id.item_text)
                imageView = view.findViewById(R.id.iv)
            }
        }
    }

    /**
     * Serves one MapCategoryFragment per page, with up to four categories each and the computed
     * side margin.
     */
    inner class CategoriesViewPagerAdapter(fa: FragmentActivity) :
        FragmentStateAdapter(
            fa
        ) {
        /**
         * Stays 0 until findMargins runs with a non-zero pager width wide enough for four items.
         */
        private var marginLR = 0
        private val fragAct: FragmentActivity
        var campusLocationCategories = ArrayList<CampusLocationCategory>()

        init {
            this.fragAct = fa
            // Called from the constructor; when this runs before layout, findMargins finds width
            // zero and returns.
            pullData()
            findMargins()
        }

        /**
         * Reads all categories, keeps those that are not hidden and have an image id, then keeps
         * the first category of each title in Realm order. The field is replaced with a new list.
         */
        fun pullData() {
            campusLocationCategories.clear()
            campusLocationCategories.addAll(
                Realm.getDefaultInstance()
                    .where(CampusLocationCategory::class.java).findAll()
            )
            val sortedList: MutableList<CampusLocationCategory> =
                ArrayList<CampusLocationCategory>()
            for (x in campusLocationCategories.indices) {
                if (!campusLocationCategories[x].isHidden && campusLocationCategories[x].imgId != null) {
                    sortedList.add(campusLocationCategories[x])
                }
            }
            // keep only the first category of each title
            val set: MutableSet<String?> = HashSet<String?>()
            val uniqueSortedList: MutableList<CampusLocationCategory> =
                ArrayList<CampusLocationCategory>()
            for (cat in sortedList) {
                if (set.add(cat.locationTitle)) {
                    uniqueSortedList.add(cat)
                }
            }
            campusLocationCategories = ArrayList<CampusLocationCategory>(uniqueSortedList)
        }

        /**
         * For example, a width of 1080 and an item height of 200 give minSpace 800 and a margin of
         * (1080 - 800) / 5 = 56, one gap on each side of the four items. If width is not above
         * minSpace, the margin stays as it was.
         */
        fun findMargins() {
            val width = categoriesViewPager.width
            if (width == 0) return
            val minSpace: Int =
                resources.getDimension(R.dimen.list_item_height_semi_large).toInt() * 4
            if (minSpace < width) {
                marginLR = (width - minSpace) / 5
            }
        }

        override fun getItemCount(): Int {
            // Rounds n / 4 up: 10 categories give 2.5, so 3 pages, and 0 categories give 0 pages.
            return Math.ceil((campusLocationCategories.size / 4.toDouble())).roundToInt()
        }

        override fun createFragment(position: Int): Fragment {
            // Page p covers indices 4p to 4p + 3, clamped to the last index. With 10 categories,
            // page 2 holds indices 8 and 9.
            var end = position * 4 + 3
            if (end > campusLocationCategories.size - 1) {
                end = campusLocationCategories.size - 1
            }
            val categories = ArrayList<CampusLocationCategory>()
            for (x in position * 4..end) {
                // Each category's click listener calls handleClick for it, which opens that
                // category's results.
                campusLocationCategories[x].clickListener =
                    View.OnClickListener {
                        handleClick(
                            campusLocationCategories[x]
                        )
                    }
                categories.add(campusLocationCategories[x])
            }
            val frag = MapCategoryFragment.newInstance(categories, marginLR)
            Log.d("MapSearchView", "Fragment getting: $position")
            return frag
        }
    }
}
