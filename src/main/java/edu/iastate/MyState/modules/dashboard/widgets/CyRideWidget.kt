/*
 * Shows a horizontally scrolling dashboard card of bus stops, either the five nearest the device
 * or up to eight favorited ones, each with its next three arrivals. retrieveViews must run first:
 * it binds the views, gets the data provider and builds the filter menu. bindData then creates the
 * Adapter once on the main thread and loads stops for the saved filter. A load goes through
 * loadStopLocations to filterData, which rebuilds the shared stops list the Adapter reads and
 * switches between the list and the no-stops, no-location and predictions-error layouts. Each
 * bound card fetches its own predictions and keeps a 30-second Timer that attach and detach start
 * and stop.
 */
package edu.iastate.MyState.modules.dashboard.widgets

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.format.DateFormat
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.google.firebase.crashlytics.FirebaseCrashlytics

import edu.iastate.MyState.R
import edu.iastate.MyState.application.activities.app_startup.daos.DashboardWidgetDao
import edu.iastate.MyState.application.activities.main.MyStateActivity
import edu.iastate.MyState.application.model.AlertModel
import edu.iastate.MyState.application.model.Clicky
import edu.iastate.MyState.application.model.DataProvider
import edu.iastate.MyState.application.model.GPSLocation
import edu.iastate.MyState.application.views.MyStateMenu
import edu.iastate.MyState.modules.cyride.fragments.OnRouteSelectedListener
import edu.iastate.MyState.modules.cyride.model.CyRideDataProvider
import edu.iastate.MyState.modules.cyride.model.CyRideState
import edu.iastate.MyState.modules.cyride.model.NewStopLocation
import edu.iastate.MyState.modules.cyride.model.Prediction
import edu.iastate.MyState.modules.dashboard.DashboardFragment
import edu.iastate.MyState.modules.dashboard.models.CustomGridLayoutManager
import edu.iastate.MyState.modules.dashboard.models.DashboardWidget
import edu.iastate.MyState.tools.Timer

import io.realm.Realm

import java.util.Calendar
import java.util.Collections
import java.util.regex.Pattern

import kotlin.math.roundToInt

/**
 * Dashboard widget showing the nearest bus stops to the current location/favorite bus stops
 * with predictions on the arrival time for public cyride busses
 */
class CyRideWidget(internal val parentFragment: DashboardFragment) : DashboardWidget() {


    companion object {
        const val WIDGET_TITLE = "WIDGET_CYRIDE"
        /**
         * Key under which onClick records the tapped stop's id with Clicky.
         */
        const val CYRIDE_STOPS = "cyride_stops"
    }

    /**
     * Horizontal, non-reversed grid manager that retrieveViews installs on the recycler.
     */
    private var layoutManager: CustomGridLayoutManager? = null

    /**
     * Created once in updateAdapter. While it and the recycler's adapter are both set,
     * updateAdapter returns at once. filterData dereferences it, so a load that finishes before
     * the adapter exists throws.
     */
    private var adapter: Adapter? = null

    /**
     * Assigned in retrieveViews from the provider's getInstance. Every load path reads it, so none
     * of them may run before retrieveViews.
     */
    lateinit var cyRideDataProvider: CyRideDataProvider

    /**
     * The list the Adapter displays. filterData replaces it with a new list on every load.
     * updateAdapter and the Adapter's init both create an empty one if it is still null, because
     * getItemCount and the load paths dereference it with !!.
     */
    internal var stops: ArrayList<NewStopLocation?>? = null

    /**
     * Points at the refresh timer that getPredictionsOnTimer made most recently, for any card.
     * Each card also keeps its own timer in refreshTimer, and that is the one attach and detach
     * control.
     */
    internal var updateTimer: Timer? = null
    /**
     * Main-thread handler, made once. It runs the deferred adapter setup and the 500 ms
     * progress-bar width retries.
     */
    private var mainHandler: Handler? = null
    /**
     * A card's init sets this to true when a displayed, non-dismissible alert matches. While it is
     * true, onClick ignores every card tap. Nothing in this class sets it back to false.
     */
    private var nonDismissableAlert: Boolean = false
    /**
     * True only after the favorites filter found no favorite stop. showNoStopsLayout then shows
     * the favorites message and hides the retry button, since retrying cannot produce favorites.
     */
    private var noFavoritesError: Boolean = false

    /**************** Title/Menu Filters  ******************/
    private val NEAREST = "Nearest Stops"
    /**
     * Filter titles. The menu listener compares the picked item's title with these exact strings,
     * filterData compares selectedFilter with them, and enableFavoritesBtn finds menu items by
     * them, so all these uses must agree.
     */
    private val FAVORITES = "Favorite Stops"


    /*********  Views   ********/
    private var noStopsLayout: LinearLayout? = null
    private var noStopsText: TextView? = null
    private var retryStopsBtn: Button? = null
    /**
     * Internal so the Adapter can show it. It covers the whole list when the prediction request of
     * any single card fails.
     */
    internal var predictionsErrorLayout: LinearLayout? = null
    private var retryPredictionsBtn: Button? = null
    private var noLocationLayout: LinearLayout? = null
    private var locationDetailTxt: TextView? = null
    private var enableLocationBtn: Button? = null
    /**
     * Switches the widget to the favorites filter from the no-location layout.
     */
    private var enableFavoritesBtn: Button? = null

    /**
     * Binds every view, then prepares the provider, recycler and filter menu. Each cast targets a
     * non-null type, so a layout that lacks one of these ids fails here rather than at first use.
     */
    override fun retrieveViews() {
        noStopsLayout = findViewById<View>(R.id.no_stops_layout) as LinearLayout
        noStopsText = findViewById<View>(R.id.no_stops_text) as TextView
        retryStopsBtn = findViewById<View>(R.id.retry_no_stops_btn) as Button

        predictionsErrorLayout = findViewById<View>(R.id.predictions_error_layout) as LinearLayout
        retryPredictionsBtn = findViewById<View>(R.id.retry_predictions_error_btn) as Button

        noLocationLayout = findViewById<View>(R.id.predictions_no_location_layout) as LinearLayout
        locationDetailTxt = findViewById<View>(R.id.location_detail_txt) as TextView
        enableLocationBtn = findViewById<View>(R.id.enable_location_btn) as Button
        enableFavoritesBtn = findViewById<View>(R.id.enable_favorites_btn) as Button

        recyclerView = findViewById<View>(R.id.dashboard_cyride_recycler) as RecyclerView
        // Needs an attached context; the !! throws if the widget has none yet.
        cyRideDataProvider = CyRideDataProvider.getInstance(context!!)

        layoutManager = CustomGridLayoutManager(context, RecyclerView.HORIZONTAL, false)
        recyclerView!!.layoutManager = layoutManager
        // The recycler's own size does not depend on how many stops it holds, so item changes do
        // not force a relayout of the list itself.
        recyclerView!!.setHasFixedSize(true)

        // Made only on the first call, so later calls keep the same handler.
        if (mainHandler == null) {
            mainHandler = Handler(Looper.getMainLooper())
        }

        //Build out the Filtering menu
        val selectedItems = listOf(NEAREST, FAVORITES)
        // The order matters: updateAdapter reads the saved filter index against this same list,
        // where index 0 means nearest stops.
        setUpFilterMenu(selectedItems)

        // Picking a filter sets it as the subtitle, shows the spinner and reloads. filterData then
        // decides what to show from selectedFilter, not from the item passed here.
        setFilterMenuItemListener(object : MyStateMenu.OnMenuItemSelectedListener() {
            override fun onMenuItemSelected(v: View?, item: MyStateMenu.MyStateMenuItem?, index: Int) {
                //Assign the item's title to be the new subtitle
                this@CyRideWidget.setSubtitle(item?.title)
                showLoading()
                if(item?.title == NEAREST) {
                    loadNearestFromLocation()
                } else {
                    // Favorites need no location; filterData ignores the location under that
                    // filter.
                    loadStopLocations(null, null) //Load favorites
                }
            }
        })
    }

