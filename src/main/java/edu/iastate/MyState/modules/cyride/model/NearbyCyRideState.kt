package edu.iastate.MyState.modules.cyride.model

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.Log
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.FragmentActivity

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.firebase.crashlytics.FirebaseCrashlytics

import edu.iastate.MyState.R
import edu.iastate.MyState.application.activities.popup.PopupActivity
import edu.iastate.MyState.application.fragments.MyStateFragment
import edu.iastate.MyState.application.model.DataProvider
import edu.iastate.MyState.application.model.Location
import edu.iastate.MyState.application.views.AdaptableCircleView
import edu.iastate.MyState.modules.cyride.fragments.NewCyRideFragment
import edu.iastate.MyState.modules.cyride.fragments.OnRouteSelectedListener
import edu.iastate.MyState.modules.cyride.view.CyRideRouteSelectionView
import edu.iastate.MyState.modules.map.model.CampusLocation
import edu.iastate.MyState.util.DataParsingUtil

import java.util.ArrayList

import org.w3c.dom.Document
import org.w3c.dom.Node
import org.w3c.dom.NodeList

/**
 * A state for the new cyride map that displays nearby bus stops and routes for those stops.
 *
 *
 * TODO: Refactor this by using inheritance rather than multiple constructors.
 *
 * @see CyRideState
 */
open class NearbyCyRideState : CyRideState {
    protected var routeSelector: CyRideRouteSelectionView? = null
    var campusLocation: CampusLocation? = null
    var nearbyRoutes: MutableList<BusRouteInfo?>? = null
    lateinit var cyRideDataProvider: CyRideDataProvider
    var nearbyStop: Boolean = true
    protected var stops: MutableList<NewStopLocation?>? = null

    /**
     * @param fragmentContext  fragment context for this state
     * @param rootView         root view of the CyRide screen
     * @param map              map for this state
     */
    constructor(fragmentContext: NewCyRideFragment, rootView: View?, map: GoogleMap?) : super(fragmentContext, rootView, map) {
        this.sharedConstructor()
    }

    /**
     * @param fragmentContext  fragment context for this state
     * @param rootView         root view of the CyRide screen
     * @param map              map for this state
     * @param location         location to show in the map
     */
    constructor(fragmentContext: NewCyRideFragment, rootView: View?, map: GoogleMap?, location: CampusLocation?) : super(fragmentContext, rootView, map, location) {
        // Kept here as well as being passed to the superclass constructor.
        this.campusLocation = location
        this.sharedConstructor()
    }

    /**
     * Initialization shared by both constructors
     */
    private fun sharedConstructor() {
        this.nearbyRoutes = ArrayList()
        this.stops = ArrayList()
        // Requires an attached fragment, because requireContext throws otherwise. This also means
        // both constructors must be called only while attached.
        val context = fragmentContext!!.requireContext()
        this.cyRideDataProvider = CyRideDataProvider.getInstance(context)
    }

    /**
     * returns the bitmap descriptor for the bus stop marker
     *
     * @return
     */
    private val nearbyStopBitmapDescriptor: BitmapDescriptor?
        get() {
            // The marker is 26 dp square. Both circles are centred on outCircleRadius. The white
            // inner circle is 2 px smaller in radius, which leaves a 2 px black ring.
            val size = MyStateFragment.dip(26).toInt()
            val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            val circle = Paint()
            circle.color = Color.BLACK
            circle.isAntiAlias = true
            circle.strokeWidth = 2f
            val inner = Paint()
            inner.color = Color.WHITE
            inner.isAntiAlias = true
            canvas.drawCircle(outCircleRadius.toFloat(), outCircleRadius.toFloat(), outCircleRadius.toFloat(), circle)
            canvas.drawCircle(
                outCircleRadius.toFloat(), outCircleRadius.toFloat(),
                outCircleRadius.toFloat() - 2, inner
            )
            // A new bitmap is built on every read of this property.
            val descriptor = BitmapDescriptorFactory.fromBitmap(bitmap)
            if (descriptor == null) {
                Log.d("cyride bitmap desc", "is null")
            } else {
                Log.d("cyride bitmap desc", "is not null")
            }
            return descriptor
        }

    /**
     * sets up the UI for the map for this state. Should be run only once, when the state of the cyride map is
     * initially set up.
     *
     * @param rootCyRideView root view of the CyRide screen
     * @param map            the Google Map to use
     */
    override fun initialStateUISetUp(rootCyRideView: View?, map: GoogleMap?) {

        super.initialStateUISetUp(rootCyRideView, map)
        // route_selection_view must exist in the given root view, because the non-null assertion
        // on rootCyRideView throws if that view is null.
        routeSelector = rootCyRideView!!.findViewById(R.id.route_selection_view)
        stops = ArrayList<NewStopLocation?>(cyRideDataProvider.getBusStopLocationsDistinctIDs(fragmentContext!!.realm, false))
        drawStops(stops, map)
        // The listener is built from the fragment's googleMap, not from the map parameter.
        infoViewLayout!!.setOnRouteSelectedListener(getRouteSelectedListener(fragmentContext!!.googleMap))

    }

