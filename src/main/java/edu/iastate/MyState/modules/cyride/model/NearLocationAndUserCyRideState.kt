/*
 * Extends the near-location CyRide state so the map shows stops near both a chosen campus location
 * and the user's last known position. The callback from getCyRideLoadListener runs after CyRide
 * data loads. It gathers stops from closestLocations, asked for 6, around the location and then
 * around the user, and either group can be skipped through the two hide flags. It then draws the
 * stops, keeps them as stops, frames the camera over them and lists their routes. The remaining
 * overrides only delegate to the parent.
 */
package edu.iastate.MyState.modules.cyride.model

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.maps.GoogleMap
import edu.iastate.MyState.application.activities.popup.PopupActivity
import edu.iastate.MyState.application.model.DataProvider
import edu.iastate.MyState.application.model.Location
import edu.iastate.MyState.modules.cyride.fragments.NewCyRideFragment
import edu.iastate.MyState.modules.cyride.fragments.OnRouteSelectedListener
import edu.iastate.MyState.modules.map.model.CampusLocation

class NearLocationAndUserCyRideState : NearLocationCyRideState {
    /**
     * When true, the user search is skipped and currentLocation stays null, so the camera framing
     * gets no user point.
     */
    var hideStopsNearUser = false
    var hideStopsNearLocation = false

    constructor(fragmentContext: NewCyRideFragment, rootView: View?, map: GoogleMap?) :
            super(fragmentContext, rootView, map)

    constructor(
        fragmentContext: NewCyRideFragment,
        rootView: View?,
        map: GoogleMap?,
        location: CampusLocation?
    ) : super(fragmentContext, rootView, map, location)

    override fun initialStateUISetUp(rootCyRideView: View?, map: GoogleMap?) {
        super.initialStateUISetUp(rootCyRideView, map)
    }

    override fun getCyRideLoadListener(
        nearThisLocation: Location,
        map: GoogleMap?,
        data: CyRideDataProvider,
        progressCircle: View
    ): DataProvider.Callback {
        return object : DataProvider.Callback {
            override fun onSuccess() {
                // Location stops come first in this list and user stops follow, in that order.
                val locations = ArrayList<NewStopLocation?>()
                nearbyStop = true
                var currentLocation: Location? = null
                if (!hideStopsNearLocation) {
                    val nearStops = data.closestLocations(
                        nearThisLocation.latitude,
                        nearThisLocation.longitude, 6, fragmentContext.realm
                    )
                    locations.addAll(nearStops)
                }
                // This flag gates the stops near the user's last known position, and
                // hideStopsNearLocation gates those near the location.
                if (!hideStopsNearUser) {
                    currentLocation = fragmentContext.lastKnownLocation
                    if (currentLocation != null) {
                        // Only the user-side results pass through removeDuplicateStops against the
                        // stops already collected. The location-side stops are added unfiltered.
                        locations.addAll(
                            removeDuplicateStops(
                                locations,
                                ArrayList<NewStopLocation?>(
                                    data.closestLocations(
                                        currentLocation.latitude,
                                        currentLocation.longitude,
                                        6,
                                        fragmentContext.realm
                                    )
                                )
                            )
                        )
                    }
                }
                drawStops(locations, map)
                stops = ArrayList(locations)
                // The camera step is wrapped in a runnable because the map may not be ready yet.
                val mapReady = Runnable {
                    moveCameraToShowAllMarkers(
                        map,
                        locations,
                        currentLocation
                    )
                }
                // If the map is not ready, the fragment keeps the runnable to run later. Hiding
                // the progress circle and listing routes still happen right away.
                if (fragmentContext.mapReady) {
                    mapReady.run()
                } else {
                    fragmentContext.setOnReadyRunnable(mapReady)
                }
                progressCircle.visibility = View.GONE
                routesForStopsList(locations)
            }

            /**
             * On failure an error popup appears, no stops are drawn and the progress circle is
             * left unchanged.
             */
            override fun onError() {
                PopupActivity.errorPopup(null, "NextBus", fragmentContext.activity as FragmentActivity, true)
            }
        }
    }

    override fun getRouteSelectedListener(map: GoogleMap?): OnRouteSelectedListener? {
        return super.getRouteSelectedListener(map)
    }
}
