/*
 * Runs the campus map screen. A MapView's GoogleMap shows pinned campus locations, accessibility
 * feature markers and route polylines, with a sliding sheet for location details and a settings
 * panel. onCreateView wires views and data providers and asks for the map asynchronously;
 * onMapReady then applies the map type, installs listeners, restores saved pins, shows enabled
 * accessibility features, restores the camera and consumes navigation arguments. Pins live in
 * three structures that must stay in step: the persisted currents title list, the title-to-Marker
 * map and the Marker-to-id map, the last two kept in the companion object. Campus data loads as
 * two requests whose completion flags are combined before the menu is enabled.
 */
package edu.iastate.MyState.modules.map.fragments

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.location.Location
import android.os.AsyncTask
import android.os.Bundle
import android.util.Log
import android.util.Pair
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.MenuItemCompat
import androidx.drawerlayout.widget.DrawerLayout

import com.android.volley.toolbox.ImageRequest
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.Dot
import com.google.android.gms.maps.model.Gap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PatternItem
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.maps.android.ui.IconGenerator

import edu.iastate.MyState.R
import edu.iastate.MyState.application.activities.Onboarding.tools.OnboardingTools
import edu.iastate.MyState.application.fragments.MyStateFragment
import edu.iastate.MyState.application.model.DataProvider
import edu.iastate.MyState.application.model.GPSLocation
import edu.iastate.MyState.application.model.Navigation
import edu.iastate.MyState.application.views.ListItemView
import edu.iastate.MyState.application.views.LoadingView
import edu.iastate.MyState.application.views.MyStateSearchView
import edu.iastate.MyState.modules.cyride.fragments.NewCyRideFragment
import edu.iastate.MyState.modules.dining.fragments.DiningCenterFragment
import edu.iastate.MyState.modules.dining.fragments.DiningCenterFragmentArgs
import edu.iastate.MyState.modules.dining.model.DiningDataProvider
import edu.iastate.MyState.modules.map.model.CampusLocation
import edu.iastate.MyState.modules.map.model.CampusLocationCategory
import edu.iastate.MyState.modules.map.model.CampusMapDataProvider
import edu.iastate.MyState.modules.map.model.DirectionsDataProvider
import edu.iastate.MyState.modules.map.model.MapIconRenderer
import edu.iastate.MyState.modules.map.view.ExpandedInfoView
import edu.iastate.MyState.modules.map.view.LocationInfoHeaderView
import edu.iastate.MyState.modules.map.view.MapSearchView
import edu.iastate.MyState.modules.map.view.SlidingSheetView
import edu.iastate.MyState.modules.testing_center.TestingCenterDetailFragment
import edu.iastate.MyState.modules.testing_center.TestingCenterDetailFragmentArgs
import edu.iastate.MyState.modules.testing_center.model.TestingCenterDataProvider
import edu.iastate.MyState.tools.SharedPreferencesArray
import edu.iastate.MyState.util.RemoteConfigUtils.ISURemoteConfigTypeString
import edu.iastate.MyState.util.RemoteConfigUtils.RemoteConfigManager
import edu.iastate.MyState.util.VolleyUtil

import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmResults

import java.util.ArrayList
import java.util.Arrays
import java.util.HashMap
import java.util.LinkedList

/**
 * The fragment implements the map-ready, map-click, marker-click, info-window and
 * info-window-click callbacks itself, so setupMap can register this one instance for all of them.
 */
