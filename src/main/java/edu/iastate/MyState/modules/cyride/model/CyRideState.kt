package edu.iastate.MyState.modules.cyride.model

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.TypeEvaluator
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import android.os.Handler
import android.util.DisplayMetrics
import android.util.Log
import android.util.Pair
import android.util.Property
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.firebase.crashlytics.FirebaseCrashlytics

import edu.iastate.MyState.R
import edu.iastate.MyState.application.MyStateApplication
import edu.iastate.MyState.application.model.Clicky
import edu.iastate.MyState.application.model.Location
import edu.iastate.MyState.application.views.AdaptableCircleView
import edu.iastate.MyState.modules.cyride.fragments.NewCyRideFragment
import edu.iastate.MyState.modules.cyride.fragments.OnRouteSelectedListener
import edu.iastate.MyState.modules.cyride.view.CyRideInfoViewLayout
import edu.iastate.MyState.modules.cyride.view.CyRideRouteSelectionView
import edu.iastate.MyState.modules.directory.view.Triple
import edu.iastate.MyState.modules.map.model.CampusLocation
import edu.iastate.MyState.util.RemoteConfigUtils.Cache
import edu.iastate.MyState.util.RemoteConfigUtils.RemoteConfigManager

import io.realm.Realm

import java.io.StringReader

import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.parsers.ParserConfigurationException

import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

import org.w3c.dom.Document
import org.xml.sax.InputSource

abstract class CyRideState {

    /** Contexts  */
    var fragmentContext: NewCyRideFragment

    protected val CAMERA_PADDING_DEFAULT = 100

    var cancel: Boolean = false
    private var markerClick: Boolean = false
    var currentRoute: NewBusRoute? = null
        protected set
    internal val busList = ArrayList<BusLocation>()

    /** Bus Drawing  */
    var busDrawer: BusDrawer? = null
    var location: CampusLocation? = null
        protected set
    var googleMap: GoogleMap? = null
    var loadingCircle: ProgressBar? = null

    /** Display Related  */
    var displayedStops: ArrayList<android.util.Pair<Marker, NewStopLocation>> = ArrayList()
        protected set
    var displayedPolylines: ArrayList<Polyline> = ArrayList()
    var routeStopMarkers: HashMap<Marker?, NewStopLocation?> = HashMap()
    private var currentRouteStopMarkers: ArrayList<Marker>? = null
    var outCircleRadius: Int = 0

    /** Info View Data  */
    var infoViewLayout: CyRideInfoViewLayout? = null

    /** Remote Configs  */
    val remoteConfigManager: RemoteConfigManager

    constructor(fragmentContext: NewCyRideFragment, rootView: View?, map: GoogleMap?) {
        this.remoteConfigManager = RemoteConfigManager.getInstance(fragmentContext.requireContext())
        this.fragmentContext = fragmentContext
        this.infoViewLayout = fragmentContext.infoViewLayout
        map!!.clear()
        displayedStops = ArrayList()
        displayedPolylines = ArrayList()
        this.outCircleRadius = fragmentContext.resources.getInteger(R.integer.out_circle_radius)
    }

    constructor(fragmentContext: NewCyRideFragment,
                rootView: View?,
                map: GoogleMap?,
                location: CampusLocation?) : this(fragmentContext, rootView, map) {
        this.location = location
    }

    open fun updateCurrentRoute(newRoute: NewBusRoute?, map: GoogleMap?) {
        // A null route clears the current one (the nearby state's "no route").
        if (newRoute == null || newRoute.isValid) {
            this.updateCurrentRoute(newRoute, map, true, "")
        }
    }

    /**
     * Update the current route displayed on the map.
     * Clears the map, or only the buses not on the route to keep, and draws the new route.
     * Updates the button background color and text depending on the current route.
     * @param newRoute The new route to display
     */
    fun updateCurrentRoute(newRoute: NewBusRoute?,
                           map: GoogleMap?,
                           drawStops: Boolean,
                           busesToKeep: String?) {
        // An empty busesToKeep means a full reset: the whole map is cleared and a fresh BusDrawer
        // is built. A non-empty tag keeps that route's bus markers and only drops the others. A
        // null value throws.
        if (busesToKeep!!.isEmpty()) {
            map!!.clear()
        }

        currentRoute = newRoute
        fragmentContext.cyrideOptionButtons!!.stopsGroup!!.selected = false
        fragmentContext.cyrideOptionButtons!!.busesGroup!!.selected = false

        fragmentContext.disableSegmentBar()

        // A null route still clears the map and the segment bar, and drops the old drawer so its
        // refresh stops, then returns before any drawer is made.
        if (newRoute == null) {
            fragmentContext.toolbar?.subtitle = ""
            busDrawer?.clear()
            busDrawer = null
            return
        }

        fragmentContext.toolbar?.subtitle = ""

        // When keeping buses, the kept busMarkers are handed to the new drawer, so the kept buses
        // animate on from where they were instead of being recreated.
        if (busDrawer != null) {
            if (busesToKeep.isEmpty()) {
                busDrawer!!.clear()
                busDrawer = BusDrawer(map, fragmentContext, fragmentContext.context, newRoute)
            } else {
                busDrawer!!.clear(busesToKeep)
                val keptMarkers = busDrawer!!.busMarkers
                busDrawer = BusDrawer(map, fragmentContext, fragmentContext.context, newRoute)
                busDrawer!!.busMarkers = keptMarkers
            }
        } else {
            busDrawer = BusDrawer(map, fragmentContext, fragmentContext.context, newRoute)
        }

        if (map != null) {
            try {
                if (newRoute.isValid) {
                    this.drawRoute(newRoute, map)
                    fragmentContext.colorfulRouteButton!!.visibility = View.VISIBLE
                    fragmentContext.colorfulRouteButton?.text = newRoute.routeTitle
                }
            } catch (e: IllegalStateException) {
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
            }

            // Child 0 of the routes layout is tinted and child 1 is cast to TextView; the layout
            // is expected to hold them in that order.
            fragmentContext.cyrideOptionButtons!!.routesGroup!!.layout!!.getChildAt(0).background.setColorFilter(PorterDuffColorFilter(newRoute.routeColor, PorterDuff.Mode.SRC_IN))
            (fragmentContext.cyrideOptionButtons!!.routesGroup!!.layout!!.getChildAt(1) as TextView).setTextColor(newRoute.routeColor)

            // The button's background can be one of several drawable types, and each takes its
            // color through a different setter. Any other type is left untouched.
            if (fragmentContext.colorfulRouteButton!!.background is ShapeDrawable) {
                ((fragmentContext.colorfulRouteButton!!.background) as ShapeDrawable).paint.color = newRoute.routeColor
            } else if (fragmentContext.colorfulRouteButton!!.background is GradientDrawable) {
                (fragmentContext.colorfulRouteButton!!.background as GradientDrawable).setColor(newRoute.routeColor)
            } else if (fragmentContext.colorfulRouteButton!!.background is ColorDrawable) {
                (fragmentContext.colorfulRouteButton!!.background as ColorDrawable).color = newRoute.routeColor
            }

            if (drawStops) {
                Log.d("current stops size", currentRoute?.stops?.size.toString() + "")
                this.drawStops(newRoute.stops, map)
            }
        }
    }

