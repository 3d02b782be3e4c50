/*
 * Drives a MapView through the fragment lifecycle and hands almost all map work to a CyRideState,
 * which is chosen once routes and stops are loaded and the map is ready. Control runs through
 * onCreateView (views, option buttons, scope bar, last known position), then onViewCreated (search
 * field, route picker, data load), then onMapReady. onMapReady picks the state, wires its route
 * listener to both route pickers and opens any stop or route from the arguments. Code that needs a
 * ready map goes through setOnReadyRunnable, and onDestroyView tears the state down so the next
 * view gets a new one.
 */
package edu.iastate.MyState.modules.cyride.fragments

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker

import edu.iastate.MyState.R
import edu.iastate.MyState.application.fragments.MyStateFragment
import edu.iastate.MyState.application.model.DataProvider
import edu.iastate.MyState.application.model.Location
import edu.iastate.MyState.application.views.MyStateScopeBar
import edu.iastate.MyState.application.views.MyStateSearchView
import edu.iastate.MyState.modules.cyride.model.BusRouteInfo
import edu.iastate.MyState.modules.cyride.model.CyRideDataProvider
import edu.iastate.MyState.modules.cyride.model.CyRideState
import edu.iastate.MyState.modules.cyride.model.CyrideOptionsMenu
import edu.iastate.MyState.modules.cyride.model.NearLocationAndUserCyRideState
import edu.iastate.MyState.modules.cyride.model.NearbyCyRideState
import edu.iastate.MyState.modules.cyride.model.NewStopLocation
import edu.iastate.MyState.modules.cyride.model.NormalCyRideState
import edu.iastate.MyState.modules.cyride.view.CyRideInfoViewLayout
import edu.iastate.MyState.modules.cyride.view.CyRideRouteSelectionView

/**
 * The CyRide map: routes, their stops and live buses drawn on the map by the current CyRideState,
 * with the option buttons (Routes, Schedule, Buses, Stops) along the bottom.
 *
 * The state follows the arguments: a campus location shows the stops near it and near the user, a
 * stop, route or route key opens that stop or route, and with none the stops near the user's last
 * known position are shown, or the last chosen route when the position is unknown.
 */
class NewCyRideFragment : MyStateFragment() {
    var rootView: View? = null
    var mapView: MapView? = null
    var googleMap: GoogleMap? = null
    /**
     * Set true only at the end of onMapReady's setup and back to false in onDestroyView;
     * setOnReadyRunnable checks it to decide between running now and waiting.
     */
    var mapReady = false
    val isMapReady: Boolean
        get() = mapReady

    /** Run once when the map is ready (camera moves need a laid-out map). */
    @set:JvmName("assignOnReadyRunnable")
    var onReadyRunnable: Runnable? = null

    var cyRideState: CyRideState? = null
    var cyrideOptionButtons: CyrideOptionsMenu? = null
    var colorfulRouteButton: TextView? = null
    var routeSelectionView: RouteSelectView? = null
    var infoViewLayout: CyRideInfoViewLayout? = null
    var myStateSearchView: MyStateSearchView? = null
    @JvmField var lastKnownLocation: Location? = null
    private var scopeBar: MyStateScopeBar? = null
    private var loadingCircle: ProgressBar? = null

    /**
     * The property's own setter is renamed for the JVM because it would clash with this method's
     * signature. Assigning onReadyRunnable directly only stores the runnable, while this method
     * also runs it at once when the map is ready.
     */
    fun setOnReadyRunnable(runnable: Runnable?) {
        onReadyRunnable = runnable
        if (mapReady) runReadyRunnable()
    }