    /**
     * Draws all stops close to the current user's location
     *
     * @param map the Google map to draw on
     */
    protected open fun drawNearbyStops(map: GoogleMap?, progressCircle: View) {

        // A toast is shown when there is no location fix yet; nothing is drawn in that case.
        if (fragmentContext!!.lastKnownLocation == null) {

            Toast.makeText(progressCircle.context, "Error retrieving user location", Toast.LENGTH_SHORT).show()

        } else {

            val appContext = fragmentContext!!.context
            val lastKnownLocation = fragmentContext!!.lastKnownLocation
            // The false argument here matches the loadRoutesAndStops call on the
            // CyRideDataProvider instance used throughout this state.
            cyRideDataProvider.loadRoutesAndStops(false, appContext,
                getCyRideLoadListener(lastKnownLocation!!, map, cyRideDataProvider, progressCircle), null
            )
        }

    }

    /**
     * Returns a listener for close stops
     *
     * @param nearThisLocation the location to search for close stops
     * @param map              the map to draw the stops' markers on
     * @param data             data provider
     * @param progressCircle   progress circle for spinner action
     * @return
     */
    protected open fun getCyRideLoadListener(nearThisLocation: Location, map: GoogleMap?, data: CyRideDataProvider, progressCircle: View): DataProvider.Callback {

        return object : DataProvider.Callback {
            override fun onSuccess() {
                try {
                    // Marks the map as showing nearby stops; selecting a route clears this again.
                    nearbyStop = true
                    // Asks for the 6 stops closest to the user's last known position.
                    val stops = data.closestLocations(
                        nearThisLocation.latitude, nearThisLocation.longitude,
                        6, fragmentContext!!.realm
                    )

                    // draw the nearby stops; once drawn, fit the camera to them and load their routes
                    val drawSuccess = drawStops(stops, map)

                    // The spinner is hidden whether or not drawing succeeded, so a failed draw
                    // does not leave it spinning.
                    progressCircle.visibility = View.GONE
                    if (drawSuccess) {
                        // Local function, so the same camera move serves both the ready and
                        // not-yet-ready paths.
                        fun extendMap() {
                            moveCameraToShowAllMarkers(map, stops, nearThisLocation)
                        }

                        // Moving the camera needs a ready map. When the map is not ready yet, the
                        // move waits as a runnable until the fragment signals readiness.
                        if (fragmentContext!!.mapReady) {
                            extendMap()
                        } else {
                            fragmentContext!!.setOnReadyRunnable(Runnable { extendMap() })
                        }

                        // The nearby stops replace the stops held so far. Routes are then requested
                        // only for these nearby stops.
                        this@NearbyCyRideState.stops!!.clear()
                        this@NearbyCyRideState.stops!!.addAll(stops!!)
                        routesForStopsList(stops)
                    }
                } catch (e: IllegalStateException) {
                    e.printStackTrace()
                    FirebaseCrashlytics.getInstance().recordException(e)
                    (Log.e("CyRide", "fragment not attached to activity"))

                }
            }

            override fun onError() {
                val context = fragmentContext!!.context as FragmentActivity
                PopupActivity.errorPopup(null, "NextBus", context, true)

            }
        }
    }

    /**
     * Removes path from map (if there is one)
     *
     * @see CyRideState.closeState
     */
    override fun closeState() {

        super.closeState()
        // Flags in-flight work as cancelled. After that, the stop markers are removed from the map
        // and the map of them is cleared, so a later state starts with none.
        cancel = true
        for (marker in routeStopMarkers.keys) {
            marker?.remove()
        }
        routeStopMarkers.clear()

    }

