/*
 * Extends the platform Location with a fixed provider name and helpers for setting coordinates,
 * converting to a maps LatLng and measuring distance to other points.
 */
package edu.iastate.MyState.application.model

import android.os.Parcel
import android.os.Parcelable

import com.google.android.gms.maps.model.LatLng

class Location : android.location.Location {
    constructor(latLng: LatLng) : super("Location") {
        setLatLng(latLng.latitude, latLng.longitude)
    }

    constructor(location: android.location.Location) : super(location) {}
    constructor() : super("Location") {}
    constructor(s: String?) : super(s) {}

    fun setLatLng(lat: Double, lng: Double) {
        this.latitude = lat
        longitude = lng
    }

    /**
     * Returns miles: distanceTo gives meters, which are divided by 1609.34 meters per mile, so
     * 3218.68 m gives 2.0.
     */
    fun distanceBetween(lat: Double, lng: Double): Double {
        val fakeLocation = android.location.Location("from")
        fakeLocation.latitude = lat
        fakeLocation.longitude = lng
        return fakeLocation.distanceTo(this) / 1609.34
    }

    /**
     * Returns meters, unlike distanceBetween, which returns miles.
     */
    fun distanceBewteen(locationToCompare: Location): Double {
        return locationToCompare.distanceTo(this).toDouble()
    }

    /**
     * Built fresh on each read, so later coordinate changes show up.
     */
    val latLng: LatLng
        get() = LatLng(latitude, longitude)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {}
    protected constructor(`in`: Parcel?) : super("Location") {}

    companion object {
        val CREATOR: Parcelable.Creator<Location?> = object : Parcelable.Creator<Location?> {
            override fun createFromParcel(source: Parcel): Location? {
                return Location(source)
            }

            override fun newArray(size: Int): Array<Location?> {
                return arrayOfNulls(size)
            }
        }
    }
}