    /**
     * By setting the route to null, the markers will be drawn for all routes
     * @param map The map to draw on
     */
    fun showAllBuses(map: GoogleMap?) {
        // Only a valid route is saved and its stops and polylines removed.
        // savedRouteFromNormalState lets backToSavedRoute restore it later.
        if (currentRoute != null && currentRoute!!.isValid) {
            val realmRoute = try {
                CyRideDataProvider.getBusRoute(fragmentContext.realm, currentRoute?.routeTag, true)
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                Toast.makeText(fragmentContext.context, "Error showing all buses", Toast.LENGTH_SHORT).show()
                return
            }

            //saves this route as the one the user previously had selected and restores it if necessary when they leave this back to normal state
            savedRouteFromNormalState = realmRoute

            /** Get rid of the stops and polylines of the previous route */
            for (marker in routeStopMarkers.keys) {
                marker!!.remove()
            }
            routeStopMarkers.clear()
            for (polyline in displayedPolylines) {
                polyline.remove()
            }
            // Polylines are removed from the map here but displayedPolylines itself is not
            // emptied, so it still holds the removed lines.
            displayedStops.clear()
        }

        currentRoute = null
        fragmentContext.toolbar?.subtitle = ""

        busDrawer?.clear()
        loadingCircle!!.visibility = View.VISIBLE
        // A null route makes the new drawer load buses for every route.
        busDrawer = BusDrawer(map, fragmentContext, fragmentContext.context, null)
    }

    /**
     * Shows the buses of the route that belongs to the given bus marker
     * @param mark the marker to use to find a bus
     * @param map  the map to draw on
     */
    fun showBusForRoute(mark: Marker, map: GoogleMap?) {
        val route = findRoute(mark)
        currentRoute = route
        fragmentContext.toolbar?.subtitle = ""
        // findRoute searches the current drawer's busMarkers before it is cleared and replaced.
        busDrawer?.clear()
        busDrawer = BusDrawer(map, fragmentContext, fragmentContext.context, route)
    }

    /**
     * Clears all bus markers and goes back to the saved route unless stops are shown
     * @param map The map to draw on
     */
    fun clearAllBuses(map: GoogleMap?) {
        if (loadingCircle != null) {
            loadingCircle!!.visibility = View.GONE
        }

        busDrawer?.clear()
        // The saved route is restored only when stops are not on screen, so it does not overwrite
        // the stops view.
        if (!fragmentContext.cyrideOptionButtons!!.stopsGroup!!.selected) {
            backToSavedRoute(map)
        }
    }

    /**
     * Displays only the stops that are favorites
     * @param map The map to draw on
     */
    fun showFavoriteStops(map: GoogleMap?) {
        try {
            /** Clear all stops and routes so we can see the favorite stops  */
            clearAllStops(map, false)

            /** Save the current route and remove its bus markers */
            if (currentRoute != null && currentRoute!!.isValid) {
                savedRouteFromNormalState = CyRideDataProvider.getBusRoute(fragmentContext.realm, currentRoute?.routeTag, true)
                // The periodic refresh is paused while this route's bus markers are removed, then
                // posted again 5000 ms later. The removed pairs stay in busMarkers, so
                // drawBusLocation later moves the removed markers rather than making new ones.
                busDrawer!!.refresher.removeCallbacks(busDrawer!!.runnable)
                for (pair in busDrawer!!.busMarkers) {
                    if (pair.first.routeTag.equals(currentRoute?.routeTag, ignoreCase = true)) {
                        pair.second.first.remove()
                        pair.second.second.remove()
                        pair.second.third.remove()
                    }
                }

                busDrawer!!.refresher.postDelayed(busDrawer!!.runnable, fragmentContext.getDefaultBusRefreshRate())

                for (polyline in displayedPolylines) {
                    polyline.remove()
                }
                displayedStops.clear()
            }
            currentRoute = null
            fragmentContext.toolbar?.subtitle = ""

            // Draw all the route polylines
            val routes = Realm.getDefaultInstance().where(NewBusRoute::class.java).findAll()
            for (route in routes) {
                drawRoute(route, map)
            }

            // Get all of the favorited stops
            val stops = ArrayList<NewStopLocation>(Realm.getDefaultInstance().where(NewStopLocation::class.java).findAll())
            val defaultBitmapDescriptor = getDefaultStopBitmapDescriptor()
            val stopIdList = ArrayList<String?>()
            val uniqueStops = ArrayList<NewStopLocation>()
            // Deduplicates by stopId, keeping the first occurrence. contains on a list makes this
            // quadratic in the number of stops.
            for (i in stops.indices) {
                if (!stopIdList.contains(stops[i].stopId)) {
                    uniqueStops.add(stops[i])
                }
                stopIdList.add(stops[i].stopId)
            }

            val favStops = ArrayList<NewStopLocation>()
            for (stopLocation in uniqueStops) {
                if (stopLocation.isFavorite) {
                    favStops.add(stopLocation)
                }
            }

            // isPlacingAllStops is set only for the duration of the draw. If drawStops throws, the
            // catch below runs without resetting it.
            isPlacingAllStops = true
            // unique = true stops drawStops from first erasing the existing stop markers.
            drawStops(favStops, map, true)
            isPlacingAllStops = false

        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            Toast.makeText(fragmentContext.context, "Error loading favorite stops", Toast.LENGTH_SHORT).show()
        }
    }

    open fun allStopsSelected() {
        fragmentContext.toggleAllStops()
    }

    /**
     * Notifies the fragment context that favorite stops were selected
     */
    open fun favoriteStopsSelected() {
        fragmentContext.toggleFavoriteStops()
    }