    /**
     * Does nothing while detached from a context. Otherwise the first call sets up the adapter and
     * starts a load, and later calls return inside updateAdapter.
     */
    override fun bindData() {
        if (context == null) return
        updateAdapter()
    }

    /**
     * Nothing is released here; a card's refresh timer is stopped only by
     * onViewDetachedFromWindow.
     */
    override fun unbindData() {}

    /**
     * Reloads routes and stops through the provider, then filters them. Success and failure both
     * go to filterData, so a failed load still filters whatever the provider already holds. If
     * that leaves nothing, the user sees the no-stops or no-location layout. The callback is
     * passed through for filterData to complete.
     */
    private fun loadStopLocations(location: Location?, callback: DashboardWidgetDao.DashboardWidgetCallback?) {
        cyRideDataProvider.loadRoutesAndStops(true, context, object : DataProvider.Callback {
            override fun onSuccess() {
                filterData(location, callback)
            }

            override fun onError() {
                filterData(location, callback)
            }
        }, null)
    }

    /**
     * Builds the list for the current filter. Favorites walks the provider's distinct-ID stops in
     * order and keeps up to eight favorites. Nearest with a location keeps up to five of the
     * closest stops, ordered by distance. Nearest without a location keeps none. The method then
     * refreshes the adapter and picks the visible layout. For example, nearest with a null
     * location ends in showNoLocationLayout, and favorites with nothing favorited ends in the
     * favorites message.
     */
    private fun filterData(loc: Location?, callback: DashboardWidgetDao.DashboardWidgetCallback?) {
        hideLoading()
        // A new list object on each call; old cards whose positions no longer fit are screened out
        // in the success callback of getPredictions.
        stops = ArrayList()
        val temp = ArrayList<NewStopLocation>()
        // Stop ids already taken, compared exactly, so a stop listed twice is shown once.
        val foundIds = HashSet<String>()
        if (selectedFilter == FAVORITES) {
            val realm = Realm.getDefaultInstance()
            val favoriteStops = cyRideDataProvider.getBusStopLocationsDistinctIDs(realm, false)
            var i = 0
            // Stops after eight stops are accepted: with twelve favorites, the last four in the
            // provider's order are left out. Nulls and non-favorites are skipped without counting.
            while (temp.size < 8 && i < favoriteStops.size) {
                val newStop = favoriteStops[i]
                if (newStop != null && newStop.isFavorite && !foundIds.contains(newStop.stopId)) {
                    temp.add(newStop)
                    foundIds.add(newStop.stopId!!)
                }
                i++
            }

            // Only this branch can set the flag. The nearest branch clears it, and the no-location
            // case leaves it as it was.
            noFavoritesError = temp.isEmpty()
        } else if (loc != null)  {
            noFavoritesError = false
            //Filter the data
            val lat = loc.latitude
            val lng = loc.longitude

            val realm = Realm.getDefaultInstance()
            // Asks for five candidates. Duplicates are skipped below, so the list can end up
            // shorter than five.
            val stopsInArea = cyRideDataProvider.closestLocations(lat, lng, 5, realm)
            var i = 0
            while (temp.size < 5 && i < stopsInArea.size) {
                val newStop = stopsInArea[i]
                if (newStop != null && !foundIds.contains(newStop.stopId)) {
                    temp.add(newStop)
                    foundIds.add(newStop.stopId!!)
                }
                i++
            }
            // Each comparison recomputes both distances from the given location and puts the
            // closest first; a stop 120 m away sorts before one 340 m away.
            Collections.sort(temp, object : Comparator<NewStopLocation> {
                override fun compare(lhs: NewStopLocation, rhs: NewStopLocation): Int {
                    // Order the stops by their distance from the given location
                    val lhsDistance = FloatArray(1)
                    val rhsDistance = FloatArray(1)
                    // distanceBetween writes the distance in meters into the first slot of the
                    // array.
                    Location.distanceBetween(loc.latitude, loc.longitude, lhs.lat, lhs.lon, lhsDistance)
                    Location.distanceBetween(loc.latitude, loc.longitude, rhs.lat, rhs.lon, rhsDistance)
                    return lhsDistance[0].compareTo(rhsDistance[0])
                }
            })
        }
        hideLoading()
        stops!!.addAll(temp)

        // Requires the adapter from updateAdapter; a call that arrives before it exists throws
        // here.
        adapter!!.notifyDataSetChanged()
        onDataSetChanged()
        setUpSequence()
        // An empty list picks its message. The nearest filter without a location gets the location
        // prompt. Favorites with none favorited, or nearest with a location but no stops, get the
        // no-stops layout.
        if (stops!!.isEmpty()) {
            if(selectedFilter != FAVORITES && loc == null) {
                showNoLocationLayout()
            } else {
                showNoStopsLayout()
            }

        } else {
            noStopsLayout!!.visibility = View.GONE
            recyclerView!!.visibility = View.VISIBLE
        }
        // Reports true even when no stop was found.
        callback?.onComplete(true)
    }

    /**
     * Hides the list and the location prompt and shows the stops error. The text and the retry
     * button depend on noFavoritesError.
     */
    private fun showNoStopsLayout() {
        recyclerView!!.visibility = View.INVISIBLE
        noStopsLayout!!.visibility = View.VISIBLE
        noLocationLayout!!.visibility = View.GONE
        noStopsText!!.text = if (noFavoritesError) {
            "No stops have been favorited!\nFavorite some stops in CyRide and try again."
        } else {
            "Error loading stops.\nPlease Check your connection and try again."
        }
        // INVISIBLE rather than GONE keeps the button's space in the layout.
        retryStopsBtn!!.visibility = if (noFavoritesError) View.INVISIBLE else View.VISIBLE
        // Retry reloads with no location. Under the nearest filter that empties the list and lands
        // in showNoLocationLayout, which requests a fresh location when location services and
        // permission are both on.
        retryStopsBtn!!.setOnClickListener { v ->
            noStopsLayout!!.visibility = View.GONE
            showLoading()
            loadStopLocations(null, null)
        }
    }

