/*
 * Shows CyRide stops around a single CampusLocation held by the parent NearbyCyRideState. On setup
 * it clears buses, shows all stops, reveals the scope bar and adds a marker for the location with
 * an icon rendered at 48 dp. closeState hides the scope bar and clears stops. drawNearbyStops adds
 * a location marker, then asks the CyRideDataProvider instance to load routes and stops, passing
 * the callback from getCyRideLoadListener, which NearLocationAndUserCyRideState overrides. The
 * scope bar's all and favorites choices map to showAllStops and showFavoriteStops.
 */
package edu.iastate.MyState.modules.cyride.model

import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.Toast
import com.arlib.floatingsearchview.util.Util
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import edu.iastate.MyState.R
import edu.iastate.MyState.application.model.Location
import edu.iastate.MyState.modules.cyride.fragments.NewCyRideFragment
import edu.iastate.MyState.modules.map.model.CampusLocation
import edu.iastate.MyState.modules.map.model.MapIconRenderer

open class NearLocationCyRideState : NearbyCyRideState {
    /**
     * Set in initialStateUISetUp and stays null when location is null.
     */
    var marker: Marker? = null

    constructor(fragmentContext: NewCyRideFragment, rootView: View?, map: GoogleMap?) : super(
        fragmentContext, rootView, map
    ) {
        // A null location only gets logged here. Construction still succeeds, and
        // initialStateUISetUp later shows a toast instead of drawing.
        if (location == null) Log.d("NearLocationCyRideState", "Constructor: Location is null")
    }

    constructor(
        fragmentContext: NewCyRideFragment, rootView: View?, map: GoogleMap?,
        newLocation: CampusLocation?
    ) : super(fragmentContext, rootView, map, newLocation)

    override fun closeState() {
        super.closeState()
        fragmentContext.requireView().findViewById<View>(R.id.buttons_holder)
        fragmentContext.hideScopeBar()
        clearAllStops(googleMap, false)
    }

    override fun initialStateUISetUp(rootCyRideView: View?, map: GoogleMap?) {
        // The parent's setup runs first, so the location check and marker drawing below build on
        // its UI.
        super.initialStateUISetUp(rootCyRideView, map)
        if (location == null) Toast.makeText(rootCyRideView!!.context, "Location not found", Toast.LENGTH_SHORT)
            .show() else {
            clearAllBuses(map)
            showAllStops(map)
            fragmentContext.showScopebar()
            marker = drawCampusLocation(
                location, BitmapDescriptorFactory.fromBitmap(
                    MapIconRenderer.instance.generateIconFromLocation(
                        fragmentContext.requireContext(),
                        location, Util.dpToPx(48)
                    )
                )
            )
        }
    }

    override fun allStopsSelected() {
        showAllStops(googleMap)
    }

    override fun favoriteStopsSelected() {
        showFavoriteStops(googleMap)
    }

    override fun drawNearbyStops(map: GoogleMap?, progressCircle: View) {
        // Without a location nothing loads, so the progress circle stays visible.
        if (location == null) return
        val options = MarkerOptions().icon(BitmapDescriptorFactory.defaultMarker()).flat(false).anchor(.5f, .5f)
        options.position(location!!.getLatLng())
        options.icon(
            BitmapDescriptorFactory
                .fromBitmap(
                    MapIconRenderer.instance
                        .generateIconFromLocation(
                            progressCircle.context,
                            location, Util.dpToPx(48)
                        )
                ))
        // This marker is not stored in the marker field, so it is separate from the one drawn in
        // initialStateUISetUp.
        map!!.addMarker(options)
        val data: CyRideDataProvider = CyRideDataProvider.getInstance(fragmentContext.requireContext())
        // The load is centred on a plain Location built from the campus location's LatLng, and its
        // result goes to the subclass-supplied listener.
        data.loadRoutesAndStops(
            false, fragmentContext.context,
            getCyRideLoadListener(Location(location!!.getLatLng()), map, data, progressCircle), null
        )
    }

    fun drawCampusLocation(location: CampusLocation?, icon: BitmapDescriptor?): Marker {
        val options = MarkerOptions()
        options.title(location!!.title).flat(false).position(location.getLatLng())
        // A null icon means one is rendered from the location at 48 dp, the same size callers use.
        if (icon == null) {
            options.icon(
                BitmapDescriptorFactory.fromBitmap(
                    MapIconRenderer.instance.generateIconFromLocation(
                        fragmentContext.requireContext(),
                        location, Util.dpToPx(48)
                    )
                )
            )
        } else {
            options.icon(icon)
        }
        // Draws on the parent's googleMap rather than a passed map, so that map must already be
        // set.
        return googleMap!!.addMarker(options)
    }

    inner class CampusLocationAnimation(show: Boolean, context: Context, buttonHolder: View) : Animation() {
        var show: Boolean
        var height: Int
        var buttonsHolder: View
        var context: Context
        override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
            val timeScale: Float
            // timeScale rises from 0 to 1 when showing and falls from 1 to 0 when hiding. For
            // example, with a 56 px item height and interpolatedTime 0.25, showing gives a 14 px
            // bottom margin and hiding gives 42 px.
            timeScale = if (!show) 1 - interpolatedTime else interpolatedTime
            val params = buttonsHolder.layoutParams as ViewGroup.MarginLayoutParams
            params.bottomMargin = (height * timeScale).toInt()
            buttonsHolder.layoutParams = params
        }

        init {
            this.show = show
            // The full margin is one list item height, truncated to whole pixels once at
            // construction.
            height = context.resources.getDimension(R.dimen.list_item_height).toInt()
            this.context = context
            buttonsHolder = buttonHolder
        }
    }

    /**
     * Lets an implementer expose its CyRideDataProvider, which may be null.
     */
    interface NearLocationCyRideStateInterface {
        fun getCyRideDataProvider(): CyRideDataProvider?
    }
}