    /**
     * Displays all of the stops
     * @param map  The map to draw on
     */
    fun showAllStops(map: GoogleMap?) {
        try {
            /** Clear all stops and routes so we can see all of the stops  */
            clearAllStops(map, false)

            /** Save the current route and remove its bus markers */
            if (currentRoute != null && currentRoute!!.isValid) {
                savedRouteFromNormalState = CyRideDataProvider.getBusRoute(fragmentContext.realm, currentRoute?.routeTag, true)
                busDrawer!!.refresher.removeCallbacks(busDrawer!!.runnable)
                for (pair in busDrawer!!.busMarkers) {
                    if (pair.first.routeTag.equals(currentRoute?.routeTag, ignoreCase = true)) {
                        pair.second.first.remove()
                        pair.second.second.remove()
                        pair.second.third.remove()
                    }
                }

                busDrawer!!.refresher.postDelayed(busDrawer!!.runnable, fragmentContext.getDefaultBusRefreshRate())

                for (polyline in displayedPolylines) {
                    polyline.remove()
                }
                displayedStops.clear()
            }
            currentRoute = null
            fragmentContext.toolbar?.subtitle = ""

            // Draw all the route polylines
            val routes = Realm.getDefaultInstance().where(NewBusRoute::class.java).findAll()
            for (route in routes) {
                drawRoute(route, map)
            }

            // Get all of the stops
            val stops = ArrayList<NewStopLocation?>(Realm.getDefaultInstance().where(NewStopLocation::class.java).findAll())
            val defaultBitmapDescriptor = getDefaultStopBitmapDescriptor()
            // Stop markers still known are reset to the default icon. A marker already removed
            // from the map throws IllegalArgumentException, which is logged and skipped.
            val iter = routeStopMarkers.keys.iterator()
            while (iter.hasNext()) {
                val nextMarkerInSequence = iter.next()
                try {
                    nextMarkerInSequence!!.setIcon(defaultBitmapDescriptor)
                } catch (e: IllegalArgumentException) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                    Log.e("Marker Error", "Marker reference lost")
                }
            }
            val stopIdList = ArrayList<String?>()
            val uniqueStops = ArrayList<NewStopLocation?>()
            for (i in stops.indices) {
                if (!stopIdList.contains(stops[i]?.stopId)) {
                    uniqueStops.add(stops[i])
                }
                stopIdList.add(stops[i]?.stopId)
            }

            isPlacingAllStops = true
            drawStops(uniqueStops, map, true)
            isPlacingAllStops = false
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            Toast.makeText(fragmentContext.context, "Error loading all stops", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Clears any displayed stops, polylines, and reset other views to default
     * @param map               the map to draw onto
     * @param placeBackPrevStops boolean determines whether route should be reset
     */
    fun clearAllStops(map: GoogleMap?, placeBackPrevStops: Boolean): Boolean {
        // Removal goes through the iterator so map entries can be dropped during the loop without
        // a ConcurrentModificationException.
        var iterator = routeStopMarkers.entries.iterator()
        var entry: Map.Entry<Marker?, NewStopLocation?>
        while (iterator.hasNext()) {
            entry = iterator.next()
            (entry.key as Marker).remove()
            iterator.remove()
        }

        // Clear all polylines
        for (polyline in displayedPolylines) {
            polyline.remove()
        }

        /** Reset stop markers and polylines  */
        routeStopMarkers.clear()
        displayedPolylines.clear()
        displayedStops.clear()

        /** Reset all color changes  */
        if (fragmentContext.colorfulRouteButton != null) {
            fragmentContext.colorfulRouteButton!!.setVisibility(View.GONE)
        }
        if (fragmentContext.cyrideOptionButtons != null &&
                fragmentContext.cyrideOptionButtons!!.routesGroup != null &&
                fragmentContext.cyrideOptionButtons!!.routesGroup!!.layout != null &&
                fragmentContext.cyrideOptionButtons!!.routesGroup!!.layout!!.getChildAt(0) != null &&
                fragmentContext.cyrideOptionButtons!!.routesGroup!!.layout!!.getChildAt(0).getBackground() != null) {
                fragmentContext.cyrideOptionButtons!!.routesGroup!!.layout!!.getChildAt(0).background.setColorFilter(PorterDuffColorFilter(fragmentContext.getColor(R.color.menuIconColor), PorterDuff.Mode.SRC_IN))
        }

        val stopsLabel = fragmentContext.cyrideOptionButtons?.routesGroup?.layout?.getChildAt(1) as TextView?
        stopsLabel?.setTextColor(fragmentContext.getColor(R.color.menuIconColor))

        val busesGroup = fragmentContext.cyrideOptionButtons?.busesGroup
        // The saved route comes back only when asked for and the buses toggle is off. The return
        // value tells the caller whether that restore happened.
        if (busesGroup != null && !busesGroup.selected && placeBackPrevStops) {
            backToSavedRoute(map)
            return true
        }

        return false
    }

    /**
     * Goes back to the saved route that existed
     * @param map  The map to draw on
     */
    private fun backToSavedRoute(map: GoogleMap?) {
        // Restore is skipped while the fragment holds non-empty transition data.
        if (savedRouteFromNormalState != null && (!fragmentContext.hasTransitionData() || fragmentContext.transitionData?.size == 0)) {
            updateCurrentRoute(savedRouteFromNormalState, map)
        }
    }

    /**
     * Draw all of the stops on the route
     * @param stops The stops that make up the route
     * @param map   The map to draw on
     */
    @JvmOverloads
    fun drawStops(stops: List<NewStopLocation?>?, map: GoogleMap?, unique: Boolean = false): Boolean {
        // Unless unique is set, existing stop markers are erased first so the route's stops
        // replace the old ones.
        if (!unique) {
            /** Erase previous stops  */
            val iter = routeStopMarkers.keys.iterator()
            while (iter.hasNext()) {
                val nextMarkerInSequence = iter.next()
                nextMarkerInSequence!!.remove()
            }
            routeStopMarkers.clear()
            displayedStops.clear()
        }

        /** For each stop that makes this route, draw the stop on the map  */
        if (stops != null && stops.isNotEmpty()) {
            for (stop in stops) {
                // A cancel request set from elsewhere stops drawing part way through. It removes
                // every stop marker drawn so far, resets the flag and reports false.
                if (cancel) {
                    val iterator = routeStopMarkers.keys.iterator()
                    while (iterator.hasNext()) {
                        val nextMarkerInSequence = iterator.next()
                        nextMarkerInSequence!!.remove()
                    }
                    routeStopMarkers.clear()
                    cancel = false
                    return false
                }

                drawStop(stop, map, formStopBitmapDesc(currentRoute, stop))
            }

            return true
        }
        return false
    }

    /**
     * Draws a stop for the route.
     * @param stop The stop to draw
     * @param map  The map to draw on
     * @return The marker associated with it.
     */
    fun drawStop(stop: NewStopLocation?, map: GoogleMap?, markerOptions: MarkerOptions?): Marker {
        val latLng = stop?.latLng
        markerOptions!!.position(latLng!!)
        fragmentContext.setGoogleMapPadding(false)
        val stopMarker = map!!.addMarker(markerOptions)
        // Each marker maps to its stop so clicks can be resolved back to a NewStopLocation.
        routeStopMarkers[stopMarker] = stop

        //this is where the markers for the stops are added to the map

        ObjectAnimator.ofFloat(stopMarker, "alpha", 0f, 1f).setDuration(150).start()

        displayedStops.add(android.util.Pair(stopMarker, stop))
        return stopMarker
    }

    /**
     * Forms the MarkerOptions object for the stop
     * @param currentRoute The route for which the options are being created
     * @param stopLocation The location of the stop
     * @return The MarkerOptions of the stop to draw
     */
    fun formStopBitmapDesc(currentRoute: NewBusRoute?, stopLocation: NewStopLocation?): MarkerOptions {
        var bitmapDescriptor: BitmapDescriptor
        var markerOptions: MarkerOptions
        val pref = fragmentContext.sharedPrefs
        val favs = pref?.getStringSet("favorite_stops", null)

        // Stops listed in the "favorite_stops" preference are marked favorite in Realm.
        // fragmentContext.realm is shared and stays open; the fragment owns its lifetime.
        if (favs != null) {
            for (s in favs) {
                if (s == stopLocation?.stopId) {
                    val realm = fragmentContext.realm
                    realm.beginTransaction()
                    stopLocation?.isFavorite = true
                    realm.commitTransaction()
                }
            }
        }
        try {
            // Favorites get the star layout rendered to a bitmap. The catch branch retries with
            // the one-argument overload and falls back to the default icon.
            bitmapDescriptor = if (stopLocation!!.isFavorite) {
                val stopItem = fragmentContext.layoutInflater.inflate(R.layout.cyride_stop_favorite_star, null)
                BitmapDescriptorFactory.fromBitmap(createFavoriteBitmapFromView(
                        stopItem, currentRoute))
            } else getDefaultStopBitmapDescriptor()
            markerOptions = MarkerOptions()
                    .icon(bitmapDescriptor).flat(true).anchor(0.75f, 0.75f).visible(true).zIndex(0.1f)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            bitmapDescriptor = if (stopLocation!!.isFavorite) {
                val stopItem = fragmentContext.layoutInflater.inflate(R.layout.cyride_stop_favorite_star, null)
                BitmapDescriptorFactory.fromBitmap(createFavoriteBitmapFromView(stopItem))
            } else getDefaultStopBitmapDescriptor()
            markerOptions = MarkerOptions()
                    .icon(bitmapDescriptor).flat(true).anchor(0.75f, 0.75f).visible(true).zIndex(0.1f)
        }

        return markerOptions
    }

    /**
     * Draws the stop drawable outlined in the route's color
     * @param route the route we want to get the color from
     * @return The bitmap of the stop
     */
    fun getStopBitmapForRoute(route: NewBusRoute?): Bitmap {
        val d = ContextCompat.getDrawable(fragmentContext.requireContext(),
                R.drawable.ic_stop_no_outline) as GradientDrawable?
        d?.setStroke(2, route?.routeColor!!)
        d!!.setBounds(0, 0, d.intrinsicWidth, d.intrinsicHeight)
        val bitmap = Bitmap.createBitmap(d.intrinsicWidth, d.intrinsicHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        d.draw(canvas)

        return bitmap
    }

    fun createFavoriteBitmapFromView(v: View): Bitmap {
        v.layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        v.layout(0, 0, v.measuredWidth, v.measuredHeight)
        val bitmap = Bitmap.createBitmap(v.measuredWidth, v.measuredHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // This re-applies the bounds that the layout call above already set.
        v.layout(v.left, v.top, v.right, v.bottom)
        v.draw(canvas)
        return bitmap
    }

    fun createFavoriteBitmapFromView(v: View, route: NewBusRoute?): Bitmap {
        // The star view is looked up, but route and favStar are never used, so both overloads draw
        // the same image.
        val favStar = v.findViewById<ImageView>(R.id.bottom_star)
        v.layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        v.layout(0, 0, v.measuredWidth, v.measuredHeight)
        val bitmap = Bitmap.createBitmap(v.measuredWidth, v.measuredHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        v.layout(v.left, v.top, v.right, v.bottom)
        v.draw(canvas)
        return bitmap
    }

    /**
     * Draws the route onto the map.
     * @param route The route to draw on the map
     * @param map   The map to draw on
     */
    fun drawRoute(route: NewBusRoute?, map: GoogleMap?) {
        if (route != null && route.isValid && route.paths?.isValid()!!) {
            for (rrPath in route.paths!!) {
                val polylineOptions = PolylineOptions()
                        .color(route.routeColor - 0x1000000)
                        .width(10f)
                        .geodesic(false)
                for (location in rrPath!!.path!!) {
                    polylineOptions.add(location!!.latLng)
                }
                drawPolyline(polylineOptions, map)
            }
        }
    }

    /**
     * Draws the polyline created on the map and adds it to the polylines array
     * @param polylineOptions the polyline
     * @param map             the map to draw on
     */
    fun drawPolyline(polylineOptions: PolylineOptions, map: GoogleMap?) {
        displayedPolylines.add(map!!.addPolyline(polylineOptions))
    }

    /**
     * Gets the marker for the stop that matches that title
     * @param title The title of the marker
     * @return The marker, if found
     */
    fun getRouteStopMarker(title: String?): Marker? {
        for ((key, value) in routeStopMarkers.entries) {
            // The first stop whose title matches wins. A null stop title or a null argument
            // throws.
            if (value?.title?.contentEquals(title!!)!!) return key
        }
        return null
    }

    /**
     * Sets the default options for a route selection circle when there is no route
     * @param routeSelectionCircle The AdaptableCircleView to update
     * @param routeInitials        The TextView for the route's initials
     */
    protected fun setRouteSelectionCircleNoRoute(routeSelectionCircle: AdaptableCircleView, routeInitials: TextView) {
        routeInitials.visibility = View.INVISIBLE
        routeSelectionCircle.setBackgroundColor(fragmentContext.getColor(R.color.colorSurface), true)
        routeSelectionCircle.setImageBitmap(BitmapFactory.decodeResource(fragmentContext.resources,
                R.drawable.my_cyride_24dp), false)
        routeSelectionCircle.setImagePadding(fragmentContext.resources.getDimension(R.dimen.padding_xxlarge).toInt())
    }

    fun getStopLocationForMarker(marker: Marker): NewStopLocation? {
        var stopLocationKey: Marker?
        for (key in routeStopMarkers.keys) {
            stopLocationKey = key!!
            // Stops are matched by exact coordinates, not identity. Any marker at a stop's exact
            // position, such as a bus sitting on it, counts as that stop.
            if (stopLocationKey.position.latitude == marker.position.latitude
                    && stopLocationKey.position.longitude == marker.position.longitude) {
                return routeStopMarkers[stopLocationKey]
            }
        }

        return null
    }

    fun isBusLocationMarker(marker: Marker): Boolean {
        // Anything not matching a stop position is treated as a bus, including markers that are
        // neither.
        return getStopLocationForMarker(marker) == null
    }

    /**
     * Displays only the current bus route (associated with the given marker)
     * @param marker The marker associated with a bus
     * @param map    The map to draw on
     */
    fun showBusRouteFromMarker(marker: Marker, map: GoogleMap?) {
        val route: NewBusRoute? = findRoute(marker)
        if (route != null) {
            /** Remove the displayed polylines  */
            for (polyline in displayedPolylines) {
                polyline.remove()
            }
            displayedPolylines.clear()
            try {
                this.updateCurrentRoute(route, map, true, route.routeKey)
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                Toast.makeText(fragmentContext.context, "Error showing buses", Toast.LENGTH_SHORT).show()
                return
            }

            /** notify the route selection view */
            val routeSelectionView = fragmentContext.routeSelectionView
            routeSelectionView?.updateSelected(route)

            // Camera bounds need the map laid out, so the move is deferred until the map is ready.
            if (!fragmentContext.mapReady) {
                /** If the map isn't ready yet, move the camera to show all of the stops once it is  */
                fragmentContext.setOnReadyRunnable { moveCameraToShowAllMarkers(map, route.stops, null) }
            } else {
                moveCameraToShowAllMarkers(map, route.stops, null)
            }
        }
    }

    /**
     * Find the route that corresponds to the marker
     * @param marker the marker to locate the route corresponding to
     * @return       the route of the bus, if found
     */
    fun findRoute(marker: Marker): NewBusRoute? {
        return if (busDrawer != null) {
            for (p in busDrawer!!.busMarkers) {
                // A marker matches a bus if it is any of that bus's three markers.
                if (equalsId(p, marker)) {
                    return p.first.getBusRoute(fragmentContext.realm)
                }
            }
            null
        } else null
    }

    /**
     * equalsId compares the markers of the bus with the given marker
     * @param findMarker The Pair of the the Bus Location and three markers
     * @param marker     The marker to compare
     */
    private fun equalsId(findMarker: android.util.Pair<BusLocation, Triple<Marker, Marker, Marker>>, marker: Marker): Boolean {
        return findMarker.second.first.id.equals(marker.id, ignoreCase = true) || findMarker.second.second.id.equals(marker.id, ignoreCase = true) || findMarker.second.third.id.equals(marker.id, ignoreCase = true)
    }

    /**
     * <P>
     * Show Custom Info Window
     * </P>
     * Shows the custom info window for markers that correspond to a route stop or a bus.
     * @param marker               the marker to show info for
     */
    fun showCustomInfoWindow(marker: Marker,
                             map: GoogleMap?,
                             route: NewBusRoute?) {
        markerClick = true

        if (route != null) {
            //onBusMarkerClick
            for (i in busDrawer!!.busMarkers.indices) {
                val busLocation = busDrawer!!.busMarkers[i].first
                // Bus markers carry the busId in their snippet, which is what links a clicked
                // marker back to its BusLocation.
                if (marker.snippet == busLocation.busId) {
                    infoViewLayout!!.setBusIdForRoute(busLocation, route)
                    map!!.setOnCameraMoveStartedListener(infoViewLayout!!
                            .getCameraChangeListener(marker, fragmentContext)
                    )
                    infoViewLayout!!.show()
                    return
                }
            }
        } else {
            //onStopMarkerClick
            val stopLocation = getStopLocationForMarker(marker)

            //Record this click for analytics
            val c = Clicky(fragmentContext.context)
            c.addClick("cyride_stops", stopLocation?.stopId)
            c.commit()

            infoViewLayout!!.setStopLocationForRoute(stopLocation, currentRoute)
            map!!.setOnCameraMoveStartedListener(infoViewLayout!!
                    .getCameraChangeListener(marker, fragmentContext)
            )
            infoViewLayout!!.show()
        }
    }

    /** Hides & resets any visible custom info view  */
    fun hideCustomInfoView() {
        infoViewLayout!!.hide()
    }

    /**
     * Sets up the UI of the screen's ready state
     * @param rootCyrideView the root view of the cyride view
     * @param map           the map acting as the background
     */
    open fun initialStateUISetUp(rootCyrideView: View?, map: GoogleMap?) {
        loadingCircle = rootCyrideView!!.findViewById(R.id.cyride_loading)
        googleMap = map
        map!!.clear()
    }

    /**
     * Applies the data to route selection view
     * @param selector the view to apply the data to
     */
    open fun setupRouteSelector(selector: CyRideRouteSelectionView) {
        selector.refreshList(fragmentContext.realm)
    }

    /**
     * Moves the camera so that all of the given stops (and the user's location) are visible
     * @param map          The map to move
     * @param stops        The stops to show
     * @param userLocation The user's location (may be null)
     */
    fun moveCameraToShowAllMarkers(map: GoogleMap?, stops: List<NewStopLocation?>?, userLocation: Location?) {
        try {
            val builder = LatLngBounds.builder()
            for (stop in stops!!) {
                builder.include(stop?.latLng)
            }
            if (userLocation != null) {
                builder.include(userLocation.latLng)
            }
            val bounds = builder.build()
            val projection = map!!.projection
            // The southwest corner is projected to the screen and back before being added to the
            // bounds.
            builder.include(projection.fromScreenLocation(projection.toScreenLocation(bounds.southwest)))
            val paddedBounds = builder.build()
            val width = fragmentContext.mapView?.width!!
            val height = fragmentContext.mapView?.height!!
            map.animateCamera(CameraUpdateFactory.newLatLngBounds(paddedBounds, width, height, CAMERA_PADDING_DEFAULT))
        } catch (e: NullPointerException) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Parses an XML response into a Document
     * @param responseString the XML to parse
     * @return the parsed Document, or null if it could not be parsed
     */
    fun responseStringToDocument(responseString: String?): Document? {
        var document: Document? = null
        try {
            val source = InputSource(StringReader(responseString))
            val factory = DocumentBuilderFactory.newInstance()
            // Do not resolve external entities
            try {
                // Turning off external general and parameter entities stops the parser from
                // fetching outside resources named in the XML.
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false)
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false)
            } catch (e: ParserConfigurationException) {
                // Not supported by this parser
            }
            factory.isExpandEntityReferences = false
            document = factory.newDocumentBuilder().parse(source)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        // Returns null on any parse failure after recording it, so callers must handle null.
        return document
    }

    open fun closeState() {
        busDrawer?.let { it.refresher.removeCallbacks(it.runnable) }
        busDrawer = null
    }

    /**
     * Gets the BitmapDescriptor for a stop that is not a favorite
     * @return The default stop BitmapDescriptor
     */
    fun getDefaultStopBitmapDescriptor(): BitmapDescriptor {
        val d = ContextCompat.getDrawable(fragmentContext.requireContext(),
                R.drawable.ic_stop_no_outline) as GradientDrawable
        d.setBounds(0, 0, d.intrinsicWidth, d.intrinsicHeight)
        val bitmap = Bitmap.createBitmap(d.intrinsicWidth, d.intrinsicHeight, Bitmap.Config.ARGB_8888)
        d.draw(Canvas(bitmap))
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    /**
     * Returns an appropriate OnRouteSelectedListener which determines what happens
     * when a route is selected.
     * @param map The map to draw on
     * @return Appropriate OnRouteSelectedListener for the current state
     */
    abstract fun getRouteSelectedListener(map: GoogleMap?): OnRouteSelectedListener?

    /**
     * Set up the route selection circle based on the current state.
     * @param routeSelectionCircle The AdaptableCircleView to update
     * @param routeInitials        The TextView for the route's initials
     * @param route                The route to set the circle for (may be null)
     */
    abstract fun updateRouteSelectionCircle(routeSelectionCircle: AdaptableCircleView,
                                            routeInitials: TextView,
                                            route: NewBusRoute?)

    /** Helper class for adding and moving bus location markers along a route.  */
    inner class BusDrawer constructor(map: GoogleMap?,
                                      newCyRideFragment: NewCyRideFragment,
                                      context: Context?,
                                      currentRoute: NewBusRoute?) {

        internal val newCyrideFragment: NewCyRideFragment
        internal val context: Context?
        var busMarkers: ArrayList<android.util.Pair<BusLocation, Triple<Marker, Marker, Marker>>> = ArrayList()
        internal var currentRoute: NewBusRoute?
        var calls = 0
        private val map: GoogleMap?
        private val loadAllBuses: Boolean
        var runnable: Runnable
        var refresher = Handler()
        val cyRideState: CyRideState
            get() = this@CyRideState
        var clearing = false

        init {
            this.newCyrideFragment = newCyRideFragment
            this.context = context
            this.map = map
            this.currentRoute = currentRoute
            // A null route means the drawer tracks every route's buses.
            this.loadAllBuses = currentRoute == null
            this.runnable = object : Runnable {
                override fun run() {
                    setupApiFetch()
                }
            }
            // The first fetch runs straight away during construction, before the constructor
            // returns.
            setupApiFetch()
        }

        protected fun moveCameraToDefault(map: GoogleMap?) {
            CameraUpdateFactory.newLatLng(NewCyRideFragment.ISU_LAT_LNG)
        }

        // clearing is raised around removal so other code can tell a teardown is in progress.
        // removeCallbacks only drops the pending refresh; a fetch already in flight still delivers
        // locations while this drawer is its state's drawer (a replaced drawer's answer is dropped).
        fun clear() {
            clearing = true
            refresher.removeCallbacks(runnable)
            for (i in busMarkers.indices) {
                busMarkers[i].second.first.remove()
                busMarkers[i].second.second.remove()
                busMarkers[i].second.third.remove()
            }
            busMarkers.clear()

            clearing = false
        }

        // Keeps only the buses whose routeTag matches busRouteToKeep, ignoring case, and removes
        // the markers of all others from the map.
        fun clear(busRouteToKeep: String?) {
            clearing = true
            refresher.removeCallbacks(runnable)

            val busMarkersTemp = ArrayList<android.util.Pair<BusLocation, Triple<Marker, Marker, Marker>>>()

            for (i in busMarkers.indices) {
                if (busMarkers[i].first.routeTag.equals(busRouteToKeep, ignoreCase = true)) {
                    busMarkersTemp.add(busMarkers[i])
                } else {
                    busMarkers[i].second.first.remove()
                    busMarkers[i].second.second.remove()
                    busMarkers[i].second.third.remove()
                }
            }
            busMarkers.clear()
            busMarkers.addAll(busMarkersTemp)

            clearing = false
        }

        // With no route the fetch covers every route. Only this single-route path re-posts the
        // runnable, so refreshing only repeats for one route, here or when the re-post is made
        // elsewhere.
        internal fun setupApiFetch() {
            if (loadAllBuses) {
                val routes = Realm.getDefaultInstance().where(NewBusRoute::class.java).findAll()
                val allBusRoutes = ArrayList<NewBusRoute>()
                // Keyed by routeTag, so duplicate route rows with the same tag collapse to one
                // entry. LinkedHashMap keeps the first-seen order, and a later duplicate replaces
                // the value stored under its tag.
                val allBusRouteTags = LinkedHashMap<String?, NewBusRoute>()
                for (route in routes) {
                    if (route != null && route.isValid) {
                        allBusRouteTags[route.routeTag] = route
                    }
                }
                allBusRoutes.addAll(allBusRouteTags.values)

                // Fetch remote configs in the background
                val remoteConfigKeys = ArrayList<String>()
                remoteConfigKeys.add("cyride")
                remoteConfigKeys.add("vehicles.api")
                remoteConfigManager.getConfig(
                        remoteConfigKeys,
                    object : RemoteConfigManager.RemoteConfigCallback {
                        override fun onComplete(cache: Cache) {
                            BusLocationGetter(newCyrideFragment,
                                    context,
                                    map).updateBusLocations(allBusRoutes)
                        }
                    }
                )
            } else {
                /**
                 * <P>
                 * Remote Config
                 * </P>
                 * Fetch the remote configs, then request the bus locations of the current route
                 */
                val remoteConfigKeys = ArrayList<String>()
                remoteConfigKeys.add("cyride")
                remoteConfigKeys.add("vehicles.api")
                remoteConfigManager.getConfig(
                        remoteConfigKeys,
                    object : RemoteConfigManager.RemoteConfigCallback {
                        override fun onComplete(cache: Cache) {
                            BusLocationGetter(newCyrideFragment,
                                    context,
                                    map).startBusLocationRequests(currentRoute)
                            // The next fetch is scheduled only after the remote config has loaded,
                            // so a config that never completes stops the refresh cycle, and only
                            // while this is still its state's drawer.
                            if (busDrawer === this@BusDrawer) refresher.postDelayed(runnable, newCyrideFragment.getDefaultBusRefreshRate())
                        }
                    }
                )
            }
        }

        internal fun drawRoutes(busLocations: List<BusLocation>) {
            for (location in busLocations) {
                drawBusLocation(location)
            }
        }

        /**
         * Draw the bus location of the given bus. If the given bus has a corresponding Marker
         * in busMarkers, move the marker to the new location. (Else, create the marker)
         * @param busLocation The location & information about the bus
         */
        protected fun drawBusLocation(busLocation: BusLocation) {
            for (i in busMarkers.indices) {
                // Buses are matched by busId, ignoring case. A known bus has its markers moved
                // rather than redrawn, so each bus keeps exactly one triple in busMarkers.
                if (busMarkers[i].first.busId.equals(busLocation.busId,
                                ignoreCase = true)) {
                    val bgBusMarker = busMarkers[i].second.first
                    val busIcon = busMarkers[i].second.second
                    val busArrow = busMarkers[i].second.third
                    if (bgBusMarker != null) {
                        // The info window is hidden before the move because it would otherwise
                        // stay at the old position while the marker animates away.
                        if (bgBusMarker.isInfoWindowShown) {
                            bgBusMarker.hideInfoWindow()
                        }

                        val latLng = busLocation.getLatLng()
                        moveMarkers(bgBusMarker, busIcon, busArrow, latLng!!, busLocation.busRotation)
                    }
                    return
                }
            }

            val busRoute = busLocation.getBusRoute(newCyrideFragment.realm)

            /** Add a marker that doesn't exist yet  */
            val bgBusMarkerOptions = MarkerOptions()
                    .icon(getBusBitmapDescriptorForRoute(busRoute))
                    .anchor(0.5f, 0.5f)
                    .infoWindowAnchor(0.5f, 1.0f)
            val latLng1 = busLocation.getLatLng()
            // The zIndex grows with the number of buses already drawn, so each newer bus is drawn
            // above older ones. Its icon and arrow get +1.5, which keeps them above its own
            // background circle (+1).
            bgBusMarkerOptions.position(latLng1!!).flat(false).zIndex((busMarkers.size).toFloat() + 1).snippet(busLocation.busId)
            val busIconBitmap = getBusBitmap()
            val busIconOptions = MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromBitmap(busIconBitmap))
                    .anchor(0.5f, 0.5f)
                    .flat(true)
                    .infoWindowAnchor(0.5f, 1.0f)
            val latLng2 = busLocation.getLatLng()
            busIconOptions.position(latLng2!!).flat(false).zIndex(busMarkers.size + 1.5f).snippet(busLocation.busId)
            val arrow = getArrowBitmap()
            val busArrowOptions = MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromBitmap(arrow))
                    .anchor(0.5f, 0.5f)
                    .infoWindowAnchor(0.5f, 1.0f)
            val latLng3 = busLocation.getLatLng()
            busArrowOptions.position(latLng3!!).rotation(busLocation.busRotation)
                    .flat(true).zIndex(busMarkers.size + 1.5f).snippet(busLocation.busId)
            // Marker options are always built, but markers are only added to the map and tracked
            // when the buses toggle is on or a single route is shown.
            if (newCyrideFragment.cyrideOptionButtons!!.busesGroup!!.selected ||
                    currentRoute != null) {
                busMarkers.add(android.util.Pair(busLocation,
                        Triple(map!!.addMarker(bgBusMarkerOptions), map.addMarker(busIconOptions), map.addMarker(busArrowOptions))))

                // The pair just appended is the last entry, so its three markers are faded in from
                // alpha 0.
                val i = busMarkers.size - 1
                fadeInMarkers(busMarkers[i].second.first, busMarkers[i].second.second, busMarkers[i].second.third)
            }
        }

        /**
         * Get the Bitmap for the bus icon marker (which represents the BusLocation)
         * @return Bitmap for the bus icon marker
         */
        private fun getBusBitmap(): Bitmap {
            val options = BitmapFactory.Options()

            // calculateInSampleSize is given an Options that has not decoded any bounds yet, so
            // its result rests only on the zero outWidth/outHeight.
            options.inSampleSize = MyStateApplication.calculateInSampleSize(options, 1, 1)

            val busIconImage = BitmapFactory.decodeResource(context!!.resources, R.drawable.my_cyride_marker_bus_36dp, options)
            val scaledBusIcon = Bitmap.createScaledBitmap(busIconImage, dip(36).toInt(), dip(36).toInt(), false)

            // Tint the icon white
            val tempBusIconPaint = Paint()
            val bitmapBusIcon = Bitmap.createBitmap(scaledBusIcon.width, scaledBusIcon.height, Bitmap.Config.ARGB_8888)
            val tempBusIconCanvas = Canvas(bitmapBusIcon)
            // SRC_IN keeps the icon's alpha but replaces every color with white.
            tempBusIconPaint.setColorFilter(PorterDuffColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_IN))

            tempBusIconCanvas.drawBitmap(scaledBusIcon, 0f, 0f, tempBusIconPaint)

            return bitmapBusIcon
        }

        /**
         * Get the Bitmap for the direction arrow marker of the bus
         * @return Bitmap for the direction arrow marker
         */
        private fun getArrowBitmap(): Bitmap {
            val options = BitmapFactory.Options()

            options.inSampleSize = MyStateApplication.calculateInSampleSize(options, 1, 1)

            val busIconImage = BitmapFactory.decodeResource(context!!.resources,
                    R.drawable.my_cyride_marker_direction_36dp, options)
            val scaledBusIcon = Bitmap.createScaledBitmap(busIconImage, dip(36).toInt(), dip(36).toInt(), false)

            // Tint the arrow white
            val tempArrowPaint = Paint()
            val bitmapArrow = Bitmap.createBitmap(scaledBusIcon.width, scaledBusIcon.height, Bitmap.Config.ARGB_8888)
            val tempArrowCanvas = Canvas(bitmapArrow)
            tempArrowPaint.setColorFilter(PorterDuffColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_IN))

            tempArrowCanvas.drawBitmap(scaledBusIcon, 0f, 0f, tempArrowPaint)

            return bitmapArrow
        }

        /**
         * Gets the appropriate BitmapDescriptor for the bus based on the given route.
         * @param route The route to get in
         * @return Appropriate BitmapDescriptor for a bus on this route
         */
        @Suppress("MagicNumber")
        private fun getBusBitmapDescriptorForRoute(route: NewBusRoute?): BitmapDescriptor {
            val size = dip(36).toInt()
            // Integer halving: an odd size loses half a pixel, so the circle may sit a pixel short
            // of the right and bottom edges.
            val radius = size / 2
            val output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(output)

            /** Draw the border  */
            val color = route?.routeColor ?: ContextCompat.getColor(context!!, R.color.textColorPrimary)
            val paint = Paint()
            paint.color = color
            paint.isAntiAlias = true
            paint.strokeWidth = 4f

            val backgroundPaint = Paint()
            backgroundPaint.color = ContextCompat.getColor(context!!, R.color.colorSurface)
            backgroundPaint.isAntiAlias = true
            canvas.drawCircle(radius.toFloat(), radius.toFloat(), radius.toFloat(), backgroundPaint)
            // The route-colored circle is drawn 4 px inside the surface-colored one, so a 4 px
            // ring of background shows around it.
            canvas.drawCircle(radius.toFloat(), radius.toFloat(), (radius - 4).toFloat(), paint)

            return BitmapDescriptorFactory.fromBitmap(output)
        }

        private fun moveMarkers(bgMarker: Marker, busMarker: Marker, arrowMarker: Marker, finalPosition: LatLng, finalRotation: Float) {
            val interpolator = LatLngInterpolator.Linear()
            val latLngEvaluator = object : TypeEvaluator<LatLng> {
                override fun evaluate(fraction: Float, startValue: LatLng, endValue: LatLng): LatLng {
                    return interpolator.interpolate(fraction, startValue, endValue)
                }
            }
            // Turns the target heading into the signed change to apply, kept near -180..180 so the
            // arrow does not spin the long way round. Example: current 350, final 10 gives (10 -
            // 350 + 180) % 360 = -160, minus 180 = -340, plus 360 = 20, so it turns +20 degrees
            // rather than -340.
            var rotateBy = finalRotation - arrowMarker.rotation + 180
            // Kotlin's % keeps the sign of the left side, so a negative rotateBy stays negative
            // here; the -180 check below folds that case back into range.
            rotateBy %= 360f
            var rotateDirection = rotateBy.toDouble() - 180
            if (rotateDirection < -180) {
                rotateDirection += 360
            }
            // The marker's rotation is reduced to 0..360 before the animation starts from it.
            // A negative rotation keeps its heading, so -30 becomes 330.
            var curRotate = (arrowMarker.rotation % 360f + 360f) % 360f
            while (curRotate >= 360) {
                curRotate -= 360f
            }
            arrowMarker.rotation = curRotate

            // Animates Marker.position by reflection on its getter and setter, so all three
            // markers of a bus glide to the new fix together.
            val latLngProperty = Property.of(Marker::class.java, LatLng::class.java, "position")

            val animatorSet = AnimatorSet()
            // All three markers go to the same final position so the background circle, bus icon
            // and arrow stay stacked.
            val bgAnimation = ObjectAnimator.ofObject(bgMarker, latLngProperty, latLngEvaluator, finalPosition)
            val busAnimation = ObjectAnimator.ofObject(busMarker, latLngProperty, latLngEvaluator, finalPosition)
            val arrowAnimation = ObjectAnimator.ofObject(arrowMarker, latLngProperty, latLngEvaluator, finalPosition)
            // The arrow turns over 2000 ms, while the set duration below (4000 ms) is then applied
            // to every child animator, including this one.
            val arrowRotateAnimation = ObjectAnimator.ofFloat(arrowMarker, "rotation", arrowMarker.rotation, arrowMarker.rotation + rotateDirection.toInt()).setDuration(2000)

            animatorSet.playTogether(
                    bgAnimation,
                    busAnimation,
                    arrowAnimation,
                    arrowRotateAnimation
            )

            // This is set after the children are added, so AnimatorSet gives all four animations,
            // the rotation included, the same 4000 ms.
            animatorSet.duration = 4000
            animatorSet.start()
        }

        /**
         * Convert density independent pixels to pixels.
         * @param value The value to convert
         * @return The pixel equivalent value of the dp.
         */
        fun dip(value: Int): Float {
            val metrics = Resources.getSystem().displayMetrics
            // Integer arithmetic runs before the float conversion, so the result is rounded down.
            // Example: 36 dp at 420 dpi gives 36*420/160 = 94 px (94.5 truncated).
            return (value * metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT).toFloat()
        }

        /**
         * Fade in the given Markers
         */
        private fun fadeInMarkers(first: Marker, second: Marker, third: Marker) {
            val animatorSet = AnimatorSet()

            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(first, "alpha", 0f, 1f).setDuration(150),
                    ObjectAnimator.ofFloat(second, "alpha", 0f, 1f).setDuration(150),
                    ObjectAnimator.ofFloat(third, "alpha", 0f, 1f).setDuration(150)
            )

            animatorSet.start()
        }
    }

    interface LatLngInterpolator {
        fun interpolate(fraction: Float, a: LatLng, b: LatLng): LatLng

        class Linear : LatLngInterpolator {

            override fun interpolate(fraction: Float, a: LatLng, b: LatLng): LatLng {
                // Plain linear blend on raw degrees. Unlike LinearFixed, it does not wrap across
                // the 180th meridian, so it takes the long way round there.
                val lat = (b.latitude - a.latitude) * fraction + a.latitude

                val lngDelta = b.longitude - a.longitude

                val lng = lngDelta * fraction + a.longitude

                return LatLng(lat, lng)
            }
        }

        class LinearFixed : LatLngInterpolator {
            override fun interpolate(fraction: Float, a: LatLng, b: LatLng): LatLng {
                val lat = (b.latitude - a.latitude) * fraction + a.latitude
                var lngDelta = b.longitude - a.longitude

                // Take the shortest path across the 180th meridian.
                if (abs(lngDelta) > 180) {
                    lngDelta -= Math.signum(lngDelta) * 360
                }
                val lng = lngDelta * fraction + a.longitude
                return LatLng(lat, lng)
            }
        }

        class Spherical : LatLngInterpolator {
            override fun interpolate(fraction: Float, from: LatLng, to: LatLng): LatLng {
                val fromLat = Math.toRadians(from.latitude)
                val fromLng = Math.toRadians(from.longitude)
                val toLat = Math.toRadians(to.latitude)
                val toLng = Math.toRadians(to.longitude)
                val cosFromLat = cos(fromLat)
                val cosToLat = cos(toLat)

                // Computes Spherical interpolation coefficients.
                val angle = computeAngleBetween(fromLat, fromLng, toLat, toLng)
                val sinAngle = sin(angle)
                // When the two points nearly coincide, sinAngle goes toward zero and the
                // coefficients would divide by almost nothing, so the start point is returned
                // instead.
                if (sinAngle < 1E-6) {
                    return from
                }
                // Slerp weights: at fraction 0 a=1, b=0 (the start point), and at fraction 1 a=0,
                // b=1 (the end point).
                val a = sin((1 - fraction) * angle) / sinAngle
                val b = sin(fraction * angle) / sinAngle

                // Converts from polar to vector and interpolate.
                val x = a * cosFromLat * cos(fromLng) + b * cosToLat * cos(toLng)
                val y = a * cosFromLat * sin(fromLng) + b * cosToLat * sin(toLng)
                val z = a * sin(fromLat) + b * sin(toLat)

                // Converts interpolated vector back to polar.
                val lat = atan2(z, sqrt(x * x + y * y))
                val lng = atan2(y, x)
                return LatLng(Math.toDegrees(lat), Math.toDegrees(lng))
            }

            private fun computeAngleBetween(fromLat: Double, fromLng: Double, toLat: Double, toLng: Double): Double {
                // Haversine's formula
                val dLat = fromLat - toLat
                val dLng = fromLng - toLng
                // The haversine formula gives the central angle in radians between the two points
                // on a unit sphere.
                return 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(dLat / 2), 2.0) +
                        cos(fromLat) * cos(toLat) *
                        Math.pow(Math.sin(dLng / 2), 2.0)))
            }
        }
    }

    private var isPlacingAllStops: Boolean = false

    companion object {
        @JvmField
        var savedRouteFromNormalState: NewBusRoute? = null
    }
}
