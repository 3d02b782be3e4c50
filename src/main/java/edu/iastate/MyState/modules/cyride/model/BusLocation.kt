/*
 * Holds one bus's identifier, route tag, heading and capacity on top of a location labelled "Bus
 * Location", and looks up its route through CyRideDataProvider in a given Realm.
 */
package edu.iastate.MyState.modules.cyride.model

import android.content.Context

import edu.iastate.MyState.application.model.MyStateLocation

import io.realm.Realm

/**
 * Model representing a bus.
 */
class BusLocation(context: Context?) : MyStateLocation("Bus Location") {
    var busId: String? = null
    var routeTag: String? = null
    var busRotation = 0f
    var busCapacity: Double? = null

    fun getBusRoute(realm: Realm): NewBusRoute? {
        return CyRideDataProvider.Companion.getBusRoute(realm, routeTag, true)
    }

    override fun equals(other: Any?): Boolean {
        return if (other is BusLocation) {
            // Two buses count as equal when their busId values match, including when both are
            // null.
            busId == other.busId
        } else false
    }

    override fun hashCode(): Int {
        var result = 17
        result = 31 * result + (busId?.hashCode() ?: 0)
        result = 31 * result + (routeTag?.hashCode() ?: 0)
        return result
    }
}