    private fun runReadyRunnable() {
        val runnable = onReadyRunnable
        // Cleared before running, so each runnable runs at most once. A runnable that sets a new
        // one while the map is ready makes the new one run straight away instead of being wiped.
        onReadyRunnable = null
        runnable?.run()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_new_cyride, container, false)
        mapView = rootView!!.findViewById(R.id.cyride_map_view)
        loadingCircle = rootView!!.findViewById(R.id.cyride_loading)
        infoViewLayout = rootView!!.findViewById(R.id.cyride_info_view)
        infoViewLayout!!.setFrag(this)
        colorfulRouteButton = rootView!!.findViewById(R.id.colorful_route_button)
        colorfulRouteButton!!.setOnClickListener { routeSelectionView?.show() }
        cyrideOptionButtons = CyrideOptionsMenu(this, rootView!!.findViewById(R.id.cyride_options_holder))
        scopeBar = rootView!!.findViewById(R.id.cyride_scope_bar)
        // Scope index 0 means all stops and 1 means favorites, as both the listener below and the
        // stops button read it.
        scopeBar!!.addScope("All Stops").addScope("Favorites")
        // Restores the last chosen scope from preferences; the stops button reads the same saved
        // value to pick all or favorite stops.
        scopeBar!!.setCurrentPosition(sharedPrefs?.getInt(CYRIDE_SEGMENT_PREF_KEY, 0) ?: 0)
        scopeBar!!.setOnTabChangeListener { position ->
            sharedPrefs?.edit()?.putInt(CYRIDE_SEGMENT_PREF_KEY, position)?.apply()
            if (position == 0) cyRideState?.allStopsSelected() else cyRideState?.favoriteStopsSelected()
        }
        // The scope bar only appears while the Stops button is selected.
        hideScopeBar()
        initOptionButtons()
        // Read here, before the map loads, because onMapReady uses it to choose the nearby state.
        lastKnownLocation = findLastKnownLocation()
        // MapView needs its lifecycle calls forwarded; onResume, onPause and onDestroyView pass on
        // the rest.
        mapView!!.onCreate(savedInstanceState)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setParentModule(CYRIDE_FRAGMENT)
        // The map screen, not the schedule, was the last CyRide view shown.
        sharedPrefs?.edit()?.putBoolean("cyride map last selected", true)?.apply()
        if (toolbar != null) {
            // Without a toolbar there is no search field, and every later use of it is null-safe.
            myStateSearchView = MyStateSearchView(toolbar!!, activity, this)
            myStateSearchView!!.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String?): Boolean {
                    showStopForQuery(query)
                    return true
                }

