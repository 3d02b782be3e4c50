/*
 * Pairs a display name with a Location and caches the last computed distance to a user, in miles.
 * calculateDistance stores its result in distance. getDistanceString falls back to that stored
 * value when no user location is given, so calling calculateDistance first lets a later call
 * without a location still show a figure. The lat/lng accessors delegate to the wrapped Location.
 */
package edu.iastate.MyState.application.model

import com.google.android.gms.maps.model.LatLng

open class MyStateLocation {
    var name: String
    var location: Location
    /**
     * -1.0 means no distance is known; calculateDistance with a null location resets it to this.
     */
    var distance: Double = -1.0

    constructor(name: String){
        this.name = name
        location = Location(name)
    }

    constructor(name: String, lat: Double, lng: Double){
        this.name = name
        location = Location(LatLng(lat, lng))
    }

    constructor(name: String, location: Location){
        this.name = name
        this.location = location
    }

    fun calculateDistance(userLocation: Location?): Double {
        distance =
                if (userLocation != null) {
                    val dist: FloatArray = FloatArray(1)
                    android.location.Location.distanceBetween(userLocation.latitude, userLocation.longitude, getLat(), getLng(), dist)
                    // distanceBetween yields metres, and there are 1609.34 metres to a mile, so
                    // 3218.68 m gives 2.0.
                    dist[0]/1609.34
                } else {
                    -1.0
                }

        return distance
    }

    fun getDistanceString(userLocation: Location?): String {
        var distString: String = ""
        if (userLocation != null) {
            val dist: FloatArray = FloatArray(1)
            android.location.Location.distanceBetween(userLocation.latitude, userLocation.longitude, getLat(), getLng(), dist)
            // Formats with two decimals in the default locale, so 1.234 mi becomes "1.23 mi " with
            // a trailing space; this path does not update distance.
            distString = String.format("%.2f", (dist[0]/1609.34)) + " mi "
        } else {
            // Without a user location, an empty string is returned unless a non-negative distance
            // was cached.
            if (distance >= 0) {
                distString = String.format("%.2f", distance) + " mi "
            }
        }

        return distString
    }

    fun distanceBetween(lat: Double, lng: Double): Double {
        return location.distanceBetween(lat, lng)
    }

    fun getLatLng(): LatLng{
        return location.latLng
    }

    fun setLatLng(lat: Double, lng: Double){
        location.setLatLng(lat, lng)
    }

    fun getLat(): Double{
        return location.latitude
    }

    fun getLng(): Double{
        return location.longitude
    }
}
