/*
 * Shows a row of actions for one campus location (directions, show in CyRide, show on map and pin)
 * inside a detail fragment. Pins are stored as a string array of location titles under "current
 * locations" in the activity's "default shared preferences" store. The pin, show-on-map and
 * directions actions all read and rewrite that array. When the parent fragment is one of three
 * detail types holding a map fragment, isMapsOpen caches that map fragment and the actions drive
 * it directly; otherwise they navigate to the map or CyRide screen. setUpPinStatus must run once
 * the parent and location are known, so that the pin label and isPinned match the stored array.
 */
package edu.iastate.MyState.modules.map.view

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.TypedArray
import android.graphics.Canvas
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.provider.Settings
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.findNavController

import com.google.android.gms.maps.model.LatLng
import com.google.firebase.crashlytics.FirebaseCrashlytics

import edu.iastate.MyState.R
import edu.iastate.MyState.application.activities.popup.MyStatePopup
import edu.iastate.MyState.application.activities.popup.Popup
import edu.iastate.MyState.application.activities.popup.PopupActivity
import edu.iastate.MyState.application.fragments.MyStateFragment
import edu.iastate.MyState.application.model.GPSLocation
import edu.iastate.MyState.modules.dashboard.DashboardFragmentDirections
import edu.iastate.MyState.modules.dining.fragments.DiningCenterFragment
import edu.iastate.MyState.modules.dining.fragments.DiningCenterFragmentDirections
import edu.iastate.MyState.modules.library.fragments.LibraryInfoFragmentDirections
import edu.iastate.MyState.modules.map.fragments.MapFragment
import edu.iastate.MyState.modules.map.fragments.MapLocationDetailFragment
import edu.iastate.MyState.modules.map.model.CampusLocation
import edu.iastate.MyState.modules.map.model.CampusMapDataProvider
import edu.iastate.MyState.modules.map.model.DirectionsDataProvider
import edu.iastate.MyState.modules.testing_center.TestingCenterDetailFragment
import edu.iastate.MyState.modules.testing_center.TestingCenterDetailFragmentDirections
import edu.iastate.MyState.tools.SharedPreferencesArray

import java.util.Arrays

/**
 * The click listeners are attached once, during inflation. They read campusLocation,
 * parentFragment and mapFragment only when clicked, so values supplied later through build() take
 * effect.
 */
class LocationActionsView : LinearLayout {
    /**
     * Null until set by build() or by the constructor taking a CampusLocation. Most actions
     * dereference it with !!, so a click before it is set throws.
     */
    private var campusLocation: CampusLocation? = null
    /**
     * Used for system services, the permission check, the inflater and starting settings
     * activities; build() can replace it.
     */
    private var thisContext: Context? = null
    private var parentFragment: MyStateFragment? = null
    private var rootview: View? = null
    /**
     * Reflects whether campusLocation's title was in the stored array at the last setUpPinStatus
     * call. It is not re-read at click time, so the directions popups trust this cached value when
     * deciding whether to append the title.
     */
    private var isPinned = false
    /**
     * Written only by isMapsOpen. Null means the actions navigate instead of acting on a map
     * already on screen.
     */
    private var mapFragment: MapFragment? = null
    private var pinText: TextView? = null
    private var pinImage: ImageView? = null

    constructor(context: Context?): super(context) {
        sharedConstructor()
    }