                override fun onQueryTextChange(newText: String?): Boolean = false
            })
        }
        routeSelectionView = RouteSelectView(requireContext())
        // The picker is built into this fragment's view only when the toolbar sits two levels deep
        // in a ViewGroup; otherwise it exists but is never built.
        if (toolbar?.parent?.parent is ViewGroup) {
            routeSelectionView!!.build(this, view as ViewGroup)
        }
        // Routes and stops come from the server when the stored copy is out of date.
        loadingCircle!!.visibility = View.VISIBLE
        CyRideDataProvider.getInstance(requireContext()).loadRoutesAndStops(false, context, object : DataProvider.Callback {
            override fun onSuccess() {
                routeSelectionView?.refreshList()
                // The map is only requested after the data arrives, and not if the fragment has
                // left its activity in the meantime; the loading circle stays up until onMapReady.
                if (isAdded) mapView?.getMapAsync { map -> onMapReady(map) }
            }

            override fun onError() {
                // On failure no map is requested, so no state is created and mapReady stays false.
                loadingCircle?.visibility = View.GONE
                context?.let { Toast.makeText(it, "Error loading CyRide routes, try again later", Toast.LENGTH_SHORT).show() }
            }
        }, null)
    }

    private fun onMapReady(map: GoogleMap) {
        // Once a state exists, a second map callback changes nothing, and neither does one that
        // arrives after the fragment has left.
        if (!isAdded || cyRideState != null) return
        googleMap = map
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(ISU_LAT_LNG, 14f))
        map.setOnMarkerClickListener { marker -> onMarkerClick(marker) }
        val args = if (arguments != null) NewCyRideFragmentArgs.fromBundle(requireArguments()) else null
        val root = rootView!!
        // Examples: a campus location argument gives the near-location state. No stop, route or
        // key argument with a known position gives the nearby state; a key of "EMPTY" counts as
        // none, and so does having no arguments at all. Anything else gives the normal state.
        val state: CyRideState = when {
            args?.campusLocation != null -> NearLocationAndUserCyRideState(this, root, map, args.campusLocation)
            args?.newStopLocation == null && args?.newBusRoute == null && args?.busRouteInfo == null &&
                    (args == null || args.routeKey == "EMPTY") && lastKnownLocation != null -> NearbyCyRideState(this, root, map)
            else -> NormalCyRideState(this, root, map)
        }
        cyRideState = state
        state.initialStateUISetUp(root, map)
        val listener = state.getRouteSelectedListener(map)
        // Both route pickers, the popup one and the one in the layout, report to the same state
        // listener.
        routeSelectionView?.routeSelectedListener = listener
        root.findViewById<CyRideRouteSelectionView>(R.id.route_selection_view).routeSelectedListener = listener
        // Set only after the state and listeners exist, so a ready runnable never sees the map
        // ready without a state.
        mapReady = true
        loadingCircle!!.visibility = View.GONE

        // Priority order: full route info first, then the new bus route converted, then a lookup
        // of the route key; the first non-null wins.
        val route: BusRouteInfo? = args?.busRouteInfo ?: args?.newBusRoute?.toBusRouteInfo()
                ?: CyRideDataProvider.getBusRouteID(args?.routeKey, realm)
        when {
            // A stop argument takes priority over any route in the arguments.
            args?.newStopLocation != null -> showStop(args.newStopLocation)
            route != null -> listener?.onRouteSelected(route, context)
            // Selecting no route in the nearby state draws the stops closest to the user.
            state is NearbyCyRideState && state !is NearLocationAndUserCyRideState -> listener?.onRouteSelected(null, context)
        }
        // Runs last, so queued work sees the state, the listeners and any stop or route already
        // opened.
        runReadyRunnable()
    }

    /**
     * Returning true consumes the click, so the map skips its default of centering on the marker
     * and opening its own info window. A bus marker whose route is not found returns false and
     * keeps that default.
     */
    private fun onMarkerClick(marker: Marker): Boolean {
        val state = cyRideState ?: return false
        if (state.isBusLocationMarker(marker)) {
            val route = state.findRoute(marker) ?: return false
            state.showCustomInfoWindow(marker, googleMap, route)
        } else {
            state.showCustomInfoWindow(marker, googleMap, null)
        }
        return true
    }

    /** Draws every stop and opens the info view of the given one. */
    private fun showStop(stop: NewStopLocation) {
        // Drawing all stops first ensures the wanted stop has a marker in displayedStops, whose
        // pairs hold a marker and its stop.
        toggleAllStops()
        // Stops are matched by stopId. When none matches, the stops stay drawn but nothing is
        // opened.
        val marker = cyRideState?.displayedStops?.firstOrNull { it.second?.stopId == stop.stopId }?.first ?: return
        googleMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(marker.position, 16f))
        cyRideState!!.showCustomInfoWindow(marker, googleMap, null)
    }

    private fun showStopForQuery(query: String?) {
        CyRideDataProvider.getInstance(requireContext()).search(query, object : DataProvider.SearchCallback<NewStopLocation> {
            override fun onResult(results: List<out NewStopLocation>) {
                val stop = results.firstOrNull()
                if (stop == null) {
                    // Only the first result is used. With no result, a toast is shown and the
                    // field stays open.
                    Toast.makeText(context, "No stops found for \"$query\"", Toast.LENGTH_SHORT).show()
                } else {
                    // The field is closed without animation before the stop opens.
                    myStateSearchView?.onClose(false)
                    showStop(stop)
                }
            }
        }, context)
    }

    private fun initOptionButtons() {
        val buttons = cyrideOptionButtons!!
        buttons.routesGroup!!.layout.setOnClickListener {
            // The option buttons stay disabled while the route picker is open;
            // setMenuItemsEnabled(true) turns them back on.
            setMenuItemsEnabled(false)
            myStateSearchView?.hide()
            routeSelectionView?.show()
        }
        buttons.scheduleGroup!!.layout.setOnClickListener {
            navigate(NewCyRideFragmentDirections.actionNewCyRideFragmentToRouteScheduleFragment()
                    .setRouteInfo(cyRideState?.currentRoute?.toBusRouteInfo()))
        }
        buttons.busesGroup!!.layout.setOnClickListener { toggleAllBuses(false) }
        buttons.stopsGroup!!.layout.setOnClickListener {
            val stops = buttons.stopsGroup!!
            // Turning stops off hides the scope bar and clears the stop markers. Turning them on
            // shows the bar and draws the saved scope, where 0 means all stops and any other value
            // means favorites.
            if (stops.selected) {
                stops.selected = false
                hideScopeBar()
                cyRideState?.clearAllStops(googleMap, true)
            } else {
                stops.selected = true
                showScopebar()
                if ((sharedPrefs?.getInt(CYRIDE_SEGMENT_PREF_KEY, 0) ?: 0) == 0) cyRideState?.allStopsSelected()
                else cyRideState?.favoriteStopsSelected()
            }
        }
    }

    /** Shows every stop on the map. */
    fun toggleAllStops() {
        // Marks the Stops button selected without showing the scope bar, as when a stop is opened
        // from a search or an argument.
        cyrideOptionButtons?.stopsGroup?.selected = true
        cyRideState?.showAllStops(googleMap)
    }

    /** Shows only the favorite stops on the map. */
    fun toggleFavoriteStops() {
        cyrideOptionButtons?.stopsGroup?.selected = true
        cyRideState?.showFavoriteStops(googleMap)
    }

    /**
     * Turns the buses of every route on, or off when they are on; forceOff only turns them off
     * (a failed bus request).
     */
    fun toggleAllBuses(forceOff: Boolean) {
        val buses = cyrideOptionButtons?.busesGroup ?: return
        // With forceOff true this always ends with the buses cleared and the button off, even if
        // the button already showed them off; it never turns buses on.
        if (buses.selected || forceOff) {
            buses.selected = false
            cyRideState?.clearAllBuses(googleMap)
        } else {
            buses.selected = true
            cyRideState?.showAllBuses(googleMap)
        }
    }

    fun showScopebar() {
        scopeBar?.visibility = View.VISIBLE
    }

    fun hideScopeBar() {
        scopeBar?.visibility = View.GONE
    }

    /** A route is shown: the stops' scope bar goes away. */
    fun disableSegmentBar() {
        hideScopeBar()
    }

    fun enableSearch() {
        myStateSearchView?.show()
    }

    fun setMenuItemsEnabled(enabled: Boolean) {
        if (enabled) cyrideOptionButtons?.enable() else cyrideOptionButtons?.disable()
    }

    /** Leaves room at the bottom of the map for the option buttons. */
    fun setGoogleMapPadding(infoViewShown: Boolean) {
        // Heights are 0 before layout. For example, a 120px button holder and a 300px info view
        // give 420px of bottom padding while the info view shows, and 120px otherwise.
        val bottom = rootView?.findViewById<View>(R.id.cyride_options_holder)?.height ?: 0
        googleMap?.setPadding(0, 0, 0, if (infoViewShown) bottom + (infoViewLayout?.height ?: 0) else bottom)
    }

    /** Milliseconds between two requests for the buses of the route shown. */
    fun getDefaultBusRefreshRate(): Long = BUS_REFRESH_RATE

    private fun findLastKnownLocation(): Location? {
        val ctx = context ?: return null
        // Either fine or coarse permission is enough to go on; with neither, the position is
        // treated as unknown.
        if (ContextCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null
        }
        val manager = ctx.getSystemService(Context.LOCATION_SERVICE) as LocationManager? ?: return null
        // GPS is tried before the network provider and the first stored fix wins; no fix from
        // either means the position is unknown.
        for (provider in listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)) {
            val fix = manager.getLastKnownLocation(provider)
            if (fix != null) return Location(fix)
        }
        return null
    }

    override fun onResume() {
        super.onResume()
        mapView?.onResume()
    }

    override fun onPause() {
        mapView?.onPause()
        // The info view is closed on pause, so it is not left open when the screen returns.
        infoViewLayout?.hide()
        super.onPause()
    }

    override fun onDestroyView() {
        // Buses are cleared and the state closed before it is dropped; nulling it lets the next
        // view's onMapReady build a fresh state.
        cyRideState?.busDrawer?.clear()
        cyRideState?.closeState()
        cyRideState = null
        routeSelectionView?.detach()
        mapView?.onDestroy()
        // With mapReady false, setOnReadyRunnable waits for the next onMapReady instead of running
        // at once.
        mapReady = false
        super.onDestroyView()
    }

    companion object {
        /**
         * The camera's starting target in onMapReady, at zoom 14; JvmField exposes it to Java as a
         * plain static field.
         */
        @JvmField
        val ISU_LAT_LNG = LatLng(42.0266, -93.6465)
        /**
         * Shared by the scope bar listener and the stops button, so both read the same saved
         * scope.
         */
        private const val CYRIDE_SEGMENT_PREF_KEY = "cyrideSegment"
        /**
         * Five seconds between bus requests, as returned by getDefaultBusRefreshRate.
         */
        private const val BUS_REFRESH_RATE = 5000L
    }
}