class MapFragment : MyStateFragment(),
        GoogleMap.OnInfoWindowClickListener,
        GoogleMap.OnMarkerClickListener,
        OnMapReadyCallback,
        GoogleMap.OnMapClickListener,
        GoogleMap.InfoWindowAdapter,
        MenuItemCompat.OnActionExpandListener {
    /**
     * Inflated layout. It is set to null in onDestroyView, so every root!! use assumes the view is
     * still alive.
     */
    private var root: View? = null
    /**
     * Context taken from the root view; directions loading and several toasts use it instead of
     * requireContext.
     */
    private var ctx: Context? = null
    @JvmField
    var loading: LoadingView? = null
    /**
     * These singletons are fetched in onCreateView; reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var directionsDataProvider: DirectionsDataProvider
    lateinit var diningDataProvider: DiningDataProvider
    lateinit var testingCenterDataProvider: TestingCenterDataProvider
    lateinit var remoteConfigManager: RemoteConfigManager
    lateinit var campusMapDataProvider: CampusMapDataProvider
    lateinit var iconFactory: IconGenerator

    /**
     * Realm results from the last successful location load or, when that load fails, whatever
     * locations are already cached in Realm.
     */
    private var managedLocations: RealmResults<CampusLocation>? = null
    /**
     * Set by the two independent loaders in loadCampusData. dataReady becomes true only when both
     * this flag and categoriesReady are true.
     */
    private var locationsReady = false
    private var categoriesReady = false

    var menu: Menu? = null
        private set
    /**
     * Decides menu visibility on resume, and whether a building-code argument is pinned at once or
     * deferred until loading ends.
     */
    private var dataReady = false
    /**
     * Captured in onPause and reapplied by restoreCamera; while null, restoreCamera uses
     * startCamera.
     */
    private var savedCamera: CameraPosition? = null
    /**
     * True while the search action view is expanded; onMapClick ignores taps on the map during
     * that time.
     */
    private var isSearching = false
    /**
     * True while a batch from pinAll is shown. restoreCamera then leaves the camera alone so the
     * batch bounds stay in view. onPause resets it.
     */
    var isPinAll = false
    /**
     * Only the locations that pinAll or pinLocationToMap actually drew, so removePinAllLocations
     * removes those and leaves pins that were already present.
     */
    private var pinAllLocations = ArrayList<CampusLocation>()

    private var mapContainer: CoordinatorLayout? = null
    @JvmField
    var sheetLayout: SlidingSheetView? = null
    var barTitle: String? = null
    internal var locationImageContainer: LocationInfoHeaderView? = null

    /**
     * Bottom sheet that hosts the directions view; onBackPressed reads its behaviour state.
     */
    private var bottomSheetView: BottomSheetView? = null
    private var expandedInfoView: ExpandedInfoView? = null
    private var sharedPreferences: SharedPreferences? = null
    var settingsFragment: MapSettingsFragment? = null
    private var mapView: MapView? = null
    private var mapSearchHandler: MapSearchView? = null
    private var locationButton: View? = null

    /* Location image container */
    internal var locationHasImage = false
    internal var searchClicked = false
    internal var settingsFloatingAction: FloatingActionButton? = null

    /**
     * Position of the location detail sheet. It decides the screen title, where the settings
     * button sits, and how far the sheet shifts when search opens.
     */
    @JvmField
    var sheetState: SheetState? = null
    /**
     * Becomes true once onMapReady has finished preparing and populating the map.
     */
    private var readyForSheet = false
    /**
     * Scratch reference reused by the info-window and removal paths for the marker they are
     * working on.
     */
    private var currentMarker: Marker? = null
    var settingsShown = false
    /**
     * Last location whose detail sheet was opened by showLocationInfo.
     */
    internal var lastFocusedLocation: CampusLocation? = null
    internal var map: GoogleMap? = null

    var myStateSearchView: MyStateSearchView? = null
    /**
     * Set when a building-code argument arrives before campus data is ready; loadingDone checks it
     * and pins the code then.
     */
    private var haveBldgCodeForPinning = false
    /**
     * Stops the camera from jumping back to campus each time another accessibility category is
     * turned on. It is reset once no accessibility markers remain.
     */
    private var accessibilityHasBeenFocused = false

    /**
     * Route polylines added in the same order as directions.routesArrayList, so a clicked
     * polyline's index is also its route index.
     */
    private val directionsPolyline = ArrayList<Polyline>()
    private val isuLatLng = LatLng(42.02662, -93.64645)
    /**
     * Default camera: the fixed target above at zoom 15. It is used when no camera was saved and
     * when pin-all bounds cannot be applied.
     */
    private val startCamera = CameraPosition.Builder().target(isuLatLng).zoom(15f).build()
    /**
     * Both stay at -1 until the block posted in onViewCreated measures the layout. Original is the
     * button's resting Y with no sheet; target is one large list-item height higher, clearing the
     * minimised sheet.
     */
    var settingsOriginalY = -1f
    var settingsTargetY = -1f
    /**
     * Ordered titles of pinned locations, with duplicates skipped on insert. saveCurrentLocations
     * persists it and loadCurrents rebuilds the pins from the stored copy.
     */
    private val currents = LinkedList<String>()
    /**
     * Index of the highlighted route. -1 means no route has been shown yet, which makes
     * setUpDirectionsView fit the camera to the chosen route.
     */
    var currentlyFocusedPosition = -1

    /**
     * Destroys the MapView and drops every view reference, because the fragment instance can
     * outlive its view. The marker maps in the companion object are not cleared here, so pins
     * carry over to the next view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mapView?.onDestroy()
        mapView = null
        settingsFloatingAction = null
        locationButton = null
        expandedInfoView = null
        menu = null
        root = null
        loading = null
        locationImageContainer = null
        settingsFragment = null
        mapSearchHandler = null
        myStateSearchView = null
        bottomSheetView = null
        sheetLayout = null
        mapContainer = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        root = inflater.inflate(R.layout.fragment_map, container, false)
        ctx = root?.context
        // Resolves the shared providers and the icon generator before any view setup or map
        // callback uses them.
        ctx?.let {
            directionsDataProvider = DirectionsDataProvider.getInstance(it)
            diningDataProvider = DiningDataProvider.getInstance(it)
            testingCenterDataProvider = TestingCenterDataProvider.getInstance(it)
            remoteConfigManager = RemoteConfigManager.getInstance(it)
            campusMapDataProvider = CampusMapDataProvider.getInstance(it)
            iconFactory = IconGenerator(it)
        }

        mapView = root?.findViewById(R.id.campus_map)
        // Restores MapView state from the nested bundle that onSaveInstanceState stores under the
        // same key. MapView lifecycle calls are forwarded from this fragment's own lifecycle
        // methods.
        mapView?.onCreate(savedInstanceState?.getBundle("mapViewSaveState"))

        loading = root?.findViewById(R.id.loading_view)
        mapContainer = root?.findViewById(R.id.map_container)

        sheetLayout = root?.findViewById(R.id.base_layout)
        // The sheet is given the toolbar height and a back reference to this fragment. Its layout
        // listener reports sheet movement through SheetLayoutListener.
        sheetLayout?.setToolbarHeight(toolbar)
        sheetLayout?.setMapFragment(this)
        locationImageContainer = root?.findViewById(R.id.location_image_container)
        sheetLayout?.setLayoutListener(sheetLayoutListener)
        // The sheet starts invisible with state HIDDEN until a location is selected.
        sheetLayout?.visibility = View.INVISIBLE
        sheetState = SheetState.HIDDEN

        settingsFloatingAction = root?.findViewById(R.id.settings_action_button)
        // One settings fragment instance is reused; settingsHandler adds it to its container and
        // removes it again.
        settingsFragment = MapSettingsFragment()
        settingsFragment!!.setMapFragment(this)
        bottomSheetView = BottomSheetView(root!!, this)

        // setupExtras runs before prepareGoogleMap, so the companion marker maps exist by the time
        // onMapReady restores pins into them.
        setupExtras()
        iterateClicks(USER_CLICK_COUNT_KEY_MAP)
        forceOverflowMenuForDevicesWithPhysicalMenuButton()
        prepareGoogleMap()

        // Keeps the keyboard closed when the map first appears. onResume and onPause later switch
        // the soft-input mode again.
        if (activity != null) {
            requireActivity().window.setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        }

        if (getActionBarTitle() != null) {
            analytics?.reportScreen(getActionBarTitle())
        }

        /* Settings item configuration */
        settingsFragment!!.setMapSettings(object : MapSettingsFragment.MapSettings {
            // The isStandard argument is not read; toggleMapType flips whatever map type is stored
            // in preferences.
            override fun setToggle(isStandard: Boolean) {
                toggleMapType()
            }

            // Removes every pin and accessibility marker, turns the accessibility preferences off
            // and closes the settings panel.
            override fun clearPins() {
                clearMapAndAccessibilityPrefs()
                settingsHandler(false)
            }

            // Whatever value is passed, the settings container is hidden and settingsShown is
            // cleared.
            override fun setVisibility(visibility: Int) {
                if (root != null) {
                    val container = root!!.findViewById<View>(R.id.settings_frag_container)
                    container?.visibility = View.GONE
                }
                settingsShown = false
            }
        })

        settingsFloatingAction?.setOnClickListener(object : View.OnClickListener {
            // Toggles the settings panel; the title is reset to Map only when no location sheet is
            // open.
            override fun onClick(v: View) {
                if (sheetState == SheetState.HIDDEN) {
                    title = "Map"
                }
                if (settingsShown) {
                    settingsHandler(false)
                } else {
                    settingsHandler(true)
                }
            }
        })

        // Finds a view inside the MapView by the numeric ids parsed here, searching from the
        // parent of the first match. If the first lookup finds nothing, this line throws. The
        // result is kept and cleared in onDestroyView.
        locationButton = (mapView!!.findViewById<View>(Integer.parseInt("1")).parent as View)
                .findViewById(Integer.parseInt("2"))

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Posted so that the container and button heights are measured first. Example: container y
        // 0, height 1600, button 140 and padding_large 32 give an original Y of 1428. With
        // list_item_height_large 88 the target Y is 1340. Both dimensions are truncated to Int
        // before they are subtracted.
        settingsFloatingAction!!.post {
            settingsOriginalY = if (mapContainer != null) {
                val floatingButtonY = mapContainer!!.y + mapContainer!!.height - settingsFloatingAction!!.height
                floatingButtonY - resources.getDimension(R.dimen.padding_large).toInt()
            } else {
                settingsFloatingAction!!.y // default position from layout
            }
            settingsTargetY = settingsOriginalY - (resources.getDimension(R.dimen.list_item_height_large)).toInt()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    /**
     * Menu items stay hidden until data is ready. loadCampusData runs on every resume, so both
     * readiness flags are reported again each time.
     */
    override fun onResume() {
        setMenuItemVisibility(dataReady)

        requireActivity().window.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)

        mapView?.onResume()
        // With any sheet state other than HIDDEN, the sheet's subtitle must be non-null here.
        title = if (sheetState == SheetState.HIDDEN) "Map" else sheetLayout!!.thisSubTitle!!
        loadCampusData()

        super.onResume()
    }

    override fun onPause() {
        // Persists the pin titles and the camera before the MapView pauses. Clearing isPinAll
        // means a later restoreCamera uses the saved camera.
        saveCurrentLocations()

        saveCameraPosition()

        mapView?.onPause()

        if (activity != null) {
            requireActivity().window.setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }

        isPinAll = false
        super.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The MapView writes into a copy seeded from outState, and that copy is nested under the
        // key onCreateView reads back.
        var mapViewSaveState = Bundle(outState)
        mapView?.onSaveInstanceState(mapViewSaveState)
        outState.putBundle("mapViewSaveState", mapViewSaveState)

        super.onSaveInstanceState(outState)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView?.onLowMemory()
    }

    /**
     * Consumes back in priority order: an open search; then the sliding sheet (full or threshold
     * goes to min, min goes away); then the directions bottom sheet; then the settings panel. It
     * returns false only when none of these is open.
     */
    override fun onBackPressed(): Boolean {
        if (mapSearchHandler!!.onBackPressed()) {
            return true
        }
        if (sheetLayout?.isFull == true || sheetLayout?.isThreshold == true) {
            sheetLayout?.animateSheetMin()
            return true
        } else if (sheetLayout?.isMin == true) {
            sheetLayout?.animateSheetGone(false)
            return true
        } else if (bottomSheetView?.sheetBehavior?.state == BottomSheetBehavior.STATE_EXPANDED ||
                bottomSheetView?.sheetBehavior?.state == BottomSheetBehavior.STATE_HALF_EXPANDED) {
            bottomSheetView?.showSheet()
            return true
        } else if (bottomSheetView?.sheetBehavior?.state == BottomSheetBehavior.STATE_COLLAPSED) {
            bottomSheetView?.hideSheet()
            return true
        }
        if (settingsShown) {
            settingsHandler(false)
            return true
        }
        return false
    }

    override fun onDestroy() {
        mapView?.onDestroy()
        // Cancels pending Volley requests tagged for the campus map.
        VolleyUtil.getInstance()?.cancelPendingRequests("Campus Map", context)
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.map_fragment_menu, menu)
        this.menu = menu

        setUpSearchView()

        // setup alerts
        val alerts = getAlertsForFragment(title, realm)
        val alertIcon = menu.findItem(R.id.action_alert)
        alertIcon.isVisible = !alerts.isEmpty()

        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Called from onCreateOptionsMenu, after onCreateView has set root. The toolbar search view is
     * created once per view lifetime, and its query text goes to mapSearchHandler.
     */
    private fun setUpSearchView() {
        mapSearchHandler = root!!.findViewById(R.id.search_list)
        mapSearchHandler?.setFragment(this)
        if (myStateSearchView == null) {
            myStateSearchView = MyStateSearchView(supportActivity?.toolbar!!,
                    supportActivity as Activity, this)
        }
        myStateSearchView!!.setOnQueryTextListener(mapSearchHandler)
        toolbarHelper?.let {
            it.setSearchView(myStateSearchView)
            it.setOnSearchClickListener(View.OnClickListener {
                // handle clicking on search when the field is already visible
                if (mapSearchHandler != null && mapSearchHandler!!.visibility == View.VISIBLE) {
                    closeSearch()
                } else { // handle clicking on search first
                    searchClicked = true

                    // hide action button
                    settingsFloatingAction!!.animate().alpha(0f).setDuration(150).start()
                    settingsFloatingAction!!.isClickable = false
                    // Shifts the sheet so the search list has room. In MIN state the offset is
                    // minOffset; in HIDDEN state the sheet's minimum height is added beyond it.
                    if (sheetState == SheetState.MIN) {
                        sheetLayout!!.offset = sheetLayout!!.minOffset
                    }
                    if (sheetState == SheetState.HIDDEN) {
                        sheetLayout!!.offset = sheetLayout!!.minOffset + sheetLayout!!.sheetMinHeight
                    }
                    settingsHandler(false)
                    mapSearchHandler?.show()
                }
            })
        }

        myStateSearchView!!.setAnimateFirst(true)
        myStateSearchView!!.setOnSuggestionListener(SearchSuggestionListener())
        if (mapSearchHandler != null) {
            val searchList = mapSearchHandler!!.searchResultsLV
            if (searchList != null) {
                toolbarHelper?.addSearchScrollingView(searchList)
            }
        }
        toolbarHelper?.setOnCloseClickListener(View.OnClickListener {
            closeSearch()
        })
    }

    /**
     * Undoes the search-open layout and unlocks the navigation drawer. checkSettingsY then places
     * the settings button from the sheet state in a posted pass, overriding the Y set here.
     */
    private fun closeSearch() {
        mapSearchHandler!!.setVisibility(View.GONE)
        if (sheetState == SheetState.MIN) {
            sheetLayout!!.offset = sheetLayout!!.minOffset
        }
        if (sheetState == SheetState.HIDDEN) {
            sheetLayout!!.offset = sheetLayout!!.minOffset + sheetLayout!!.sheetMinHeight
        }
        settingsFloatingAction!!.hide()
        settingsFloatingAction!!.isClickable = true
        settingsFloatingAction!!.y = settingsTargetY
        toolbarHelper?.resetViewHeight()
        supportActivity?.apply {
            drawerLayout?.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
        }
        checkSettingsY()

        if (sheetState == SheetState.HIDDEN) {
            title = "Map"
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_alert) {
            // The first alert is taken as the newest and shown in a dialog; the rest are passed
            // along with it.
            val alerts = getAlertsForFragment(title, realm)
            if (!alerts.isEmpty()) {
                val newest = alerts.removeAt(0)
                showAlertDialog(newest, alerts)
            }
        }

        return super.onOptionsItemSelected(item)
    }

    fun closeSearchView() {
        myStateSearchView!!.onClose(true)
    }

    override fun onMenuItemActionExpand(item: MenuItem): Boolean {
        AnimationUtils.loadAnimation(context, R.anim.fade_in)
        // This flag makes onMapClick ignore map taps until the action view collapses.
        isSearching = true
        return true
    }

    override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
        isSearching = false
        checkSettingsY()
        return true
    }

    /**
     * Finds the location nearest the marker's position, detaches a copy from Realm and focuses it.
     */
    override fun onInfoWindowClick(marker: Marker) {
        currentMarker = marker
        val loc = campusMapDataProvider.getLocationNear(marker.position.latitude, marker.position.longitude, realm)
        if (loc != null) {
            val managed = realm.copyFromRealm(loc)
            if (managed != null) {
                zoomToLocation(managed)
            }
        }
    }

    /**
     * Focuses the location nearest the marker as a side effect and returns null, so the map falls
     * back to getInfoContents for the window body.
     */
    override fun getInfoWindow(marker: Marker): View? {
        val markerLocation = campusMapDataProvider.getLocationNear(marker.position.latitude, marker.position.longitude, realm)
        if (markerLocation != null) {
            val managed = realm.copyFromRealm(markerLocation)
            if (managed != null) {
                zoomToLocation(managed)
            }
        }
        return null
    }

    /**
     * Returns null, meaning the default window, when the marker has no known location or an empty
     * photo URL; photoUrl itself must be non-null. A new ExpandedInfoView is built only while the
     * window is not yet shown; otherwise the previous view is returned.
     */
    override fun getInfoContents(marker: Marker): View? {
        val location = campusMapDataProvider.getCampusLocationForId(currentLocations!![marker], realm)
        if (location == null || location.photoUrl?.isEmpty()!!) {
            return null
        }

        if (!marker.isInfoWindowShown) {
            expandedInfoView = ExpandedInfoView(supportActivity as Context)
            expandedInfoView!!.setLocation(location, marker)
        }
        return expandedInfoView!!
    }

    /**
     * A tap on open map still selects the location near the tapped point, unless search is active.
     */
    override fun onMapClick(loc: LatLng) {
        val markerLocation = campusMapDataProvider.getLocationNear(loc.latitude, loc.longitude, realm)
        if (markerLocation != null && !isSearching) {
            // making a copy so we can pass the location off to another fragment.
            val managed = realm.copyFromRealm(markerLocation)
            if (managed != null) {
                zoomToLocation(managed)
            }
        }
    }

    /**
     * Returns true to consume the click, so the map does not apply its default marker handling;
     * zoomToLocation moves the camera and opens the sheet instead.
     */
    override fun onMarkerClick(marker: Marker): Boolean {
        val toShow = campusMapDataProvider.getCampusLocationForId(currentLocations!![marker], realm)
        if (toShow != null) {
            zoomToLocation(toShow)
        }
        return true
    }

    /**
     * The order matters. prepareMap sets the map type and my-location, setupMap installs
     * listeners, and populateMap restores pins, accessibility markers, the camera and navigation
     * arguments. In night mode a raw style is applied; a missing style resource is only logged.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        this.map = googleMap
        map!!.setOnPolylineClickListener(setPolylineListener())
        prepareMap()
        setupMap()
        populateMap()
        readyForSheet = true
        val ctx = requireContext()
        val uiMode = ctx.resources.configuration.uiMode
        if ((uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
            try {
                googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(ctx, R.raw.google_maps_style))
            } catch (e: Resources.NotFoundException) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    /**
     * Adds the settings fragment to its container on the back stack, or removes it. Opening
     * settings first animates any visible location sheet away. Nothing happens without an attached
     * activity.
     */
    private fun settingsHandler(show: Boolean) {
        if (activity == null) {
            return
        }

        if (show) {
            if (sheetState != SheetState.HIDDEN) {
                sheetLayout?.animateSheetGone(true)
            }
            root!!.findViewById<View>(R.id.settings_frag_container)
                    .visibility = View.VISIBLE
            requireActivity().supportFragmentManager
                    .beginTransaction()
                    .add(R.id.settings_frag_container, settingsFragment!!)
                    .addToBackStack("maps")
                    .commit()
            settingsShown = true
        } else {
            requireActivity().supportFragmentManager
                    .beginTransaction()
                    .remove(settingsFragment!!)
                    .commit()
            root!!.findViewById<View>(R.id.settings_frag_container)
                    .visibility = View.GONE
            settingsShown = false
        }
    }

    /**
     * Each accessibility category gets its own marker drawable; any other category gets the
     * default marker tinted with the given hue.
     */
    private fun accessibilityBitmapDescriptor(category: String): BitmapDescriptor {
        return when {
            category.equals("Accessible Doors", ignoreCase = true) -> BitmapDescriptorFactory.fromResource(R.drawable.map_marker_access_door)
            category.equals("Accessible Parking", ignoreCase = true) -> BitmapDescriptorFactory.fromResource(R.drawable.map_marker_access_parking)
            category.equals("Van Accessible Parking", ignoreCase = true) -> BitmapDescriptorFactory.fromResource(R.drawable.map_marker_access_vanparking)
            category.equals("Automatic Doors", ignoreCase = true) -> BitmapDescriptorFactory.fromResource(R.drawable.map_marker_access_autodoor)
            category.equals("Emergency Phones", ignoreCase = true) -> BitmapDescriptorFactory.fromResource(R.drawable.map_marker_access_phone)
            else -> BitmapDescriptorFactory.defaultMarker(205.0f)
        }
    }

    /**
     * A null location is ignored; title and id must be non-null. A marker is always drawn, but the
     * lookup maps get it only when no marker with that title is tracked yet. tintMarker and
     * shouldZoom each call zoomToLocation on their own.
     */
    fun addCampusLocation(toAdd: CampusLocation?, shouldZoom: Boolean, tintMarker: Boolean) {
        if (toAdd == null) {
            return
        }

        if (!currents.contains(toAdd.title!!)) {
            currents.add(toAdd.title!!)
        }

        saveCurrentLocations()
        val marker = drawCampusLocation(toAdd, null)

        if (!isLocationDisplayed(toAdd)) {
            currentMapMarkers!![marker.title!!] = marker
            currentLocations!![marker] = toAdd.id!!
        }

        if (tintMarker) {
            zoomToLocation(toAdd)
        }

        if (shouldZoom) {
            zoomToLocation(toAdd)
        }
    }

    /**
     * Top-level locations get an icon by category name, with the buildings icon as the fallback.
     * Child locations get one by parent type. A null input, or a child of any other parent type,
     * gives null. Each call decodes a fresh bitmap.
     */
    fun chooseIconDrawableForLocation(toPin: CampusLocation?): Bitmap? {
        toPin?.let {
            if (!it.isChildObject) {
                when (it.categoryName) {
                    "Microwaves" -> {
                        return BitmapFactory.decodeResource(resources, R.drawable.map_marker_microwave)
                    }
                    "Dining Centers" -> {
                        return BitmapFactory.decodeResource(resources, R.drawable.map_marker_dining)
                    }
                    "Testing Centers" -> {
                        return BitmapFactory.decodeResource(resources, R.drawable.map_marker_testing_centers)
                    }
                    "Colleges" -> {
                        return BitmapFactory.decodeResource(resources, R.drawable.map_marker_colleges)
                    }
                    "Condom Dispensers" -> {
                        return BitmapFactory.decodeResource(resources, R.drawable.map_marker_condom)
                    }
                    "Art On Campus" -> {
                        return BitmapFactory.decodeResource(resources, R.drawable.map_marker_art_on_campus)
                    }
                    "Buildings" -> {
                        return BitmapFactory.decodeResource(resources, R.drawable.map_marker_buildings)
                    }
                    "Rec Services" -> {
                        return BitmapFactory.decodeResource(resources, R.drawable.map_marker_rec_services)
                    }
                }
                // default pin is the buildings icon
                return BitmapFactory.decodeResource(resources, R.drawable.map_marker_buildings)
            } else {
                when (it.parentType) {
                    CampusLocation.LocationType.TESTING_CENTER -> {
                        return BitmapFactory.decodeResource(resources, R.drawable.map_marker_testing_centers)
                    }
                    CampusLocation.LocationType.DINING_CENTER -> {
                        return BitmapFactory.decodeResource(resources, R.drawable.map_marker_dining)

                    }
                }
            }
        }

        return null
    }

    /**
     * Copies the bitmap as mutable and redraws the copy onto itself through an SRC_IN colour
     * filter. Opaque pixels take the given colour and their alpha is kept.
     */
    private fun changeBitmapColor(sourceBitmap: Bitmap, color: Int): Bitmap {
        val resultBitmap = sourceBitmap.copy(sourceBitmap.config, true)
        val paint = Paint()
        paint.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
        val canvas = Canvas(resultBitmap)
        canvas.drawBitmap(resultBitmap, 0f, 0f, paint)
        return resultBitmap
    }

    /**
     * Consumes navigation arguments in priority order. A single location either starts directions
     * from the current GPS fix or opens its sheet. Otherwise a list of locations is pinned
     * together. Otherwise a building code is pinned, waiting for data if needed.
     */
    private fun captureTransitionData() {
        if (arguments != null) {
            val args = MapFragmentArgs.fromBundle(requireArguments())
            if (args.campusLocation != null) {
                campusMapDataProvider.addToRecent(args.campusLocation!!, realm)
                if (args.directionsMode) {
                    requestCurrentLocation(context, object : GPSLocation.LocationResult {
                        // The location is assumed non-null here. The route runs from the current
                        // position to the argument's location, and the result arrives through
                        // callback.
                        override fun gotLocation(location: Location?) {
                            if (loading != null) {
                                loading!!.show(false)
                            }
                            directionsDataProvider.campusLocation = args.campusLocation
                            directionsDataProvider.loadDirections(ctx, callback,
                                    LatLng(location!!.latitude, location.longitude), args.campusLocation!!.getLatLng())
                        }

                        override fun requestFailed() {
                            if (loading != null) {
                                loading!!.hide(false)
                            }
                            Toast.makeText(context, "Location request failed. Check location permissions.", Toast.LENGTH_SHORT).show()
                        }
                    })
                } else {
                    // Marks the building-code argument as pending; loadingDone calls
                    // captureBldgCodeTransitionData once both loads succeed.
                    addSheet(args.campusLocation)
                }
            } else if (args.campusLocations != null) {
                try {
                    pinAll(args.campusLocations!!.locations)
                } catch (e: ClassCastException) {
                    e.printStackTrace()
                    FirebaseCrashlytics.getInstance().recordException(e)
                    Log.d("Maps", "Transition data of type other than CampusLocation or ArrayList<CampusLocation>")
                }
            } else if (args.buildingCode != null) {
                if (dataReady) {
                    captureBldgCodeTransitionData()
                } else {
                    haveBldgCodeForPinning = true
                }
            }
        }
    }

    /**
     * The literal "empty" counts as no code. On success the location is added to recents, pinned
     * with zoom, and the arguments cleared so it is not pinned again. On failure a toast is shown
     * and the back stack popped.
     */
    private fun captureBldgCodeTransitionData() {
        if (arguments != null) {
            val args = MapFragmentArgs.fromBundle(requireArguments())
            if (args.buildingCode != null) {
                if (args.buildingCode != "empty") {
                    val loc = campusMapDataProvider.getCampusLocationsForBuildingCode(args.buildingCode!!, false, realm)
                    if (loc != null) {
                        campusMapDataProvider.addToRecent(loc, realm)
                        addCampusLocation(loc, true, true)
                        clearTransitionData()
                    } else {
                        Toast.makeText(context, "Error, can't find location to pin for bldg code: ${args.buildingCode}", Toast.LENGTH_LONG).show()
                        supportActivity?.apply {
                            supportFragmentManager.popBackStack()
                        }
                    }
                }
            }
        }
    }

    /**
     * Posted to the sheet view, so pinning and opening the sheet happen after its pending layout
     * pass.
     */
    fun addSheet(campusLocation: CampusLocation?) {
        sheetLayout!!.post { addCampusLocation(campusLocation, true, true) }
    }

    /* Clear Values */
    private fun clearMapAndAccessibilityPrefs() {
        if (sharedPreferences == null) {
            sharedPreferences = requireActivity().getSharedPreferences("default shared preferences", Context.MODE_PRIVATE)
        }
        currentMapMarkers!!.clear()
        currentLocations!!.clear()
        currentAccessibilityFeatures!!.clear()
        currents.clear()
        pinAllLocations.clear()
        map!!.clear()
        sharedPreferences!!
                .edit()
                .putBoolean("Accessible Doors", false)
                .putBoolean("Accessible Parking", false)
                .putBoolean("Van Accessible Parking", false)
                .putBoolean("Automatic Doors", false)
                .putBoolean("Emergency Phones", false)
                .apply()

        // Set accessibility movement boolean to false to allow camera to move.
        setAccessibilityFocusBoolFalse()
    }

    /**
     * Each read builds a new callback. On success, currentlyFocusedPosition is reset to -1 first,
     * so setUpDirectionsView(0) is not skipped and fits the camera to the first route.
     */
    val callback: DataProvider.Callback
        get() = object : DataProvider.Callback {
            override fun onSuccess() {
                currentlyFocusedPosition = -1
                setUpDirectionsView(0)
                if (loading != null) loading!!.hide(false)
            }

            override fun onError() {
                Toast.makeText(ctx, "Error retrieving directions", Toast.LENGTH_SHORT).show()
                if (loading != null) {
                    loading!!.hide(false)
                }
            }
        }

    /**
     * Draws every route: the one at position in the cardinal colour at z-index 10, the rest in
     * grey at z-index 9. It then hands the directions to a DirectionsViewFragment in the bottom
     * sheet.
     */
    private fun setUpDirectionsView(position: Int) { // Ensure data exists
        if (directionsDataProvider.directions == null) {
            Toast.makeText(ctx, "Error retrieving directions", Toast.LENGTH_SHORT).show()
            FirebaseCrashlytics.getInstance().log("Error retrieving directions")
            return
        }

        // Same index selected no change
        if (currentlyFocusedPosition == position) {
            return
        }

        // Clear current lines
        clearPolyLines()
        if (sheetState != SheetState.HIDDEN) {
            sheetLayout?.animateSheetGone(true)
        }

        val directions = directionsDataProvider.directions

        // No route was found
        if (directions?.routesArrayList?.size == 0) {
            Toast.makeText(if (root != null) root!!.context else null,
                    "Could not find route from your location", Toast.LENGTH_SHORT).show()
            return
        }

        // Iterate through all routes, drawing a line for each one
        for (i in directions?.routesArrayList!!.indices) {
            // Line width scales with screen density; at 480 dpi each line is 48 px wide.
            val options: PolylineOptions? =
                    if (i != position) {
                        if (context != null) PolylineOptions()
                                .color(ContextCompat.getColor(context!!, R.color.map_grey))
                                .addAll(directions!!.routesArrayList!![i].path)
                                .pattern(PATTERN_POLYGON_ALPHA)
                                .width(resources.displayMetrics.densityDpi.toFloat() / 10)
                                .geodesic(false)
                                .zIndex(9f)
                        else null
                    } else {
                        if (context != null) PolylineOptions()
                                .color(ContextCompat.getColor(context!!, R.color.myStateCardinal))
                                .addAll(directions!!.routesArrayList!![position].path)
                                .pattern(PATTERN_POLYGON_ALPHA)
                                .width(resources.displayMetrics.densityDpi.toFloat() / 10)
                                .geodesic(false)
                                .zIndex(10f)
                        else null
                    }
            val polyline = map!!.addPolyline(options)
            polyline.isClickable = true
            directionsPolyline.add(polyline)
        }

        // Destination of the directions
        val campPoint = directionsDataProvider.campusLocation

        // Only move the camera to the new location if selecting for the first time
        if (currentlyFocusedPosition == -1) {
            map?.animateCamera(CameraUpdateFactory.zoomTo(14f))
            map?.moveCamera(CameraUpdateFactory.newLatLngBounds(directions!!.routesArrayList!![position].latLngBounds,
                    OnboardingTools.convertDpToPx(40, root?.context)))
        }

        // Remember the selected route
        currentlyFocusedPosition = position

        // Ensure data exists for directions view fragment
        if (campPoint != null) {
            // The sheet receives the destination title, a fixed origin label and the highlighted
            // route index.
            val fragment = DirectionsViewFragment()
            fragment.setValues(campPoint, directionsDataProvider.directions, this)
            fragment.setParentModule(MAP_FRAGMENT)

            if (bottomSheetView != null) {
                bottomSheetView?.campusLocation = campPoint
            }
            if (bottomSheetView != null) {
                bottomSheetView!!.setSheetContainer(requireActivity().supportFragmentManager,
                        fragment, campPoint.title, "From My Location",
                        currentlyFocusedPosition)
            }
        }
    }

    /**
     * Finds the clicked polyline's index, which equals its route index because setUpDirectionsView
     * adds lines in route order, and redraws with that route highlighted.
     */
    private fun setPolylineListener(): GoogleMap.OnPolylineClickListener {
        return GoogleMap.OnPolylineClickListener { polyline ->
            for (i in 0 until directionsPolyline.size) {
                if (polyline == directionsPolyline[i]) {
                    setUpDirectionsView(i)
                    // Exit early since the polyline has been found
                    return@OnPolylineClickListener
                }
            }

            // If not found
            Toast.makeText(root!!.context, "Polyline not found", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Removes each route line from the map and empties the list, so polyline indices start again
     * from zero.
     */
    fun clearPolyLines() {
        for (polyline in directionsPolyline) {
            polyline.remove()
        }
        directionsPolyline.clear()
    }

    /**
     * Resets pin-all state and removes the popup tagged REMOVEALLPINZ. Markers already on the map
     * stay there.
     */
    private fun clearPinAllOptions() {
        pinAllLocations = ArrayList()
        isPinAll = false
        val mapContainer: CoordinatorLayout = root!!.findViewById(R.id.map_container)
        val toRemove = mapContainer.findViewWithTag<RelativeLayout>("REMOVEALLPINZ")
        mapContainer.removeView(toRemove)
    }

    /**
     * Needs a non-null location and a ready map. With no descriptor, the icon is generated from
     * the category name at 48 dp. The returned marker is not added to any tracking map; callers do
     * that.
     */
    fun drawCampusLocation(location: CampusLocation?, desc: BitmapDescriptor?): Marker {
        val options = MarkerOptions()
                .title(location!!.title)
                .snippet("Hi mom!")
                .flat(false)
                .position(location.getLatLng())

        if (desc == null) {
            val mapIconUtil = MapIconRenderer.getInstance()
            options.icon(BitmapDescriptorFactory.fromBitmap(mapIconUtil.generateIconFromCategory(requireContext(), location.categoryName!!, dpToPx(48))))
        } else {
            options.icon(desc)
        }

        return map!!.addMarker(options)
    }

    /**
     * Uses reflection to set a private ViewConfiguration flag to false, so the toolbar shows its
     * overflow menu even on devices with a hardware menu key. Any failure, such as the field not
     * existing, is logged and ignored.
     */
    private fun forceOverflowMenuForDevicesWithPhysicalMenuButton() {

        try {
            val config = ViewConfiguration.get(supportActivity as Context)
            val menuKeyField = ViewConfiguration::class.java.getDeclaredField("sHasPermanentMenuKey")
            if (menuKeyField != null) {
                menuKeyField.isAccessible = true
                menuKeyField.setBoolean(config, false)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(ex)
        }
    }

    /**
     * Builds a Volley image request at natural size (0 width and height mean no resizing) that
     * delivers into the given ImageView; errors go to ImageErrorListener.
     */
    private fun getHeaderBackground(image: ImageView, cl: CampusLocation): ImageRequest {
        if (cl.photoUrl != null) {
            Log.e("image URL", cl.photoUrl!!)
        }
        return ImageRequest(cl.photoUrl, ImageResponseListener(image), 0, 0, null, ImageErrorListener)
    }

    /**
     * Shows or hides every item in the options menu together; nothing happens before the menu
     * exists.
     */
    private fun setMenuItemVisibility(visible: Boolean) {
        if (menu != null) {
            for (i in 0 until menu!!.size()) {
                menu!!.getItem(i).isVisible = visible
            }
        }
    }

    /**
     * Each read makes a new SheetLayoutListener bound to this fragment.
     */
    val sheetLayoutListener: SlidingSheetView.LayoutListener?
        get() = SheetLayoutListener(this)

    /**
     * Posted so it runs after the sheet's pending layout. HIDDEN puts the button at its original
     * Y. MIN lifts it to the target Y. Any other state leaves it invisible and unclickable at the
     * target Y. It also clears searchClicked.
     */
    internal fun checkSettingsY() {
        sheetLayout?.post(Runnable {
            if (settingsFloatingAction == null || sheetState == null) {
                return@Runnable
            }
            settingsFloatingAction?.show()
            settingsFloatingAction?.clearAnimation()
            settingsFloatingAction?.animation = null
            if (sheetState == SheetState.HIDDEN) {
                settingsFloatingAction?.alpha = 1.0f
                settingsFloatingAction?.y = settingsOriginalY
                settingsFloatingAction?.isClickable = true
            } else if (sheetState == SheetState.MIN) {
                settingsFloatingAction?.alpha = 1.0f
                settingsFloatingAction?.y = settingsTargetY
                settingsFloatingAction?.isClickable = true
            } else {
                settingsFloatingAction?.alpha = 0.0f
                settingsFloatingAction?.isClickable = false
                settingsFloatingAction?.y = settingsTargetY
            }
            searchClicked = false
        })
    }

    /**
     * Keys are title + category + lat + lng, the same format showAccessibleFeature uses. Example:
     * title Hall, category Automatic Doors, 1.5 and 2.5 give HallAutomatic Doors1.52.5. The
     * category's list must be non-null.
     */
    fun hideAccessibleFeature(category: String) {
        val locs = campusMapDataProvider.getCampusLocationsForCategory(category, realm)
        for (i in locs!!.indices) {
            val key = (locs[i]!!.title
                    + category + locs[i]!!.getLat().toString() + locs[i]!!.getLng())
            if (currentAccessibilityFeatures!!.containsKey(key)) {
                currentAccessibilityFeatures!![key]!!.remove()
                currentAccessibilityFeatures!!.remove(key)
            }
        }
        if (currentAccessibilityFeatures!!.isEmpty()) {
            setAccessibilityFocusBoolFalse()
        }
    }

    /**
     * Displayed means a marker with this title is tracked, so two locations with the same title
     * count as one.
     */
    fun isLocationDisplayed(campusLocation: CampusLocation): Boolean {
        return currentMapMarkers!!.containsKey(campusLocation.title)
    }

    fun isLocationDisplayed(campusLocationTitle: String): Boolean {
        return currentMapMarkers!!.containsKey(campusLocationTitle)
    }

    /**
     * Resolves the id to a location and checks by its title; an unknown id gives false.
     */
    fun isLocationWithIdDisplayed(campusLocationId: String?): Boolean {
        val cl = campusMapDataProvider!!.getCampusLocationForId(campusLocationId, realm)
        return cl != null && currentMapMarkers!!.containsKey(cl.title)
    }

    /**
     * Clears the marker maps and rebuilds pins from the persisted titles; titles with no Realm
     * record are skipped. currents is not cleared, but adding skips duplicate titles, and each add
     * saves the list again.
     */
    private fun loadCurrents() {
        if (activity == null) {
            return
        }

        val prefs = requireActivity().getSharedPreferences("default shared preferences", Context.MODE_PRIVATE)
        val currentTitles = SharedPreferencesArray.getStringArray(prefs, CURRENT_LOCATIONS_KEY)
        currentMapMarkers!!.clear()
        currentLocations!!.clear()

        for (title in currentTitles) {
            // The first location with this title is queried twice; the second result is the one
            // copied out of Realm and pinned.
            if (realm.where(CampusLocation::class.java).equalTo("title", title).findFirst() != null) {
                addCampusLocation(realm.copyFromRealm(realm.where(CampusLocation::class.java).equalTo("title", title).findFirst()), false, false)
            }
        }
    }

    /**
     * Starts the category and location loads independently. On error, each falls back to cached
     * data and reports failure only when the cache is empty.
     */
    private fun loadCampusData() {
        campusMapDataProvider.loadCategories(object : CampusMapDataProvider.MapCategoryCallback {
            override fun onSuccess(list: List<CampusLocationCategory>) {
                loadingCategoriesDone(true)
            }

            override fun onError() {
                if (campusMapDataProvider!!.cachedCategories.isEmpty()) {
                    loadingDone(false, true)
                } else {
                    loadingCategoriesDone(true)
                }
            }
        }, realm)
        campusMapDataProvider.loadCampusMapData(realm, object : CampusMapDataProvider.MapDataProviderCallback {
            override fun onSuccess(locations: List<CampusLocation>) {
                // Success is taken to deliver RealmResults; any other list type would fail this
                // cast.
                managedLocations = locations as RealmResults<CampusLocation>
                loadingLocationsDone(true)
            }

            override fun onError() {
                val results = realm.where(CampusLocation::class.java).findAll()
                if (results.isEmpty()) {
                    loadingDone(false, true)
                } else {
                    managedLocations = results
                    loadingLocationsDone(true)
                }
            }
        }, null)
    }

    /**
     * With both loads ready, it hides loading, shows the menu, runs a deferred building-code pin
     * and notifies search. On error it hides the menu and shows a retry action that reloads both.
     */
    private fun loadingDone(dataReady: Boolean, error: Boolean) {
        this.dataReady = dataReady
        if (dataReady) {
            if (loading != null) {
                loading!!.hide(true)
            }
            setMenuItemVisibility(true)
            if (haveBldgCodeForPinning) {
                captureBldgCodeTransitionData()
            }
            if (mapSearchHandler != null) {
                mapSearchHandler!!.loadingDone()
            }
        }
        if (error) {
            setMenuItemVisibility(false)
            if (loading != null) loading!!.error("Campus map data did not load correctly.", null, object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (loading != null) {
                        loading!!.show(true)
                    }
                    loadCampusData()
                }
            })
        }
    }

    /**
     * Example: locations finish first, so locationsReady is true, and categories succeeding then
     * pass true. If categories finish first, locationsReady is still false and dataReady stays
     * false until the location loader reports.
     */
    private fun loadingCategoriesDone(dataReady: Boolean) {
        this.categoriesReady = dataReady
        loadingDone(locationsReady && dataReady, false)
    }

    private fun loadingLocationsDone(dataReady: Boolean) {
        this.locationsReady = dataReady
        loadingDone(dataReady && categoriesReady, false)
    }

    /**
     * Hides the detail sheet, draws the batch and animates the camera to fit it with 100 px
     * padding. An empty list makes build throw IllegalStateException, which is handled by moving
     * to startCamera.
     */
    fun pinAll(integrityChecked: List<CampusLocation>?) {
        try {
            sheetLayout!!.visibility = View.GONE
            isPinAll = true
            pinAllLocations.clear()
            val builder = pinAllToMap(integrityChecked)
            try {
                map!!.animateCamera(CameraUpdateFactory.newLatLngBounds(builder!!.build(), 100))
            } catch (e: IllegalStateException) {
                // fall back to the start camera when the bounds can't be applied
                map!!.moveCamera(CameraUpdateFactory.newCameraPosition(startCamera))
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
                Toast.makeText(supportActivity as Context, "Error trying to move camera", Toast.LENGTH_SHORT).show()
            }
            showRemovePinAllLocationsOption()
        } catch (e: ClassCastException) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
            Log.d("Maps", "Transition data of type other than CampusLocation or ArrayList<CampusLocation>")
        }
    }

    /**
     * The bounds include every given location, even ones already shown. Only newly drawn ones join
     * pinAllLocations, so the remove option leaves earlier pins. Each location is added to
     * recents, and the title list is saved once at the end.
     */
    private fun pinAllToMap(validLocations: List<CampusLocation>?): LatLngBounds.Builder? {
        if (validLocations == null) {
            return null
        }

        val builder = LatLngBounds.builder()
        for (campusLocation in validLocations) {
            // Add the title to the list of current locations for storage
            if (!currents.contains(campusLocation.title!!)) {
                currents.add(campusLocation.title!!)
            }

            // Draw marker on map
            if (!isLocationDisplayed(campusLocation)) {
                pinAllLocations.add(campusLocation)
                val newMarker = drawCampusLocation(campusLocation, null)
                currentMapMarkers!![newMarker.title!!] = newMarker
                currentLocations!![newMarker] = campusLocation.id!!
            }
            campusMapDataProvider!!.addToRecent(campusLocation, realm)

            // Include location in bound building
            builder.include(LatLng(campusLocation.getLat()!!, campusLocation.getLng()!!))
        }
        saveCurrentLocations()
        return builder
    }

    /**
     * Does for one location what pinAllToMap does for a list, except that a null id leaves the
     * marker out of currentLocations.
     */
    fun pinLocationToMap(campusLocation: CampusLocation?): LatLngBounds.Builder? {
        if (campusLocation == null) {
            return null
        }

        val builder = LatLngBounds.builder()

        // Add the title to the list of current locations for storage
        if (!currents.contains(campusLocation.title!!)) {
            currents.add(campusLocation.title!!)
        }

        // Draw marker on map
        if (!isLocationDisplayed(campusLocation)) {
            pinAllLocations.add(campusLocation)
            val newMarker = drawCampusLocation(campusLocation, null)
            currentMapMarkers!![newMarker.title!!] = newMarker
            if (campusLocation.id != null) {
                currentLocations!![newMarker] = campusLocation.id!!
            }
        }
        campusMapDataProvider!!.addToRecent(campusLocation, realm)

        // Include location in bound building
        builder.include(LatLng(campusLocation.getLat()!!, campusLocation.getLng()!!))
        saveCurrentLocations()
        return builder
    }

    /**
     * The camera is saved only when the map is ready; otherwise the previous value is kept.
     */
    private fun saveCameraPosition() {
        if (map != null) {
            savedCamera = map!!.cameraPosition
        }
    }

    /**
     * onMapReady is delivered later through the callback registered here, on the main thread.
     */
    private fun prepareGoogleMap() {
        if (mapView != null) {
            mapView!!.getMapAsync(this)
        }
    }

    /**
     * captureTransitionData runs last, so its pin-all or zoom camera moves come after
     * restoreCamera and take effect over it.
     */
    private fun populateMap() {
        loadCurrents()
        showAccessibleFeature(context)
        restoreCamera()
        captureTransitionData()
    }

    /**
     * The map-type preference defaults to normal, and the chosen value is written back, so the
     * default is stored on the first run. My-location is enabled only when the permission check's
     * first value is true and location services are on.
     */
    private fun prepareMap() {
        val popularSharedPrefs = supportActivity?.getSharedPreferences("default shared preferences", Context.MODE_PRIVATE)
        val preferNormalMap = popularSharedPrefs?.getBoolean(PREFER_NORMAL_MAP, true)
        if (preferNormalMap!!) {
            map!!.mapType = GoogleMap.MAP_TYPE_NORMAL
            popularSharedPrefs?.edit()?.putBoolean(PREFER_NORMAL_MAP, true)?.apply()
        } else {
            map!!.mapType = GoogleMap.MAP_TYPE_HYBRID
            popularSharedPrefs?.edit()?.putBoolean(PREFER_NORMAL_MAP, false)?.apply()
        }
        val result = checkPermission(Manifest.permission.ACCESS_FINE_LOCATION,
                true,
                PERMISSIONS_REQUEST_LOCATION)
        if (result.first) {
            if (GPSLocation.getInstance()?.isLocationEnabled(requireContext()) as Boolean) {
                map!!.isMyLocationEnabled = true
            }
        }
    }

    /**
     * During pin-all the camera is left to pinAll's bounds; otherwise the saved position, or
     * startCamera, is applied without animation.
     */
    private fun restoreCamera() {
        if (!isPinAll) {
            map!!.moveCamera(CameraUpdateFactory.newCameraPosition(if (savedCamera == null) startCamera else savedCamera!!))
        }
    }

    /**
     * Finds the marker by title and removes it from both maps, the title list, the map and the
     * pin-all set, then saves. The title must currently be displayed.
     */
    fun removeCampusLocation(toRemove: CampusLocation) {
        currentMarker = currentMapMarkers!![toRemove.title]
        currentMapMarkers!!.remove(currentMarker!!.title)
        currentLocations!!.remove(currentMarker!!)
        currents.remove(currentMarker!!.title!!)
        currentMarker!!.remove()
        pinAllLocations.remove(toRemove)
        saveCurrentLocations()
    }

    /**
     * Removes each pin-all location by title in the same way, saves the remaining titles, then
     * starts a fresh pin-all list.
     */
    private fun removePinAllLocations() {
        if (!pinAllLocations.isEmpty()) {
            for (campusLocation in pinAllLocations) {
                currentMarker = currentMapMarkers!![campusLocation.title]
                currentMapMarkers!!.remove(currentMarker!!.title)
                currentLocations!!.remove(currentMarker!!)
                currents.remove(currentMarker!!.title!!)
                currentMarker!!.remove()
            }
        }
        saveCurrentLocations()
        pinAllLocations = ArrayList()
    }

    /**
     * Copies currents into an array in order and stores it under CURRENT_LOCATIONS_KEY. An
     * attached activity is required.
     */
    private fun saveCurrentLocations() {
        val ed = requireActivity().getSharedPreferences("default shared preferences", Context.MODE_PRIVATE)
        val titles = arrayOfNulls<String>(currents.size)
        for (i in titles.indices) {
            titles[i] = currents[i]
        }
        SharedPreferencesArray.putStringArray(ed, CURRENT_LOCATIONS_KEY, *titles)
    }

    /**
     * The companion maps are created once and reused by later instances, so pins survive when the
     * fragment is recreated.
     */
    private fun setupExtras() {
        setHasOptionsMenu(true)
        if (currentMapMarkers == null) {
            currentMapMarkers = HashMap()
        }
        if (currentLocations == null) {
            currentLocations = HashMap()
        }
        if (currentAccessibilityFeatures == null) {
            currentAccessibilityFeatures = HashMap()
        }
    }

    /**
     * Registers this fragment for map taps, marker taps and info windows, and enables indoor maps.
     */
    private fun setupMap() {
        map!!.setOnMapClickListener(this@MapFragment)
        map!!.setInfoWindowAdapter(this@MapFragment)
        map!!.setOnInfoWindowClickListener(this@MapFragment)
        map!!.setOnMarkerClickListener(this@MapFragment)
        map!!.isIndoorEnabled = true
        if (sharedPreferences == null) {
            sharedPreferences = requireActivity().getSharedPreferences("default shared preferences", Context.MODE_PRIVATE)
        }
    }

    /**
     * Reads the five accessibility toggles off the main thread, keyed by the text of each string
     * resource, then draws each category back on the main thread if the fragment is still added.
     * If getString throws IllegalStateException, the task returns null.
     */
    fun showAccessibleFeature(context: Context?) {
        object : AsyncTask<Int?, Void?, ArrayList<Pair<Int?, Boolean>>>() {
            override fun doInBackground(vararg ids: Int?): ArrayList<Pair<Int?, Boolean>>? {
                val result = ArrayList<Pair<Int?, Boolean>>(ids.size)
                val sharedPreferences =
                        context!!.getSharedPreferences("default shared preferences", Context.MODE_PRIVATE)
                try {
                    for (id in ids) {
                        result.add(Pair(id, sharedPreferences.getBoolean(getString(id!!), false)))
                    }
                } catch (e: IllegalStateException) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                    Log.e("Map", "IllegalStateException caught: $e")
                    return null
                }
                return result
            }

            override fun onPostExecute(result: ArrayList<Pair<Int?, Boolean>>?) {
                if (isAdded) {
                    for (pair in result!!) {
                        val id = pair.first
                        val isOn = pair.second
                        showAccessibleFeature(getString(id!!), isOn)
                    }
                }
            }
        }.execute(R.string.accessible_doors,
                R.string.accessible_parking,
                R.string.van_accessible_parking,
                R.string.automatic_doors,
                R.string.emergency_phone)
    }

    /**
     * Draws markers only when selected; passing false never removes markers, which
     * hideAccessibleFeature does. The first category turned on animates to the campus centre at
     * zoom 14.5.
     */
    fun showAccessibleFeature(category: String, selected: Boolean) {
        val locations = campusMapDataProvider.getCampusLocationsForCategory(category, realm)

        if (selected) {
            for (i in locations!!.indices) {
                currentAccessibilityFeatures!![(locations[i]!!.title
                        + category + locations[i]!!.getLat().toString() + locations[i]!!.getLng())] = drawCampusLocation(locations[i], accessibilityBitmapDescriptor(category))
            }
            if (!accessibilityHasBeenFocused) {
                map!!.animateCamera(CameraUpdateFactory.newLatLngZoom(NewCyRideFragment.ISU_LAT_LNG, (14.5).toFloat()))
                accessibilityHasBeenFocused = true
            }
        }
        if (currentAccessibilityFeatures!!.isEmpty()) {
            setAccessibilityFocusBoolFalse()
        }
    }

    fun setAccessibilityFocusBoolFalse() {
        accessibilityHasBeenFocused = false
    }

    /**
     * Returns true and posts a toast 500 ms later when the module for this type is hidden or
     * disabled in navigation. All other types return false.
     */
    fun showNotAllowedToast(cat: Int): Boolean {
        if (cat == CampusLocation.LocationType.TESTING_CENTER) {
            if (Navigation.getInstance().isHiddenOrDisabled("Testing Centers")) {
                requireView().postDelayed(object : Runnable {
                    override fun run() {
                        Toast.makeText(requireContext(), "You don't have permission to view this location!", Toast.LENGTH_LONG).show()
                    }
                }, 500)

                return true
            }
        } else if (cat == CampusLocation.LocationType.DINING_CENTER) {
            if (Navigation.getInstance().isHiddenOrDisabled("Dining")) {
                requireView().postDelayed(object : Runnable {
                    override fun run() {
                        Toast.makeText(requireContext(), "You don't have permission to view this location!", Toast.LENGTH_LONG).show()
                    }
                }, 500)
                return true
            }
        }
        return false
    }

    /**
     * Blocks restricted locations first, then builds the detail fragment for parentType: 2 for
     * dining, 1 for a testing centre, anything else a generic detail. Each goes into the sliding
     * sheet with the header image area's height, and the title becomes the category name.
     */
    private fun showLocationInfo(location: CampusLocation) {
        if (location.isChildObject) {
            when (location.parentType) {
                1 -> {
                    if (showNotAllowedToast(location.parentType)) {
                        return
                    }
                }
                2 -> {
                    if (showNotAllowedToast(location.parentType)) {
                        return
                    }
                }
            }
        } else {
            when (location.categoryName) {
                "Dining Centers" -> {
                    if (showNotAllowedToast(location.parentType)) {
                        return
                    }
                }
                "Testing Centers" -> {
                    if (showNotAllowedToast(location.parentType)) {
                        return
                    }
                }
            }
        }
        bottomSheetView?.hideSheet()
        lastFocusedLocation = location
        locationImageContainer?.invalidate()
        bottomSheetView?.campusLocation = location

        // Dining detail uses the parent dining centre id; its header images load regardless of
        // hasMedia and fill the pager on success, while errors leave the header as it is.
        if (location.parentType == 2) {
            val diningCenterFragment = DiningCenterFragment()
            val diningCenterFragmentArgs = DiningCenterFragmentArgs.Builder(
                    location.parentId!!
            ).build()
            diningCenterFragment.arguments = diningCenterFragmentArgs.toBundle()
            diningCenterFragment.hideContentHeaderImage()
            diningCenterFragment.mapFragment = this
            diningCenterFragment.setParentModule(MAP_FRAGMENT)
            sheetLayout!!.setBottomSheet(requireActivity().supportFragmentManager,
                    diningCenterFragment,
                    resources.getDimension(R.dimen.list_item_height_large).toInt(),
                    locationImageContainer!!.height, true,
                    location.title!!, location.categoryName!!)
            barTitle = location.categoryName!!
            title = location.categoryName!!
            /* Load all images for dining centers regardless of the hasMedia flag */
            val diningCenter = diningDataProvider.getDiningCenterForId(location.parentId, true, Realm.getDefaultInstance())
            diningDataProvider.loadLargeImagesIntoCenter(context, diningCenter!!,
                    object : DataProvider.Callback {
                        override fun onSuccess() {
                            locationImageContainer!!.createImagePager(diningCenter.getLargeImageURLs())
                        }

                        override fun onError() {}
                    })
            locationHasImage = location.hasMedia
        } else if (location.parentType == 1) {
            val tcFrag = TestingCenterDetailFragment()
            val detailArgs: TestingCenterDetailFragmentArgs = TestingCenterDetailFragmentArgs.Builder(location.parentId!!)
                    .build()
            tcFrag.arguments = detailArgs.toBundle()
            tcFrag.hideContentHeaderImage()
            tcFrag.mapFragment = this
            tcFrag.setParentModule(MAP_FRAGMENT)
            sheetLayout!!.setBottomSheet(requireActivity().supportFragmentManager,
                    tcFrag,
                    resources.getDimension(R.dimen.list_item_height_large).toInt(),
                    locationImageContainer!!.height, true, location.title!!, location.categoryName!!)
            barTitle = location.categoryName
            title = location.categoryName!!

            /* Load all images for testing centers regardless of the hasMedia flag */
            val tc = testingCenterDataProvider.getTestingCenterForId(location.parentId, false, Realm.getDefaultInstance())
            // A testing centre webcam takes precedence over photos and videos. A single photoUrl
            // is wrapped in a list when photoUrls is null.
            if (tc?.webcamUrl != null) {
                locationImageContainer!!.createWebcamView(tc.webcamUrl)
                locationHasImage = true
            } else if (location.photoUrl != null || location.photoUrls != null || location.videoUrls != null) {
                locationImageContainer!!.createMediaPager(location.videoUrls,
                        if (location.photoUrls == null) RealmList(location.photoUrl) else location.photoUrls)
            }
        } else {
            // Generic locations are passed to the detail fragment as a parcelable, along with
            // whether location services are on.
            val mapDetailFragment = MapLocationDetailFragment()
            val b = Bundle().apply {
                putParcelable("loc", location)
            }

            mapDetailFragment.apply {
                mapDetailFragment.arguments = b
                mapFragment = this@MapFragment
                setLocationEnabled(GPSLocation.getInstance()?.isLocationEnabled(this@MapFragment.requireContext()) as Boolean)
                setParentModule(MAP_FRAGMENT)
            }

            sheetLayout!!.setBottomSheet(
                    requireActivity().supportFragmentManager, mapDetailFragment,
                    resources.getDimension(R.dimen.list_item_height_large).toInt(),
                    locationImageContainer!!.height, true, location.title!!, location.categoryName!!)
            barTitle = location.categoryName!!
            title = location.categoryName!!

            // Media URLs are combined with a base URL read from remote config under map and
            // img_base.url; with no media the header is hidden.
            if (location.hasMedia) {
                remoteConfigManager?.getConfig(listOf("map", "img_base.url"), object : RemoteConfigManager.RemoteConfigCallback {
                    override fun onSuccess(remoteConfigData: Any?, isDownloaded: Boolean) {
                        val string = remoteConfigData as ISURemoteConfigTypeString
                        locationImageContainer!!.createMediaPager(
                                string.rawString,
                                location.videoUrls,
                                if (location.photoUrls == null) RealmList(location.photoUrl!!) else location.photoUrls
                        )
                    }

                    override fun onError() {}
                })
            } else {
                locationImageContainer!!.setVisible(false)
            }
            locationHasImage = location.hasMedia
        }
        sheetLayout!!.showSheet()
        sheetLayout!!.bringToFront()
        // Lifts the settings button by the sheet's minimum height so it stays above the sheet.
        settingsFloatingAction!!.y = settingsFloatingAction!!.y - sheetLayout!!.sheetMinHeight
        root!!.invalidate()
        locationImageContainer!!.setOnClickListener(View.OnClickListener {
            sheetLayout!!.animateSheetMin()
        })
    }

    /**
     * Adds a popup with one row that removes pin-all markers; the row is tagged removeAllPins and
     * the popup REMOVEALLPINZ. If the row already exists, only its click handler is replaced, and
     * that handler finds the popup by tag.
     */
    private fun showRemovePinAllLocationsOption() {
        val mapContainer: CoordinatorLayout = root!!.findViewById(R.id.map_container)
        var pinsSheet = mapContainer.findViewWithTag<View>("removeAllPins")
        if (pinsSheet == null) {
            lateinit var popup: RelativeLayout
            val inflater = LayoutInflater.from(activity)
            val v: View
            v = inflater.inflate(R.layout.popup_bottom_empty, null, false)
            popup = v as RelativeLayout
            val listContainer = popup.findViewById<LinearLayout>(R.id.popup_container)

            pinsSheet = ListItemView(requireContext()).apply {
                tag = "removeAllPins"
                setPrimaryText("Remove pins")
                setSecondaryText("Removes pins placed using 'Pin All' option")
                (addLeftObject(ListItemView.LeftEnums.IMAGE) as ImageView).setImageDrawable(resources.getDrawable(R.drawable.my_pin_remove_24dp))
                (addRightObject(ListItemView.RightEnums.IMAGE) as ImageView).setImageDrawable(resources.getDrawable(R.drawable.ic_menu_back))
                setOnClickListener {
                    removePinAllLocations()
                    mapContainer.removeView(popup)
                }
            }

            listContainer.addView(pinsSheet)
            popup.tag = "REMOVEALLPINZ"
            mapContainer.addView(popup)
        } else {
            pinsSheet.setOnClickListener {
                removePinAllLocations()
                val removeAllPins = mapContainer.findViewWithTag<View>("REMOVEALLPINZ")
                if (removeAllPins != null) {
                    mapContainer.removeView(removeAllPins)
                }
            }
        }
    }

    /**
     * Adds the location to recents, pins it with zoom and sheet, and clears the navigation
     * arguments so it is not pinned again. The location must be non-null.
     */
    fun showNewPin(campusLocation: CampusLocation?) {
        campusMapDataProvider.addToRecent(campusLocation!!, realm)
        addCampusLocation(campusLocation, true, true)
        clearTransitionData()
    }

    fun showInCyride(campusLocation: CampusLocation?) {
        navigate(MapFragmentDirections.actionMapFragmentToNewCyRideFragment()
                .setCampusLocation(campusLocation))
    }

    /**
     * Does nothing when no testing centre matches the location's parent id.
     */
    fun showInTestingCenters(campusLocation: CampusLocation) {
        val testingCenterLocation = testingCenterDataProvider.getTestingCenterForId(campusLocation.parentId, false, realm) ?: return
        navigate(MapFragmentDirections.actionMapFragmentToTestingCenterDetailFragment(testingCenterLocation.id!!))
    }

    fun setIsPinAll(b: Boolean) {
        this.isPinAll = b
    }

    /**
     * Flips between normal and hybrid based on the stored preference, which defaults to normal,
     * and saves the new choice.
     */
    private fun toggleMapType() {
        if (sharedPreferences == null) {
            sharedPreferences = requireActivity().getSharedPreferences("default shared preferences", Context.MODE_PRIVATE)
        }
        if (sharedPreferences!!.getBoolean(PREFER_NORMAL_MAP, true)) {
            map!!.mapType = GoogleMap.MAP_TYPE_HYBRID
            sharedPreferences!!.edit().putBoolean(PREFER_NORMAL_MAP, false).apply()
        } else {
            map!!.mapType = GoogleMap.MAP_TYPE_NORMAL
            sharedPreferences!!.edit().putBoolean(PREFER_NORMAL_MAP, true).apply()
        }
    }

    /**
     * Calls with one argument resolve to this overload rather than the default-argument one, which
     * it calls with showSheet true.
     */
    fun zoomToLocation(toZoomTo: CampusLocation) {
        zoomToLocation(toZoomTo, true)
    }

    /**
     * Animates the camera to the location over 500 ms without changing zoom. A location titled
     * User Location, or showSheet false, only moves the camera. The title must be non-null.
     */
    fun zoomToLocation(toZoomTo: CampusLocation, showSheet: Boolean = true) {
        map!!.animateCamera(CameraUpdateFactory.newLatLng(LatLng(toZoomTo.getLat()!!, toZoomTo.getLng()!!)), 500, null)
        if (!toZoomTo.title?.contentEquals("User Location")!! && showSheet) {
            showLocationInfo(toZoomTo)
        }
    }

    /**
     * After a grant, my-location is enabled only if location services are on. A SecurityException
     * records the error and runs the permission check again.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // If request is cancelled, the result arrays are empty.
        if (requestCode == PERMISSIONS_REQUEST_LOCATION) {
            if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission was granted!
                try {
                    if (GPSLocation.getInstance()?.isLocationEnabled(requireContext()) as Boolean) {
                        map!!.isMyLocationEnabled = true
                    }
                } catch (ex: SecurityException) {
                    FirebaseCrashlytics.getInstance().recordException(ex)
                    checkPermission(Manifest.permission.ACCESS_FINE_LOCATION,
                            true,
                            PERMISSIONS_REQUEST_LOCATION)
                }
            }
        }
    }

    /**
     * HIDDEN means no detail sheet, MIN a minimised sheet; checkSettingsY treats MAX and any other
     * state alike.
     */
    enum class SheetState {
        HIDDEN,
        MIN,
        MAX
    }

    interface SlidingSheetViewListener {
        fun scrollUp(offset: Float)
        fun scrollDown(offset: Float)
    }

    /**
     * Shared by every instance, so the marker maps and accessibility markers here persist across
     * fragment instances.
     */
    companion object {
        const val CURRENT_LOCATIONS_KEY = "current locations"
        const val USER_CLICK_COUNT_KEY_MAP = "user click map"
        const val PREFER_NORMAL_MAP = "map type"

        const val MAP_RECENT_LOCATIONS = "recent locations viewed"
        const val EVENT_CATEGORY_MAP = "Maps"

        // constants for analytics
        private const val EVENT_ACTION_MAP_OPEN_LOCATION = "Open Locations"
        private const val EVENT_ACTION_MAP_DROP_MARKER = "Drop Marker"
        private const val EVENT_ACTION_MAP_LOCATION_SEARCH = "Search for Location"
        private const val PERMISSIONS_REQUEST_LOCATION = 14

        /**
         * Accessibility markers keyed by title + category + lat + lng, so one location can appear
         * once per category.
         */
        private var currentAccessibilityFeatures: HashMap<String?, Marker>? = null
        private const val ITEM_COLUMN = "item"
        /**
         * Cache of tinted marker descriptors keyed by string.
         */
        private val tintedIcons = HashMap<String, BitmapDescriptor>()

        fun bitmapDescriptorFromVector(context: Context, vectorResId: Int): BitmapDescriptor? {
            return bitmapDescriptorFromVector(context, vectorResId, null, null)
        }

        /**
         * Demonstrates converting a [Drawable] to a [BitmapDescriptor].
         */
        fun bitmapDescriptorFromVector(context: Context, vectorResId: Int, desiredHeight: Int?, desiredWidth: Int?): BitmapDescriptor? {
            // Renders at the requested size only when both height and width are given, otherwise
            // at the intrinsic size, into an ARGB_8888 bitmap. Example: a 24 by 24 vector with no
            // sizes gives a 24 by 24 bitmap. A resource that resolves to no drawable gives null.
            val vectorDrawable = ContextCompat.getDrawable(context, vectorResId)
            var bitmapDescriptor: BitmapDescriptor? = null
            if (vectorDrawable != null) {

                if (desiredHeight != null && desiredWidth != null) {
                    vectorDrawable.setBounds(0, 0, desiredWidth, desiredHeight)
                } else {
                    vectorDrawable.setBounds(0, 0, vectorDrawable.intrinsicWidth, vectorDrawable.intrinsicHeight)
                }
                val bitmap = Bitmap.createBitmap(
                        if (desiredHeight != null && desiredWidth != null) desiredWidth
                        else vectorDrawable.intrinsicWidth,
                        if (desiredHeight != null && desiredWidth != null) desiredHeight
                        else vectorDrawable.intrinsicHeight,
                        Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                vectorDrawable.draw(canvas)
                bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap)
            }
            return bitmapDescriptor
        }

        /**
         * Route lines are drawn dotted: a dot, then a 25-pixel gap, repeating.
         */
        val PATTERN_GAP_LENGTH_PX = 25
        val DOT: PatternItem = Dot()
        val GAP: PatternItem = Gap(PATTERN_GAP_LENGTH_PX.toFloat())
        val PATTERN_POLYGON_ALPHA: List<PatternItem> = Arrays.asList(DOT, GAP)
        /**
         * Title-to-marker map for pinned locations; it is keyed by title, so isLocationDisplayed
         * checks titles.
         */
        private var currentMapMarkers: HashMap<String, Marker>? = null
        /**
         * Marker-to-location-id map; marker taps and info-window callbacks use it to find the
         * location a marker stands for.
         */
        private var currentLocations: HashMap<Marker, String?>? = null
    }
}