    protected fun routesForStopsList(stops: List<NewStopLocation?>?) {

        for (stop in stops!!) {
            cyRideDataProvider.loadRoutesForStop(fragmentContext?.context, stop?.stopId, object : DataProvider.StringCallback {
                override fun onSuccess(xmlResults: String?) {
                    val doc: Document? = DataParsingUtil.getDocumentFromString(xmlResults ?: "")
                    // Takes an early exit when the response could not be parsed into a document. A
                    // document with no predictions elements passes this check, yields an empty
                    // list, and falls through to the refresh below.
                    if (doc?.getElementsByTagName("predictions") == null) {
                        Log.e("stop elements", "empty")
                        return
                    }
                    val nodeList: NodeList = doc!!.getElementsByTagName("predictions")
                    val nodeListLength = nodeList.length

                    for (i in 0..<nodeListLength) {
                        val routeNode = nodeList.item(i)!!
                        Log.d("stop node name", routeNode.nodeName)
                        // getNamedItem returns null when the attribute is absent; the non-null
                        // declared type then makes this throw.
                        val routeIDAttribute: Node = routeNode.attributes.getNamedItem("routeTag")
                        val routeID = routeIDAttribute.nodeValue
                        Log.d("stop route id", "" + routeID)
                        // A route is added to nearbyRoutes only when no entry already has the same
                        // route tag. This matters because several stops often share routes, and
                        // each stop's callback feeds the same list.
                        var repeat = false
                        for (b in nearbyRoutes!!) {
                            if (b?.getRouteTag() == routeID) {
                                repeat = true
                            }
                        }
                        if (!repeat) {

                            Log.d("Cyride nearbyRoutes", "interem method size: " + nearbyRoutes!!.size)

                            nearbyRoutes!!.add(
                                CyRideDataProvider.getBusRouteID(
                                    routeID, fragmentContext!!.realm)
                            )
                        }
                    }

                    Log.d("Cyride nearbyRoutes", "in method size: " + nearbyRoutes!!.size)

                    // Runs once per stop callback, so the selector fills in step by step as each
                    // stop's predictions arrive.
                    routeSelector!!.refreshWithTempList(nearbyRoutes!!.filterNotNull())


                }

                override fun onError() {
                }
            })
        }


    }


    /**
     * Updates appearance of the route selection circle.
     *
     * @param routeSelectionCircle the circle to update
     * @param routeInitials        the text view showing the route's number and letter
     * @param route                the route the update according to.
     */
    override fun updateRouteSelectionCircle(routeSelectionCircle: AdaptableCircleView, routeInitials: TextView, route: NewBusRoute?) {

        try {
            routeInitials.text = route?.getRouteNumberWithLetter()
            routeInitials.visibility = View.VISIBLE
            routeInitials.setTextColor(Color.WHITE)
            routeSelectionCircle.clearImage()
            // A null route makes the !! throw. The catch block records the exception and shows a
            // toast instead.
            routeSelectionCircle.setBackgroundColor(route?.routeColor!!, true)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            Toast.makeText(fragmentContext!!.context, "Error loading buses", Toast.LENGTH_SHORT).show()
        }

    }

    /**
     * Route selection listener containing listener logic
     *
     * @param map - map passed to override method
     * @return OnRouteSelectedListener containing listener logic
     */
    override fun getRouteSelectedListener(map: GoogleMap?): OnRouteSelectedListener? {

        return object : OnRouteSelectedListener {
            var googleMap: GoogleMap? = map

            override fun onRouteSelected(route: BusRouteInfo?, context: Context?) {
                nearbyStop = false

                // A null route means no route is selected. The current route is cleared and the
                // nearby stops are loaded again.
                if (route == null) {
                    updateCurrentRoute(null, googleMap)
                    drawNearbyStops(googleMap, loadingCircle!!)
                } else { //show the bus route to the user
                    val loadedRoute = CyRideDataProvider.getBusRoute(
                        fragmentContext!!.realm,
                        route.getRouteTag(), false
                    )
                    updateCurrentRoute(loadedRoute, googleMap, true, "")
                }
            }
        }
    }

    /**
     * Returns the stops list from the second parameter, removing all stops that are also in the first parameter.
     *
     * @param dontRemove List of stops we want to use
     * @param remove     List of stops we want to remove.
     * @return A copy of the second list without the stops whose IDs appear in the first list.
     */
    protected fun removeDuplicateStops(dontRemove: ArrayList<NewStopLocation?>, remove: ArrayList<NewStopLocation?>): MutableList<NewStopLocation?> {
        // Works on a copy, so the caller's remove list is left unchanged. For example, with remove
        // holding IDs [1, 2, 3] and dontRemove holding [2], the result is [1, 3].
        val clonedRemove = remove.toMutableList()
        for (loc1 in dontRemove) {
            for (i in clonedRemove.indices) {
                val loc2 = clonedRemove[i]

                if (loc2?.stopId == loc1?.stopId) {
                    // Removes only the first clone entry whose stop ID matches loc1, then breaks;
                    // this keeps the index loop from running past the shortened list. A second
                    // entry with the same ID stays in the result.
                    clonedRemove.removeAt(i)
                    break
                }
            }
        }
        return clonedRemove
    }

}
