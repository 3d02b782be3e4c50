/*
 * Models one stop on one route as a Realm object that can be shown as a search result and passed
 * between screens as a Parcelable. The primary key joins stopId and routeTag, so the same stopId
 * can be stored once for each route. The route lookups query Realm by routeTag or scan every
 * route's stop list. Only the keys, the coordinates and the favorite flag go through the parcel,
 * while title and predictions are not written.
 */
package edu.iastate.MyState.modules.cyride.model

import android.os.Parcel
import android.os.Parcelable

import com.google.android.gms.maps.model.LatLng

import edu.iastate.MyState.application.model.Location
import edu.iastate.MyState.application.model.MyStateLocation
import edu.iastate.MyState.application.model.SearchResult
import edu.iastate.MyState.modules.dashboard.DashboardFragment
import edu.iastate.MyState.modules.dashboard.DashboardFragmentDirections

import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmModel
import io.realm.annotations.Index
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass
import io.realm.kotlin.where

@RealmClass
open class NewStopLocation() : SearchResult, RealmModel, Parcelable {
    @PrimaryKey
    var stopKey: String? = null
    @Index
    var stopId: String? = null
    var routeTag: String? = null
    var lat = 0.0
    var lon = 0.0
    var isFavorite = false
    var predictions: RealmList<Prediction>? = null
        get() {
            if (field == null) {
                field = RealmList()
            }
            return field
        }
    var title: String? = null
        private set

    fun getRoute(realm: Realm): NewBusRoute? {
        return realm.where<NewBusRoute>().equalTo("routeTag", routeTag).findFirst()
    }

    /**
     * Checks every stored route for a stop whose stopId matches that of the given stop, not that
     * of this object. The break ends the scan of a route at its first match. Routes whose
     * routeShortName was already added are skipped, so only the first route for each short name is
     * kept. A route with null stops throws, and so does a null stopLocation once any stop is
     * compared.
     */
    fun getAllRoutesForStop(realm: Realm, stopLocation: NewStopLocation?): ArrayList<NewBusRoute> {
        val result = realm.where<NewBusRoute>().findAll()

        val allRoutes = ArrayList<NewBusRoute>()
        val addedRoutes = ArrayList<String?>()
        for (route in result) {
            for (stopLoc in route?.stops!!) {
                if (stopLoc!!.stopId == stopLocation!!.stopId && !addedRoutes.contains(route.routeShortName)) {
                    addedRoutes.add(route.routeShortName)
                    allRoutes.add(route)
                    break
                }

            }
        }

        return allRoutes

    }

    val latLng: LatLng
        get() = LatLng(lat, lon)

    val locationObject: Location
        get() = Location(latLng)

    override fun getResultTitle(): String {
        return title!!
    }

    override fun getResultSubtitle(delegate: DashboardFragment?): String {
        return ""
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so changing one side without
     * the other shifts every later value.
     */
    constructor(parcel: Parcel) : this() {
        stopKey = parcel.readString()
        stopId = parcel.readString()
        routeTag = parcel.readString()
        lat = parcel.readDouble()
        lon = parcel.readDouble()
        isFavorite = parcel.readByte() != 0.toByte()
    }

    override fun onResultSelected(delegate: DashboardFragment?) {
        if (delegate != null)
            delegate.navigate(DashboardFragmentDirections.actionDashboardFragmentToNewCyRideFragment().setNewStopLocation(this))
    }

    fun setStopKey() {
        // A stopId of "1100" on routeTag "3" gives the key "1100 3". Call this after both fields
        // are set, because the key is not recomputed when they change.
        stopKey = "$stopId $routeTag"
    }

    fun setStopTitle(stopTitle: String?) {
        title = stopTitle
    }

    fun getStopLocationAsMyStateLocation() : MyStateLocation{
        return MyStateLocation(title!!, lat, lon)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(stopKey)
        parcel.writeString(stopId)
        parcel.writeString(routeTag)
        parcel.writeDouble(lat)
        parcel.writeDouble(lon)
        parcel.writeByte(if (isFavorite) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NewStopLocation> {
        override fun createFromParcel(parcel: Parcel): NewStopLocation {
            return NewStopLocation(parcel)
        }

        override fun newArray(size: Int): Array<NewStopLocation?> {
            return arrayOfNulls(size)
        }
    }

}
