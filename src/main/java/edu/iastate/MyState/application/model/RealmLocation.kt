/*
 * A latitude/longitude pair that Realm can store and that converts to a Maps LatLng.
 */
package edu.iastate.MyState.application.model

import com.google.android.gms.maps.model.LatLng
import io.realm.RealmObject

open class RealmLocation () : RealmObject() {
    var lat = 0.0
    var lng = 0.0

    constructor(lat : Double, lng: Double): this() {
        this.lat = lat
        this.lng = lng
    }

    /**
     * A new LatLng is built on every read.
     */
    val latLng: LatLng
        get() = LatLng(this.lat, this.lng)


}