    /**
     * Rebinds the view to a new location and parent, then recomputes the cached map fragment and
     * the pin label. Without these calls the row would keep the pin state computed for its
     * previous binding.
     */
    fun build(context: Context?, parent: MyStateFragment?, location: CampusLocation?) {
        campusLocation = location
        parentFragment = parent
        thisContext = context
        // isMapsOpen leaves mapFragment untouched when the parent is null or of another type, so
        // clearing it first stops a map fragment from an earlier parent from carrying over.
        mapFragment = null
        isMapsOpen()
        setUpPinStatus()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        thisContext = context
        sharedConstructor()
        val typedArray: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.ListItemView)
        typedArray.recycle()
    }

    override fun onDraw(canvas: Canvas){ super.onDraw(canvas) }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        thisContext = context
        sharedConstructor()
    }

    /**
     * Location and parent are assigned before sharedConstructor, so its setUpPinStatus call can
     * look the title up in the stored array.
     */
    constructor(context: Context?,
                location: CampusLocation?,
                parentFragment: MyStateFragment?) : super(context) {
        campusLocation = location
        this.parentFragment = parentFragment
        thisContext = context
        sharedConstructor()
    }

    /**
     * Inflates the row and wires its listeners. The inflater is obtained from thisContext, not
     * from the context passed to super.
     */
    private fun sharedConstructor() {
        // Inflating with this view as the root attaches the layout's children to it, so the
        // findViewById calls below search the inflated layout. Every constructor calls this once;
        // build() refreshes only the map fragment and pin status.
        rootview = LayoutInflater.from(thisContext).inflate(R.layout.distance_listview_item, this)
        val directionsBtn = findViewById<LinearLayout>(R.id.directions_btn)
        val showInCyrideBtn = findViewById<LinearLayout>(R.id.show_in_cyride_btn)
        val showOnMapBtn = findViewById<LinearLayout>(R.id.show_on_map_btn)
        val pinOnMapBtn = findViewById<LinearLayout>(R.id.pin_on_map_btn)
        // pinImage and pinText are kept as fields because setUpPinStatus rewrites them after every
        // toggle.
        pinImage = findViewById(R.id.pin_image)
        pinText = findViewById(R.id.pin_text)

        /*This checks to see if the parent context of the LocationActionsView is the MapFragment.
        * If it is the MapFragment, then various things will happen when different views are clicked
        * on. Such as, if "show on map" is clicked, then the sliding view will close. */
        mapFragment = null
        isMapsOpen()
        setUpPinStatus()

        /*set on click listeners*/
        directionsBtn.setOnClickListener(onDirectionsClick())
        showInCyrideBtn.setOnClickListener(onCyrideClick())
        showOnMapBtn.setOnClickListener(onMapClick())
        pinOnMapBtn.setOnClickListener(onPinClick())
    }

    /**
     * Toggles the pin. The stored array is rewritten first, the on-screen marker is added or
     * removed only when a map fragment is cached, and setUpPinStatus then re-reads the array to
     * flip the label and isPinned.
     */
    private fun onPinClick(): OnClickListener {
        return OnClickListener {
            /* Update the shared preference for persisted pins.
             * Update the pins on the map. */
            val preferences = parentFragment!!.requireActivity().getSharedPreferences("default shared preferences", Context.MODE_PRIVATE)
            // The array is read fresh here, so titles added or removed elsewhere since the last
            // refresh are kept.
            val locations = SharedPreferencesArray.getStringArray(preferences, "current locations")
            val update: Array<String>
            if (isPinned) {
                /* Remove from the map. */
                val updateList: MutableList<String> = ArrayList(Arrays.asList(*Arrays.copyOf(locations, locations.size)))
                // removeAll with a one-element set drops every copy of the title; for example, [A,
                // B, A] becomes [B] when A is unpinned.
                updateList.removeAll(setOf(campusLocation!!.title))
                update = updateList.toTypedArray()
                if (mapFragment != null) {
                    mapFragment!!.removeCampusLocation(campusLocation!!)
                }
            } else {
                /* Add to the map. */
                val updateList: MutableList<String> = ArrayList(Arrays.asList(*Arrays.copyOf(locations, locations.size)))
                // The title is added only when absent, so repeated pinning cannot grow the array.
                // A null title makes the !! below throw.
                if (!updateList.contains(campusLocation!!.title)) {
                    updateList.add(campusLocation!!.title!!)
                }
                update = updateList.toTypedArray()
                if (mapFragment != null) {
                    mapFragment!!.addCampusLocation(campusLocation, false, false)
                }
            }
            SharedPreferencesArray.putStringArray(preferences, "current locations", *update)
            // Refreshes the label and isPinned from the array just written, so the next click
            // toggles the other way.
            setUpPinStatus()
        }
    }

    /**
     * Uses the map fragment cached by the last isMapsOpen call without querying again. With none
     * cached, it navigates to the map screen with directions mode off.
     */
    private fun onMapClick(): OnClickListener  = OnClickListener {
        if (mapFragment == null) {
            navigateBasedOnParentFragToShowDirections(Navigation.findNavController(it), false)
        } else {
            /* Update the shared preference for persisted pins. */
            val preferences = parentFragment!!.requireActivity().getSharedPreferences("default shared preferences", Context.MODE_PRIVATE)
            val locations = SharedPreferencesArray.getStringArray(preferences, "current locations")
            // Pins the title without duplicating it, as onPinClick does, before handing the
            // location to the map fragment with both flags true.
            val update: MutableList<String> = ArrayList(Arrays.asList(*Arrays.copyOf(locations, locations.size)))
            if (!update.contains(campusLocation!!.title)) {
                update.add(campusLocation!!.title!!)
            }
            val result = update.toTypedArray()
            SharedPreferencesArray.putStringArray(preferences, "current locations", *result)
            /* Bring up the map. */
            mapFragment!!.addCampusLocation(campusLocation, true, true)
            closeSlidingSheetView()
        }
    }

    private fun onCyrideClick(): OnClickListener {
        return OnClickListener {
            // Unlike onMapClick, this re-queries the parent, so the choice reflects the map
            // fragment present at click time.
            if (isMapsOpen()) {
                mapFragment?.showInCyride(campusLocation)
            } else {
                /* navigate to CyRide using navigation based on the parent fragment. */
                navigateBasedOnParentFragToCyride()
            }
        }
    }

    /**
     * Checks in order that the GPS provider is enabled and then that fine-location permission is
     * granted. Each failed check shows a popup offering Settings or viewing the destination
     * instead. Only when both pass are directions requested, either through navigation or on the
     * cached map.
     */
    private fun onDirectionsClick(): OnClickListener {
        return OnClickListener {
            /*get GPS settings*/
            val locationManager = thisContext!!.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            var GPSEnabled = false
            // If the provider query throws, the exception is recorded and GPSEnabled stays false,
            // so the user sees the enable-location popup.
            try { GPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) }
            catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                e.printStackTrace()
            }
            if (!GPSEnabled) {
                /*launch popup asking for GPS service to be turned on*/
                val popupView = LayoutInflater.from(context).inflate(R.layout.popup_request_system_location, null, false)
                val textView = popupView.findViewById<TextView>(R.id.simple_text)
                textView.text = "MyState requires location services to be enabled to show directions. Please enable location services and try again, or view the destination instead."
                val popup = MyStatePopup("Location Needed", popupView, context as FragmentActivity)
                // The close listener is registered before closePopup so that closing fires
                // onClose, which starts the settings screen after the popup is dismissed.
                popup.setPositiveButton("Settings", OnClickListener {
                    popup.setOnPopupCloseListener(object : Popup.OnPopupCloseListener {
                        override fun onClose() {
                            thisContext!!.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                        }
                    })
                    popup.closePopup()
                })
                popup.setNegativeButton("View the Destination", OnClickListener {
                    popup.closePopup()
                    // The title is appended with no contains check, so duplicates are avoided only
                    // while isPinned is current.
                    if (!isPinned) {
                        /* Update the shared preference for persisted pins. */
                        val preferences = parentFragment!!.requireActivity().getSharedPreferences("default shared preferences", Context.MODE_PRIVATE)
                        val locations = SharedPreferencesArray.getStringArray(preferences, "current locations")
                        val update: MutableList<String> = ArrayList(Arrays.asList(*Arrays.copyOf(locations, locations.size)))
                        update.add(campusLocation!!.title!!)
                        val result = update.toTypedArray()
                        SharedPreferencesArray.putStringArray(preferences, "current locations", *result)
                    }
                    // isMapsOpen is re-run here, so the branch depends on the parent's map
                    // fragment at the moment the popup button is pressed.
                    if (!isMapsOpen()) {
                        // Like the permission branch, this shows the destination on the map
                        // from whichever detail screen is current.
                        navigateBasedOnParentFragToShowDirections(Navigation.findNavController(this@LocationActionsView), false)
                    } else {
                        closeSlidingSheetView()
                        // Adds the location to the recent list using the map fragment's realm.
                        // mapFragment is non-null here because isMapsOpen just returned true.
                        CampusMapDataProvider.getInstance(context)!!.addToRecent(campusLocation!!, mapFragment!!.realm)
                    }
                })
                // Shown from the parent fragment's activity; requireActivity throws if the parent
                // is no longer attached.
                PopupActivity.popup(parentFragment!!.requireActivity(), popup, true)
            } else {
                /*ensure location permission is enabled*/
                if (ContextCompat.checkSelfPermission(thisContext!!, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    /*Launch a popout view letting the user know they can enable their location,
                     * and letting the user know they can cancel and view the location.*/
                    val popupView = LayoutInflater.from(context).inflate(R.layout.popup_request_system_location, null, false)
                    val textView = popupView.findViewById<TextView>(R.id.simple_text)
                    textView.text = "MyState requires location permission to show directions. Please enable location services and try again, or view the destination instead."
                    val popup = MyStatePopup("Location Permission Disabled", popupView, context as FragmentActivity)
                    popup.setPositiveButton("Settings", OnClickListener {
                        popup.setOnPopupCloseListener(object : Popup.OnPopupCloseListener {
                            override fun onClose() {
                                // The package URI built from this app's package name opens the
                                // app's own details settings, where the permission can be granted.
                                // The GPS branch instead opens the location-source screen.
                                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                val uri: Uri = Uri.fromParts("package", thisContext!!.packageName, null)
                                intent.data = uri
                                thisContext!!.startActivity(intent)
                            }
                        })
                        popup.closePopup()
                    })
                    popup.setNegativeButton("View the Destination", OnClickListener {
                        popup.closePopup()
                        if (!isPinned) {
                            /* Update the shared preference for persisted pins. */
                            val preferences = parentFragment!!.requireActivity().getSharedPreferences("default shared preferences", Context.MODE_PRIVATE)
                            val locations = SharedPreferencesArray.getStringArray(preferences, "current locations")
                            val update: MutableList<String> = ArrayList(Arrays.asList(*Arrays.copyOf(locations, locations.size)))
                            update.add(campusLocation!!.title!!)
                            val result = update.toTypedArray()
                            SharedPreferencesArray.putStringArray(preferences, "current locations", *result)
                        }
                        if (!isMapsOpen()) {
                            /* show the destination on the map. */
                            navigateBasedOnParentFragToShowDirections(Navigation.findNavController(it), false)
                        } else {
                            closeSlidingSheetView()
                            CampusMapDataProvider.getInstance(context)!!.addToRecent(campusLocation!!, mapFragment!!.realm)
                        }
                    })
                    PopupActivity.popup(parentFragment!!.requireActivity(), popup, true)
                } else {
                    /* Update the shared preference for persisted pins. */
                    if (!isPinned) {
                        val preferences = parentFragment!!.requireActivity().getSharedPreferences("default shared preferences", Context.MODE_PRIVATE)
                        val locations = SharedPreferencesArray.getStringArray(preferences, "current locations")
                        val update: MutableList<String> = ArrayList(Arrays.asList(*Arrays.copyOf(locations, locations.size)))
                        update.add(campusLocation!!.title!!)
                        val result = update.toTypedArray()
                        SharedPreferencesArray.putStringArray(preferences, "current locations", *result)
                    }
                    // Both checks passed. With no map fragment, navigation opens the map screen
                    // with directions mode set to true.
                    if (!isMapsOpen()) {
                        navigateBasedOnParentFragToShowDirections(Navigation.findNavController(it), true)
                    } else {
                        closeSlidingSheetView()
                        CampusMapDataProvider.getInstance(context)!!.addToRecent(campusLocation!!, mapFragment!!.realm)
                        // The destination is published on DirectionsDataProvider before the
                        // asynchronous location request, so it is set even if the request fails.
                        DirectionsDataProvider.campusLocation = campusLocation
                        // The callbacks re-check mapFragment and its loading view because build()
                        // may have cleared mapFragment by the time they run.
                        mapFragment!!.requestCurrentLocation(context, object : GPSLocation.LocationResult {
                            override fun gotLocation(location: Location?) {
                                if (mapFragment != null && mapFragment!!.loading != null) {
                                    mapFragment!!.loading!!.show(false)
                                    DirectionsDataProvider.campusLocation = campusLocation
                                    // Loads a route from the reported coordinates to the campus
                                    // location, with results going to the map fragment's callback.
                                    // location is asserted non-null, so a null fix throws here.
                                    mapFragment!!.directionsDataProvider!!.loadDirections(thisContext, mapFragment!!.callback, LatLng(location!!.latitude, location.longitude), campusLocation!!.getLatLng())
                                }
                            }

                            override fun requestFailed() {
                                // Hides the loading view if present and shows a short toast; no
                                // route is loaded.
                                if (mapFragment != null && mapFragment!!.loading != null) {  mapFragment!!.loading!!.hide(false) }
                                Toast.makeText(rootview!!.context, "Location request failed. Check location permissions.", Toast.LENGTH_SHORT).show()
                            }
                        })
                    }
                }
            }
        }
    }


    /**
     * Hides the map fragment's bottom sliding sheet layout if it is not already hidden.
     */
    private fun closeSlidingSheetView() {
        // Callers need a non-null mapFragment with a non-null sheetLayout, or the !! assertions
        // throw.
        if (mapFragment!!.sheetState !== MapFragment.SheetState.HIDDEN) { mapFragment!!.sheetLayout!!.animateSheetGone(true) }
    }


    /**
     * Check to see if the parent fragment has a map fragment open, and keep a reference to it.
     *
     * @return true if a map fragment was found, false otherwise.
     */
    private fun isMapsOpen(): Boolean {
        // A null parent or any other fragment type yields false and leaves the cached field
        // unchanged. For the three matching types, the field is overwritten even when the parent's
        // own map fragment is null, which also yields false.
        return parentFragment?.run {
            when {
                this is DiningCenterFragment -> {
                    this@LocationActionsView.mapFragment = this.mapFragment
                    this@LocationActionsView.mapFragment != null
                }
                this is TestingCenterDetailFragment -> {
                    this@LocationActionsView.mapFragment = this.mapFragment
                    this@LocationActionsView.mapFragment != null
                }
                this is MapLocationDetailFragment -> {
                    this@LocationActionsView.mapFragment = this.mapFragment
                    this@LocationActionsView.mapFragment != null
                }
                else -> false
            }
        } ?: false
    }


    /**
     * Set up the pin buttons based on if the item is pinned.
     */
    private fun setUpPinStatus() {
        try {
            parentFragment?.run {
                // requireActivity throws if the parent is not attached. The catch below records
                // that and leaves the label and isPinned unchanged.
                val locations = SharedPreferencesArray.getStringArray(requireActivity().getSharedPreferences("default shared preferences", Context.MODE_PRIVATE), "current locations")
                val titles: MutableList<String> = ArrayList(Arrays.asList(*Arrays.copyOf(locations, locations.size)))
                titles
            }?.run {
                // Membership is by exact title string, so two locations sharing a title share one
                // pin state. With a null parent, neither branch runs and the layout's default
                // label stays.
                if (this.contains(campusLocation?.title)) {
                    pinText?.text = "Remove Pin from Map"
                    pinImage?.setImageResource(R.drawable.ic_pin_remove_white_24dp)
                    isPinned = true
                } else {
                    pinText?.text = "Pin to Map"
                    pinImage?.setImageResource(R.drawable.my_pin_24dp)
                    isPinned = false
                }
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }


    /**
     * Navigate to the maps fragment with the chosen campus location.
     */
    private fun navigateBasedOnParentFragToShowDirections(controller: NavController?, showDirections: Boolean) {
        // Tries each of the three source fragments' map actions in turn. NavController.navigate
        // throws IllegalArgumentException for an action unknown to the current destination, so
        // each attempt that does not match is recorded and skipped.
        controller?.run {
            try { this.navigate(DiningCenterFragmentDirections.actionDiningCenterFragmentToMapFragment().setCampusLocation(campusLocation).setDirectionsMode(showDirections)) } catch (e: IllegalArgumentException) { FirebaseCrashlytics.getInstance().recordException(e) }
        }

        controller?.run {
            try { this.navigate(TestingCenterDetailFragmentDirections.actionTestingCenterDetailFragmentToMapFragment().setCampusLocation(campusLocation).setDirectionsMode(showDirections)) } catch (e: IllegalArgumentException) { FirebaseCrashlytics.getInstance().recordException(e) }
        }

        controller?.run {
            try { this.navigate(LibraryInfoFragmentDirections.actionLibraryInfoFragmentToMapFragment().setCampusLocation(campusLocation).setDirectionsMode(showDirections)) } catch (e: IllegalArgumentException) { FirebaseCrashlytics.getInstance().recordException(e) }
        }
    }


    /**
     * Navigate to the CyRide fragment with the chosen campus location.
     */
    private fun navigateBasedOnParentFragToCyride() {
        // Unlike the map navigation, the controller is found from this view rather than passed in.
        // The same try-each pattern follows: the action matching the current destination
        // navigates, and the others throw IllegalArgumentException and are recorded.
        val controller = this.findNavController()

        controller?.run {
            try { this.navigate(DiningCenterFragmentDirections.actionDiningCenterFragmentToNewCyRideFragment().setCampusLocation(campusLocation)) } catch (e: IllegalArgumentException) { FirebaseCrashlytics.getInstance().recordException(e) }
        }

        controller?.run {
            try { this.navigate(TestingCenterDetailFragmentDirections.actionTestingCenterDetailFragmentToNewCyRideFragment().setCampusLocation(campusLocation)) } catch (e: IllegalArgumentException) { FirebaseCrashlytics.getInstance().recordException(e) }
        }

        controller?.run {
            try { this.navigate(LibraryInfoFragmentDirections.actionLibraryInfoFragmentToNewCyRideFragment().setCampusLocation(campusLocation)) } catch (e: IllegalArgumentException) { FirebaseCrashlytics.getInstance().recordException(e) }
        }
    }
}
