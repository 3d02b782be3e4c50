/*
 * Toggles a CustomInfoViewLayout in response to map activity: the first camera move shows the
 * layout, every later move hides it, and a map click hides it when shown. The constructor
 * registers the listener for map clicks only. Camera-move registration is not done here.
 */
package edu.iastate.MyState.modules.cyride.model

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import edu.iastate.MyState.application.views.CustomInfoViewLayout
import edu.iastate.MyState.modules.cyride.fragments.NewCyRideFragment

/**
 * Shows the info view on the first camera move and hides it on later moves or map clicks.
 */
class InfoViewCameraChangeListener(
    var marker: Marker, var frag2: NewCyRideFragment, var map: GoogleMap?,
    var layout: CustomInfoViewLayout
) : GoogleMap.OnCameraMoveStartedListener, GoogleMap.OnMapClickListener {
    @JvmField
    var firstTimeChanged = true

    init {
        if (map != null) map!!.setOnMapClickListener(this)
    }

    override fun onCameraMoveStarted(reason: Int) {
        if (map == null) return
        // The move reason is ignored, so any camera move counts. Once the flag is false, later
        // moves only hide the layout.
        if (firstTimeChanged) {
            layout!!.show()
            firstTimeChanged = false
            return
        } else {
            layout!!.hide()
        }
        return
    }

    override fun onMapClick(latLng: LatLng) {
        if (layout!!.isShown) layout!!.hide()
    }
}