    /**
     * Shows the location prompt and works out what is missing. A failing provider check is
     * recorded and treated as location off. The button text written here also tells the click
     * listener which settings screen to open.
     */
    private fun showNoLocationLayout() {
        hideLoading()
        recyclerView!!.visibility = View.INVISIBLE
        noLocationLayout!!.visibility = View.VISIBLE
        noStopsLayout!!.visibility = View.GONE
        var locationEnabled = false
        val locationManager = context!!.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        try {
            locationEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            e.printStackTrace()
        }

        // Services are tested before permission, so with both missing the user is sent to location
        // settings first.
        if (!locationEnabled) {
            locationDetailTxt!!.text = "MyState requires location services to be enabled to show nearest stops. Please enable location services and try again, or switch to your favorites instead."
            enableLocationBtn!!.text = "Settings"
        } else if (ContextCompat.checkSelfPermission(context!!, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            locationDetailTxt!!.text = "MyState requires location permission to show nearest stops. Please enable the location permission and try again, or switch to your favorites instead."
            enableLocationBtn!!.text = "Permissions"
        } else {
            // Services and permission are both present, so the prompt is withdrawn and a new
            // location is requested. A null location or a failed request shows the no-stops error
            // with the connection message.
            noLocationLayout!!.visibility = View.GONE
            recyclerView!!.visibility = View.VISIBLE

            val location = GPSLocation.instance
            location?.requestCurrentLocation(context, object: GPSLocation.LocationResult {
                override fun gotLocation(location: Location?) {
                    if (location != null) loadStopLocations(location, null) else requestFailed()
                }

                override fun requestFailed() {
                    // Cleared so that showNoStopsLayout shows the connection message and the retry
                    // button.
                    noFavoritesError = false
                    showNoStopsLayout()
                }

            })
        }
        // Installed on every call. When both checks pass, the text is not rewritten, so it keeps
        // whatever the last failing case set.
        enableLocationBtn!!.setOnClickListener {
            // Open the settings screen for whatever is missing: location services or the app's permission
            val intent = if (enableLocationBtn!!.text.toString() == "Settings") {
                Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            } else {
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context!!.packageName, null))
            }
            context!!.startActivity(intent)
        }
        // Switches to favorites by hand: it checks Favorites and unchecks Nearest, then sets
        // selectedFilter because filterData reads that field rather than the menu.
        enableFavoritesBtn!!.setOnClickListener {
            noLocationLayout!!.visibility = View.GONE
            showLoading()
            filterMenu!!.setItemChecked(filterMenu!!.indexOf(FAVORITES), true)
            filterMenu!!.setItemChecked(filterMenu!!.indexOf(NEAREST), false)
            this@CyRideWidget.selectedFilter = FAVORITES //Set it so that it will now hold the favorite stops setting for later use
            loadStopLocations(null, null)
        }
    }

    /**
     * True when any non-null entry has the same stop id, ignoring case, so "a12" matches "A12".
     * Null entries never match.
     */
    private fun listContains(list: List<NewStopLocation?>, stop: NewStopLocation): Boolean {
        for (item in list) {
            if (item != null && item.stopId.equals(stop.stopId, ignoreCase = true)) {
                return true
            }
        }
        return false
    }


    /**
     * Sets up the adapter once and starts the first load. It returns at once when the widget
     * already has an adapter and the recycler holds one.
     */
    private fun updateAdapter() {
        if (adapter != null && recyclerView!!.adapter != null) {
            return
        }

        // The setup runs later, as a task posted to the main thread.
        mainHandler!!.post {
            if (stops == null) {
                stops = ArrayList<NewStopLocation?>()
            }

            adapter = Adapter()
            recyclerView!!.adapter = adapter

            val selectedItems = listOf(NEAREST, FAVORITES)
            // Index 0 loads the nearest stops; any other value loads favorites.
            val savedIndex = getSavedFilterIndex(selectedItems)

            if(savedIndex == 0) {
                loadNearestFromLocation()
            } else {
                loadStopLocations(null, null)
            }
        }
    }

    /**
     * Loads the nearest stops only when the GPS provider is on and fine-location permission is
     * granted. A failing provider check is recorded and counted as off. In every other case it
     * empties the list and shows the location prompt.
     */
    private fun loadNearestFromLocation() {
        var locationEnabled = false
        val locationManager = context!!.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        try {
            locationEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        } catch (e: java.lang.Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            e.printStackTrace()
        }

        if (locationEnabled) {
            if (ContextCompat.checkSelfPermission(context!!, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                val location = GPSLocation.instance
                location?.requestCurrentLocation(context, object : GPSLocation.LocationResult {
                    override fun gotLocation(location: Location?) {
                        // The location may be null here. filterData then treats the nearest filter
                        // as having no location, and the location prompt appears.
                        loadStopLocations(location, null)
                    }

                    override fun requestFailed() {
                        stops!!.clear()
                        showNoLocationLayout()
                    }
                })
                // Returns so that the fallback below does not run while the location request is
                // pending.
                return
            }
        }

        //This state will be reached if the service is disabled or permission had been removed
        stops!!.clear()
        showNoLocationLayout()
    }

    /**
     * Refresh from outside, with a location and a completion callback. When detached it returns
     * without calling the callback. Under the favorites filter the location is ignored.
     */
    override fun updateWidget(location: Location?, callback: DashboardWidgetDao.DashboardWidgetCallback?) {
        if (context == null) return
        loadStopLocations(location, callback)
    }

    private fun setUpSequence() {
        hideFailedMessages()
        setupIndexer()
    }

    /**
     * Taken from the recycler's context, so it needs retrieveViews to have run and throws if that
     * context is not a MyStateActivity.
     */
    override val supportActivity: MyStateActivity?
        get() = recyclerView!!.context as MyStateActivity

    /**
     * The activity's private preferences file named "default shared preferences", or null without
     * an activity.
     */
    override val sharedPrefs: SharedPreferences?
        get() {
            return if (supportActivity == null) null else supportActivity!!.getSharedPreferences("default shared preferences", Context.MODE_PRIVATE)
        }

    /**
     * Also reported as the selected content in the card's click analytics.
     */
    override fun getAssociatedFragment(): String {
        return "CyRide"
    }

    override fun getWidgetLayout(): Int {
        return R.layout.dashboard_widget_cyride
    }

    /*
      Adapter for the recycler view
    */
    inner class Adapter : RecyclerView.Adapter<Adapter.StopViewHolder>() {
        val widget get() = this@CyRideWidget

        /**
         * Makes sure stops exists, because getItemCount and binding dereference it.
         */
        init {
            if (stops == null) {
                stops = ArrayList<NewStopLocation?>()
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StopViewHolder {
            return StopViewHolder(parent)
        }

        /**
         * Returns without binding when the list is empty or starts with null. Otherwise it
         * withdraws both empty-state layouts, shows the stop and starts a prediction request for
         * this card, so every rebind means a new request.
         */
        override fun onBindViewHolder(holder: StopViewHolder, position: Int) {
            if (stops!!.isEmpty() || stops!![0] == null) {
                return
            }
            noStopsLayout!!.visibility = View.GONE
            noLocationLayout!!.visibility = View.GONE
            recyclerView!!.visibility = View.VISIBLE

            holder.setStop(stops!![holder.adapterPosition])
            holder.fixPointerLocation()
            getPredictions(holder, position)
        }

        /**
         * Orders predictions soonest first by seconds to arrival; 90 s sorts before 300 s.
         */
        inner class PredictionComparator : Comparator<Prediction> {
            override fun compare(lhs: Prediction, rhs: Prediction): Int {
                return lhs.secondsToArrival - rhs.secondsToArrival
            }
        }

        /**
         * Fetches predictions for the stop at position, which must be a valid, non-null entry at
         * call time. On success the card shows up to three arrivals and gets a new refresh timer.
         * On failure the shared predictions error covers the list and no new timer is made, so
         * this card's refresh waits for a retry or a rebind.
         */
        internal fun getPredictions(holder: StopViewHolder, position: Int) {
            cyRideDataProvider.loadPredictionsForStop(
                    context, stops!![position]!!.stopId,
                    object : DataProvider.StringCallback {
                        override fun onSuccess(response: String?) {
                            // The holder may point past the end of a list that has since been reloaded
                            if (holder.adapterPosition >= stops!!.size) {
                                return
                            }

                            // A null parse result is treated as no predictions.
                            var predictions: ArrayList<Prediction>? = CyRideDataProvider.parsePredictions(response)
                            if(predictions == null) {
                                predictions = ArrayList<Prediction>()
                            }

                            predictions.sortWith(PredictionComparator())
                            holder.predictions.clear()

                            // Only the three soonest are examined. Any without a route or route
                            // name is dropped rather than replaced from further down the list:
                            // with five predictions where the second has no route, the card shows
                            // the first and third.
                            for (i in 0..2) {
                                if (predictions.size > i && predictions[i].route != null &&
                                        predictions[i].route!!.name != null) {
                                    holder.predictions.add(predictions[i])
                                }
                            }

                            // Based on the full parsed list, so Nearest stays enabled when
                            // predictions arrived even if none had a route name.
                            setNearestEnabled(!predictions.isEmpty())
                            if (holder.predictions.isEmpty()) {
                                holder.setNoPredictions()
                            } else {
                                // Slots beyond the kept predictions get null and are hidden.
                                holder.setPrediction(0, if (holder.predictions.size < 1) null else holder.predictions[0])
                                holder.setPrediction(1, if (holder.predictions.size < 2) null else holder.predictions[1])
                                holder.setPrediction(2, if (holder.predictions.size < 3) null else holder.predictions[2])
                                holder.fixPointerLocation()
                            }
                            // Each success replaces this card's timer with a new one.
                            getPredictionsOnTimer(holder)
                        }

                        override fun onError() {
                            showPredictionsError(holder)
                        }
                    })
        }

        /**
         * Hides the whole list behind the error layout. Each failure replaces the retry listener,
         * so retry refetches only the card that failed last, after scrolling back to it and hiding
         * its error text.
         */
        internal fun showPredictionsError(holder: StopViewHolder) {
            hideLoading()
            predictionsErrorLayout!!.visibility = View.VISIBLE
            recyclerView!!.visibility = View.INVISIBLE
            retryPredictionsBtn!!.setOnClickListener { v ->
                predictionsErrorLayout!!.visibility = View.GONE
                recyclerView!!.scrollToPosition(holder.adapterPosition)
                holder.errorText?.visibility = View.INVISIBLE
                getPredictions(holder, holder.adapterPosition)
            }
        }

        /**
         * Enables or disables the Nearest menu item. It looks items up by the literal titles
         * "Nearest" and "Favorites", and returns without change if there is no menu or no Nearest
         * item is found.
         */
        private fun setNearestEnabled(enabled: Boolean) {
            if(filterMenu == null) return
            val indexOfNearest = this@CyRideWidget.filterMenu!!.indexOf("Nearest")
            if(indexOfNearest < 0) return
            val nearestOption = this@CyRideWidget.filterMenu!!.getMenuItem(indexOfNearest)
            if(!enabled) {
                // Moves the check mark only; selectedFilter and the loaded stops stay as they are.
                if(nearestOption!!.checked) {
                    nearestOption.checked = false
                    val indexOfFavorites = this@CyRideWidget.filterMenu!!.indexOf("Favorites")
                    if(indexOfFavorites >= 0) {
                        val favoriteOption = this@CyRideWidget.filterMenu!!.getMenuItem(indexOfFavorites)
                        favoriteOption!!.checked = true
                    }
                }
            }
            nearestOption!!.isEnabled = enabled
            // Redraws the item so that the enabled state shows.
            this@CyRideWidget.filterMenu!!.refreshItem(indexOfNearest)
        }

        /**
         * Refresh this holder's predictions every 30000 ms. The holder keeps its own timer, which
         * the next one replaces and detaching the card stops.
         */
        internal fun getPredictionsOnTimer(holder: StopViewHolder) {
            holder.refreshTimer?.stopTimer()
            // Kept both in updateTimer and on the card. Each tick does nothing for a card the
            // adapter no longer holds, and otherwise refetches at the card's current position.
            updateTimer = Timer(object : Timer.TimerListener {
                override fun onTimerTick(timer: Timer) {
                    if (holder.adapterPosition == RecyclerView.NO_POSITION) return
                    getPredictions(holder, holder.adapterPosition)
                }

                override fun onTimerStop(timer: Timer) {

                }
            }, 30000)
            holder.refreshTimer = updateTimer
        }

        /**
         * Detaching a card stops its own timer, which pauses its periodic refresh until the card
         * is attached again.
         */
        override fun onViewDetachedFromWindow(holder: StopViewHolder) {
            if (holder.refreshTimer != null) {
                holder.refreshTimer!!.stopTimer()
            }
        }

        /**
         * Restarts a timer the card already has; a card that never loaded predictions has none.
         */
        override fun onViewAttachedToWindow(holder: StopViewHolder) {
            holder.refreshTimer?.startTimer()
        }

        /**
         * Counts every entry of stops.
         */
        override fun getItemCount(): Int {
            return stops!!.size
        }

        /**
         * One stop card from the item layout, with three identical sets of views for the soonest
         * arrivals.
         */
        inner class StopViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.dashboard_widget_cyride_item, parent, false)), View.OnClickListener {
            val adapter get() = this@Adapter

            val title: TextView = itemView.findViewById<View>(R.id.dashboard_widget_item_title) as TextView
            val titleIcon: ImageView = itemView.findViewById<View>(R.id.cyride_pin) as ImageView
            val titleContainer: RelativeLayout = itemView.findViewById<View>(R.id.widget_title_container) as RelativeLayout
            val errorText: TextView? = itemView.findViewById<View>(R.id.error_text) as TextView?


            /*****     First Bus Datum ******/
            val firstBusIcon: ImageView = itemView.findViewById<View>(R.id.first_bus_icon) as ImageView
            val firstName: TextView = itemView.findViewById<View>(R.id.prediction_first_title) as TextView
            val firstTime: TextView = itemView.findViewById<View>(R.id.prediction_first_time) as TextView
            val firstTimeArrival: TextView = itemView.findViewById<View>(R.id.prediction_first_time2) as TextView
            val firstBackgroundRec: View = itemView.findViewById(R.id.first_cyride_rect_background)
            val firstProgressRec: View = itemView.findViewById(R.id.first_cyride_progress_rect)
            private val firstLeftDot: TextView = itemView.findViewById<View>(R.id.left_dot_1) as TextView
            private val firstRightDot: TextView = itemView.findViewById<View>(R.id.right_dot_1) as TextView
            private val firstCapacityIcon: ImageView = itemView.findViewById<View>(R.id.capacity_icon_1) as ImageView
            private val firstCapacityText: TextView = itemView.findViewById<View>(R.id.capacity_text_1) as TextView


            /*****     Second Bus Datum *****/
            val secondBusIcon: ImageView = itemView.findViewById<View>(R.id.second_bus_icon) as ImageView
            val secondName: TextView = itemView.findViewById<View>(R.id.prediction_second_title) as TextView
            val secondTime: TextView = itemView.findViewById<View>(R.id.prediction_second_time) as TextView
            val secondTimeArrival: TextView = itemView.findViewById<View>(R.id.prediction_second_time2) as TextView
            val secondBackgroundRec: View = itemView.findViewById(R.id.second_cyride_rect_background)
            val secondProgressRec: View = itemView.findViewById(R.id.second_cyride_progress_rect)
            private val secondLeftDot: TextView = itemView.findViewById<View>(R.id.left_dot_2) as TextView
            private val secondRightDot: TextView = itemView.findViewById<View>(R.id.right_dot_2) as TextView
            private val secondCapacityIcon: ImageView = itemView.findViewById<View>(R.id.capacity_icon_2) as ImageView
            private val secondCapacityText: TextView = itemView.findViewById<View>(R.id.capacity_text_2) as TextView

            /*****     Third Bus Datum *****/
            val thirdBusIcon: ImageView = itemView.findViewById<View>(R.id.third_bus_icon) as ImageView
            val thirdName: TextView = itemView.findViewById<View>(R.id.prediction_third_title) as TextView
            val thirdTime: TextView = itemView.findViewById<View>(R.id.prediction_third_time) as TextView
            val thirdTimeArrival: TextView = itemView.findViewById<View>(R.id.prediction_third_time2) as TextView
            val thirdBackgroundRec: View = itemView.findViewById(R.id.third_cyride_rect_background)
            val thirdProgressRec: View = itemView.findViewById(R.id.third_cyride_progress_rect)
            private val thirdLeftDot: TextView = itemView.findViewById<View>(R.id.left_dot_3) as TextView
            private val thirdRightDot: TextView = itemView.findViewById<View>(R.id.right_dot_3) as TextView
            private val thirdCapacityIcon: ImageView = itemView.findViewById<View>(R.id.capacity_icon_3) as ImageView
            private val thirdCapacityText: TextView = itemView.findViewById<View>(R.id.capacity_text_3) as TextView

            val progress: ProgressBar = itemView.findViewById(R.id.progress)
            val container: LinearLayout = itemView.findViewById(R.id.container)
            /**
             * Up to three predictions, in slot order, filled by getPredictions.
             */
            val predictions: ArrayList<Prediction> //Holds the current predictions

            var stopLocation: NewStopLocation? = null
            /**
             * Becomes true after the first setPrediction call. On a card's first fill, normally
             * only slot 0 fades in, and later refreshes of the card never fade.
             */
            var fadedIn = false
            var refreshTimer: Timer? = null

            /**
             * Clicks go to onClick. The alert scan compares against the title of the freshly
             * inflated layout, because setStop only runs later, when the card is bound.
             */
            init {
                itemView.setOnClickListener(this)
                predictions = ArrayList(3)

                //Check if any alerts are present and set nonDismissableAlert if necessary
                for (alert in realm.where(AlertModel::class.java).findAll()) {
                    if (alert.isDisplay && alert.id == title.text.toString() && !alert.isDismissible) {
                        nonDismissableAlert = true
                    }
                }

                fixPointerLocation()
            }

            /**
             * Called at creation, on each bind and after the predictions are filled.
             */
            fun fixPointerLocation() {
                // Wait until the item has been laid out before re-laying out the title row
                firstBackgroundRec.post { titleContainer.requestLayout() }
            }

            /**
             * A null stop hides the title and pin but keeps the card's previous stopLocation.
             */
            fun setStop(stopLocation: NewStopLocation?) {
                if (stopLocation == null) {
                    title.visibility = View.INVISIBLE
                    titleIcon.visibility = View.INVISIBLE
                } else {
                    title.text = stopLocation.title
                    title.visibility = View.VISIBLE
                    titleIcon.visibility = View.VISIBLE
                    this.stopLocation = stopLocation
                }
            }

            /**
             * Fills slot which (0 to 2) from prediction, or hides that slot when prediction is
             * null. For a prediction it shows the passenger load as a percentage, the route name
             * and the minutes. It then starts the clock-time lookup, tints both bars with the
             * route color and sizes the progress bar with getWidth. Any other value of which
             * changes nothing but fadedIn.
             */
            fun setPrediction(which: Int, prediction: Prediction?) {
                when (which) {
                    0 -> if (prediction == null) {
                        firstName.text = ""
                        firstTime.text = ""
                        firstTimeArrival.text = ""
                        firstBusIcon.visibility = View.INVISIBLE
                        firstName.visibility = View.INVISIBLE
                        firstTime.visibility = View.INVISIBLE
                        firstTimeArrival.visibility = View.INVISIBLE
                        firstBackgroundRec.visibility = View.INVISIBLE
                        firstProgressRec.visibility = View.INVISIBLE
                        firstRightDot.visibility = View.INVISIBLE
                        firstLeftDot.visibility = View.INVISIBLE
                        firstCapacityIcon.visibility = View.INVISIBLE
                        firstCapacityText.visibility = View.INVISIBLE
                    } else {
                        errorText!!.visibility = View.INVISIBLE
                        firstBusIcon.visibility = View.VISIBLE
                        firstName.visibility = View.VISIBLE
                        firstTime.visibility = View.VISIBLE
                        firstTimeArrival.visibility = View.VISIBLE
                        firstBackgroundRec.visibility = View.VISIBLE
                        firstProgressRec.visibility = View.VISIBLE
                        firstRightDot.visibility = View.VISIBLE
                        firstLeftDot.visibility = View.VISIBLE
                        firstCapacityIcon.visibility = View.VISIBLE
                        firstCapacityText.visibility = View.VISIBLE

                        // Passenger load is clamped to 0..1 and shown as a percentage: 0.634 shows
                        // 63%, 1.2 shows 100%, and 0 or below shows N/A. A null load leaves the
                        // previous text.
                        var value = prediction.vehicle?.passengerLoad
                        if (value != null) {
                            if (value <= 0 ) value = 0.0 else if (value >= 1) value = 1.0
                            if (value != 0.0) {
                                val capText = "${(value * 100).roundToInt()}%"
                                firstCapacityText.text = capText
                            } else {
                                firstCapacityText.text = "N/A"
                            }
                        }

                        // Without a route, the slot keeps its old name and bar, and fadedIn is not
                        // set.
                        if(prediction.route == null) return
                        firstName.text = prediction.route?.name
                        firstName.setTextColor(ContextCompat.getColor(context!!, R.color.white))
                        firstTime.text = CyRideDataProvider.getMinString(prediction.minutesToArrival)
                        // The task gets the minute text and the 1-based slot tag "1", and writes
                        // the clock time into firstTimeArrival when it finishes.
                        CalculationHelperTask().execute(CyRideDataProvider.getMinString(prediction.minutesToArrival), "1")
                        // setTint is used above Lollipop and a multiplying color filter otherwise.
                        // parseColor throws IllegalArgumentException for a color string it cannot
                        // read.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                            firstBackgroundRec.background.setTint(Color.parseColor(prediction.route?.color))
                            firstProgressRec.background.setTint(Color.parseColor(prediction.route?.color))
                        } else {
                            firstBackgroundRec.background.setColorFilter(PorterDuffColorFilter(Color.parseColor(prediction.route?.color), PorterDuff.Mode.MULTIPLY))
                            firstProgressRec.background.setColorFilter(PorterDuffColorFilter(Color.parseColor(prediction.route?.color), PorterDuff.Mode.MULTIPLY))
                        }
                        // Set the progress bar for the bus schedule
                        val firstWidth = getWidth(firstTime.text.toString(), firstBackgroundRec.width).toInt()
                        // -1 means the background is not measured yet or is narrower than the
                        // minimum. One retry runs after 500 ms; if it still gives -1, the bar
                        // keeps its current width.
                        if (firstWidth == -1) {
                            mainHandler!!.postDelayed({
                                // Retry once the background has been measured
                                val retryWidth = getWidth(firstTime.text.toString(), firstBackgroundRec.width).toInt()
                                if (retryWidth != -1) {
                                    firstProgressRec.layoutParams.width = retryWidth
                                    firstProgressRec.requestLayout()
                                }
                            }, 500)
                        } else {
                            firstProgressRec.layoutParams.width = firstWidth
                            firstProgressRec.requestLayout()
                        }

                        // Fades in the icon and both bars.
                        if (!fadedIn) {
                            val fadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_in)
                            fadeInAnimation.duration = 800
                            firstBusIcon.startAnimation(fadeInAnimation)
                            firstBackgroundRec.startAnimation(fadeInAnimation)
                            firstProgressRec.startAnimation(fadeInAnimation)
                        }

                        firstBusIcon.visibility = View.VISIBLE
                        firstBackgroundRec.visibility = View.VISIBLE
                        firstProgressRec.visibility = View.VISIBLE
                    } //end prediction not null
                    // Slot 1 repeats the steps of slot 0 with the second set of views and the tag
                    // "2".
                    1 -> if (prediction == null) {
                        secondName.text = ""
                        secondTime.text = ""
                        secondTimeArrival.text = ""
                        secondBusIcon.visibility = View.INVISIBLE
                        secondName.visibility = View.INVISIBLE
                        secondTime.visibility = View.INVISIBLE
                        secondTimeArrival.visibility = View.INVISIBLE
                        secondBackgroundRec.visibility = View.INVISIBLE
                        secondProgressRec.visibility = View.INVISIBLE
                        secondLeftDot.visibility = View.INVISIBLE
                        secondRightDot.visibility = View.INVISIBLE
                        secondCapacityIcon.visibility = View.INVISIBLE
                        secondCapacityText.visibility = View.INVISIBLE
                    } else {
                        errorText!!.visibility = View.INVISIBLE
                        secondBusIcon.visibility = View.VISIBLE
                        secondName.visibility = View.VISIBLE
                        secondTime.visibility = View.VISIBLE
                        secondTimeArrival.visibility = View.VISIBLE
                        secondBackgroundRec.visibility = View.VISIBLE
                        secondProgressRec.visibility = View.VISIBLE

                        secondLeftDot.visibility = View.VISIBLE
                        secondRightDot.visibility = View.VISIBLE
                        secondCapacityIcon.visibility = View.VISIBLE
                        secondCapacityText.visibility = View.VISIBLE

                        // Same clamping as slot 0.
                        var value = prediction.vehicle?.passengerLoad
                        if (value != null) {
                            if (value <= 0 ) value = 0.0 else if (value >= 1) value = 1.0
                            if (value != 0.0) {
                                val capText = "${(value * 100).roundToInt()}%"
                                secondCapacityText.text = capText
                            } else {
                                secondCapacityText.text = "N/A"
                            }
                        }

                        if(prediction.route == null) return
                        secondName.text = prediction.route?.name
                        secondName.setTextColor(ContextCompat.getColor(context!!, R.color.white))
                        secondTime.text = CyRideDataProvider.getMinString(prediction.minutesToArrival)
                        // Tag "2" sends the computed clock time into secondTimeArrival.
                        CalculationHelperTask().execute(CyRideDataProvider.getMinString(prediction.minutesToArrival), "2")
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                            secondBackgroundRec.background.setTint(Color.parseColor(prediction.route?.color))
                            secondProgressRec.background.setTint(Color.parseColor(prediction.route?.color))
                        } else {
                            secondBackgroundRec.background.setColorFilter(PorterDuffColorFilter(Color.parseColor(prediction.route?.color), PorterDuff.Mode.MULTIPLY))
                            secondProgressRec.background.setColorFilter(PorterDuffColorFilter(Color.parseColor(prediction.route?.color), PorterDuff.Mode.MULTIPLY))
                        }
                        // Set the progress bar for the bus schedule
                        val secondWidth = getWidth(secondTime.text.toString(), secondBackgroundRec.width).toInt()
                        // Same single 500 ms retry as slot 0.
                        if (secondWidth == -1) {
                            mainHandler!!.postDelayed({
                                // Retry once the background has been measured
                                val retryWidth = getWidth(secondTime.text.toString(), secondBackgroundRec.width).toInt()
                                if (retryWidth != -1) {
                                    secondProgressRec.layoutParams.width = retryWidth
                                    secondProgressRec.requestLayout()
                                }
                            }, 500)
                        } else {
                            secondProgressRec.layoutParams.width = secondWidth
                            secondProgressRec.requestLayout()
                        }

                        if (!fadedIn) {
                            val fadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_in)
                            fadeInAnimation.duration = 800
                            secondBusIcon.startAnimation(fadeInAnimation)
                            secondBackgroundRec.startAnimation(fadeInAnimation)
                            secondProgressRec.startAnimation(fadeInAnimation)
                        }

                        secondBusIcon.visibility = View.VISIBLE
                        secondBackgroundRec.visibility = View.VISIBLE
                        secondProgressRec.visibility = View.VISIBLE
                    } //end prediction not null
                    // Slot 2 repeats the steps of slot 0 with the third set of views and the tag
                    // "3".
                    2 -> if (prediction == null) {
                        thirdName.text = ""
                        thirdTime.text = ""
                        thirdTimeArrival.text = ""
                        thirdBusIcon.visibility = View.INVISIBLE
                        thirdName.visibility = View.INVISIBLE
                        thirdTime.visibility = View.INVISIBLE
                        thirdTimeArrival.visibility = View.INVISIBLE
                        thirdBackgroundRec.visibility = View.INVISIBLE
                        thirdProgressRec.visibility = View.INVISIBLE
                        thirdLeftDot.visibility = View.INVISIBLE
                        thirdRightDot.visibility = View.INVISIBLE
                        thirdCapacityIcon.visibility = View.INVISIBLE
                        thirdCapacityText.visibility = View.INVISIBLE
                    } else {
                        errorText!!.visibility = View.INVISIBLE
                        thirdBusIcon.visibility = View.VISIBLE
                        thirdName.visibility = View.VISIBLE
                        thirdTime.visibility = View.VISIBLE
                        thirdTimeArrival.visibility = View.VISIBLE
                        thirdBackgroundRec.visibility = View.VISIBLE
                        thirdProgressRec.visibility = View.VISIBLE
                        thirdLeftDot.visibility = View.VISIBLE
                        thirdRightDot.visibility = View.VISIBLE
                        thirdCapacityIcon.visibility = View.VISIBLE
                        thirdCapacityText.visibility = View.VISIBLE

                        // Same clamping as slot 0.
                        var value = prediction.vehicle?.passengerLoad
                        if (value != null) {
                            if (value <= 0 ) value = 0.0 else if (value >= 1) value = 1.0
                            if (value != 0.0) {
                                val capText = "${(value * 100).roundToInt()}%"
                                thirdCapacityText.text = capText
                            } else {
                                thirdCapacityText.text = "N/A"
                            }
                        }

                        if(prediction.route == null) return
                        thirdName.text = prediction.route?.name
                        thirdName.setTextColor(ContextCompat.getColor(context!!, R.color.white))
                        thirdTime.text = CyRideDataProvider.getMinString(prediction.minutesToArrival)
                        // Tag "3" sends the computed clock time into thirdTimeArrival.
                        CalculationHelperTask().execute(CyRideDataProvider.getMinString(prediction.minutesToArrival), "3")
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                            thirdBackgroundRec.background.setTint(Color.parseColor(prediction.route?.color))
                            thirdProgressRec.background.setTint(Color.parseColor(prediction.route?.color))
                        } else {
                            thirdBackgroundRec.background.setColorFilter(PorterDuffColorFilter(Color.parseColor(prediction.route?.color), PorterDuff.Mode.MULTIPLY))
                            thirdProgressRec.background.setColorFilter(PorterDuffColorFilter(Color.parseColor(prediction.route?.color), PorterDuff.Mode.MULTIPLY))
                        }
                        // Set the progress bar for the bus schedule
                        val thirdWidth = getWidth(thirdTime.text.toString(), thirdBackgroundRec.width).toInt()
                        // Same single 500 ms retry as slot 0.
                        if (thirdWidth == -1) {
                            mainHandler!!.postDelayed({
                                // Retry once the background has been measured
                                val retryWidth = getWidth(thirdTime.text.toString(), thirdBackgroundRec.width).toInt()
                                if (retryWidth != -1) {
                                    thirdProgressRec.layoutParams.width = retryWidth
                                    thirdProgressRec.requestLayout()
                                }
                            }, 500)
                        } else {
                            thirdProgressRec.layoutParams.width = thirdWidth
                            thirdProgressRec.requestLayout()
                        }

                        if (!fadedIn) {
                            val fadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_in)
                            fadeInAnimation.duration = 800
                            thirdBusIcon.startAnimation(fadeInAnimation)
                            thirdBackgroundRec.startAnimation(fadeInAnimation)
                            thirdProgressRec.startAnimation(fadeInAnimation)
                        }

                        thirdBusIcon.visibility = View.VISIBLE
                        thirdBackgroundRec.visibility = View.VISIBLE
                        thirdProgressRec.visibility = View.VISIBLE
                    } //end prediction not null
                }//end switch
                // Set even for a hidden slot, so later fills of this card skip the fade.
                fadedIn = true
            }


            /**
             * Width in pixels of a progress bar whose full width is bgRectWidth. "Arriving" gets
             * the full width. Otherwise the first word must be a whole number of minutes, and the
             * bar shrinks linearly from full at 0 minutes to its minimum at 20 or more. For
             * example, density 2, bgRectWidth 800 and 5 minutes give corners 20, minimum 375 and
             * percent 0.25, so the width is 375 + 40 + 0.75 × 385 = 703.75. A background that is
             * zero or below the minimum gives -1.
             */
            internal fun getWidth(arrivalTime: String, bgRectWidth: Int): Float {
                val expected = arrivalTime.split(" ".toRegex()).toTypedArray()
                if (expected[0] == "Arriving") {
                    return bgRectWidth.toFloat()
                }

                val value = expected[0].toInt()
                val percentArriving = getPercent(value)

                val density = context!!.resources.displayMetrics.density
                val widthForCorners = (CORNER_RADIUS * density * 0.5f).toInt()
                val minWidth = (MIN_WIDTH * density * 0.5f).toInt()
                var width = (-1).toFloat()

                if (bgRectWidth >= minWidth && bgRectWidth != 0) {
                    width = (minWidth + 2*widthForCorners
                            + (1 - percentArriving) * (bgRectWidth - minWidth - 2*widthForCorners))
                }
                return width
            }

            /**
             * Minutes at which the bar reaches its shortest.
             */
            val MIN_TIME = 20f
            /**
             * getWidth multiplies MIN_WIDTH and CORNER_RADIUS by the density and halves them.
             */
            val MIN_WIDTH = 375
            val CORNER_RADIUS = 20

            /**
             * Fraction of MIN_TIME clamped to 0..1; 30 minutes gives 1, and a negative value gives
             * 0.
             */
            private fun getPercent(time: Int): Float {
                return Math.min(Math.max(time / MIN_TIME, 0f), 1f)
            }

            /**
             * Clears all three slots and shows the card's error text with a fade. Names and times
             * are emptied but keep their visibility. Dots and capacity views become GONE, while
             * icons and bars become INVISIBLE. setPrediction makes them visible again.
             */
            fun setNoPredictions() {
                firstName.text = ""
                firstTime.text = ""
                firstTimeArrival.text = ""
                firstBusIcon.visibility = View.INVISIBLE
                firstBackgroundRec.visibility = View.INVISIBLE
                firstProgressRec.visibility = View.INVISIBLE
                firstRightDot.visibility = View.GONE
                firstLeftDot.visibility = View.GONE
                firstCapacityIcon.visibility = View.GONE
                firstCapacityText.visibility = View.GONE
                secondName.text = ""
                secondTime.text = ""
                secondTimeArrival.text = ""
                secondBusIcon.visibility = View.INVISIBLE
                secondBackgroundRec.visibility = View.INVISIBLE
                secondProgressRec.visibility = View.INVISIBLE
                secondLeftDot.visibility = View.GONE
                secondRightDot.visibility = View.GONE
                secondCapacityIcon.visibility = View.GONE
                secondCapacityText.visibility = View.GONE
                thirdName.text = ""
                thirdTime.text = ""
                thirdTimeArrival.text = ""
                thirdBusIcon.visibility = View.INVISIBLE
                thirdBackgroundRec.visibility = View.INVISIBLE
                thirdProgressRec.visibility = View.INVISIBLE
                thirdLeftDot.visibility = View.GONE
                thirdRightDot.visibility = View.GONE
                thirdCapacityIcon.visibility = View.GONE
                thirdCapacityText.visibility = View.GONE

                errorText!!.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in))
                errorText.visibility = View.VISIBLE
            }

            /**
             * Opens the stop info overlay for this card's stop. Taps are ignored while a
             * non-dismissible alert is flagged or before a stop is set. Opening the overlay
             * disables dashboard refresh and the search bar and records the tap. Tapping the dim
             * background hides the overlay and re-enables refresh, and re-enables search only when
             * the info layout exists.
             */
            override fun onClick(view: View) {
                val stopLocation = stopLocation
                if (nonDismissableAlert || stopLocation == null) {
                    return  // ignore clicks when there's an alert overlay
                }
                parentFragment.disableRefresh()

                // Records the stop id under CYRIDE_STOPS.
                val clicky = Clicky(context)
                clicky.addClick(CYRIDE_STOPS, stopLocation.stopId)
                clicky.commit()

                // Analytics are optional here, unlike the delegate below.
                if (fragmentDelegate != null) {
                    val analytics = fragmentDelegate!!.analytics
                    analytics?.reportSelectContent("widget", getAssociatedFragment())
                }

                CyRideState.savedRouteFromNormalState = null

                // This throws if the fragment delegate is missing.
                val dashboardFragment = fragmentDelegate!!
                val cyRideInfoViewLayout = dashboardFragment.cyRideInfoViewLayout
                if (cyRideInfoViewLayout != null) {
                    cyRideInfoViewLayout.setFrag(fragmentDelegate)
                }
                if (cyRideInfoViewLayout != null) {
                    // A route picked in the overlay shows this stop's predictions for that route
                    cyRideInfoViewLayout.setOnRouteSelectedListener(StopRouteSelectedListener(this, cyRideInfoViewLayout))
                }

                val infoBackground = dashboardFragment.cyRideInfoViewBackground

                dashboardFragment.disableSearchBar()
                infoBackground?.bringToFront()
                infoBackground?.visibility = View.VISIBLE
                // Dismissal path for the overlay opened below.
                infoBackground?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        infoBackground.visibility = View.GONE
                        parentFragment.setRefreshEnabled(true)
                        if (cyRideInfoViewLayout != null) {
                            cyRideInfoViewLayout.hide()
                            parentFragment.enableSearchBar()
                        }
                    }
                })

                cyRideInfoViewLayout?.bringToFront()
                cyRideInfoViewLayout?.visibility = View.VISIBLE
                // The stop's route is looked up through realm.
                cyRideInfoViewLayout?.setStopLocationForRouteDashboard(stopLocation,
                        stopLocation.getRoute(realm), realm)
                cyRideInfoViewLayout?.hideStopPointer()
                cyRideInfoViewLayout?.show()
            }


            /**
             * Turns the minute text into an arrival clock time off the main thread and hands it to
             * updateArrivalTime on the main thread. execute takes the minute text and a slot tag
             * from "1" to "3". busNum carries the tag from doInBackground to onPostExecute.
             */
            inner class CalculationHelperTask : AsyncTask<String, String, String>() {
                private val TAG = "CalculationHelperTask"
                var busNum : Int = 0
                override fun onPreExecute() {
                    Log.v(TAG, "starting work")
                    super.onPreExecute()
                }

                override fun onProgressUpdate(vararg values: String) {
                    Log.v(TAG, "reporting back from work")
                    super.onProgressUpdate(*values)
                }

                override fun onCancelled(result: String?) {
                    Log.v(TAG, "cancelled the Random Number Task")
                    super.onCancelled(result)
                }

                override fun doInBackground(vararg params: String?): String {
                    Log.v(TAG, "doing work in task")
                    try {
                        // If the tag does not parse, busNum stays 0 and updateArrivalTime ignores
                        // it.
                        busNum = params[1]!!.toInt()
                        // \d* with find() matches the leading digits, or an empty string when the
                        // text starts with anything else. For text such as "Arriving", the empty
                        // match fails toInt, the catch records it, and "" is returned;
                        // updateArrivalTime then hides the clock time for that slot.
                        val p = Pattern.compile("\\d*")
                        val m = p.matcher(params[0])
                        m.find()
                        val inputInt = m.group()
                        val min = inputInt.toInt()
                        val calendar = Calendar.getInstance()
                        // Adds the minutes to now; at 2:50 PM, a text starting with 7 gives 2:57
                        // PM in the "h:mm a" pattern.
                        calendar.timeInMillis = calendar.timeInMillis + min * 60 * 1000

                        return DateFormat.format("h:mm a", calendar.time).toString()
                    } catch (e: NumberFormatException) {
                        e.printStackTrace()
                        FirebaseCrashlytics.getInstance().recordException(e)
                    }
                    return ""
                }

                /**
                 * Runs on the main thread, so the slot's views can be changed here.
                 */
                override fun onPostExecute(date: String?) {
                    updateArrivalTime(date, busNum)
                }
            }

            /**
             * Writes the clock time into slot busNum (1 to 3) and ignores any other value. When
             * the slot reads "Arriving", the clock time and left dot are hidden and the right dot
             * stays visible.
             */
            private fun updateArrivalTime(time: String?, busNum: Int){
                when (busNum) {
                    1 -> {
                        firstTimeArrival.text = time
                        if (firstTime.text.toString() == "Arriving") {
                            firstTimeArrival.visibility = View.GONE
                            firstLeftDot.visibility = View.GONE
                            firstRightDot.visibility = View.VISIBLE
                        } else {
                            firstTimeArrival.visibility = View.VISIBLE
                            firstLeftDot.visibility = View.VISIBLE
                            firstRightDot.visibility = View.VISIBLE
                        }
                    }
                    2 -> {
                        secondTimeArrival.text = time
                        if (secondTime.text.toString() == "Arriving") {
                            secondTimeArrival.visibility = View.GONE
                            secondLeftDot.visibility = View.GONE
                            secondRightDot.visibility = View.VISIBLE
                        } else {
                            secondTimeArrival.visibility = View.VISIBLE
                            secondLeftDot.visibility = View.VISIBLE
                            secondRightDot.visibility = View.VISIBLE
                        }
                    }
                    3 ->  {
                        thirdTimeArrival.text = time
                        if (thirdTime.text.toString() == "Arriving") {
                            thirdTimeArrival.visibility = View.GONE
                            thirdLeftDot.visibility = View.GONE
                            thirdRightDot.visibility = View.VISIBLE
                        } else {
                            thirdTimeArrival.visibility = View.VISIBLE
                            thirdLeftDot.visibility = View.VISIBLE
                            thirdRightDot.visibility = View.VISIBLE
                        }
                    }
                }
            }
        }
    }
}
