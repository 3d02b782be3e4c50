/*
 * Stores one bus route as a Realm object that also serves as a search result. Selecting it opens
 * the CyRide screen with this route, and its title supplies both the search label and the short
 * route label. Stops and path points change only through the two setter methods, and routeColor is
 * worked out on each read from the stored color and the title.
 */
package edu.iastate.MyState.modules.cyride.model

import android.graphics.Color

import edu.iastate.MyState.application.model.SearchResult
import edu.iastate.MyState.modules.dashboard.DashboardFragment
import edu.iastate.MyState.modules.dashboard.DashboardFragmentDirections

import io.realm.RealmList
import io.realm.RealmModel
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

import java.io.Serializable
import java.util.regex.Pattern

@RealmClass
open class NewBusRoute : SearchResult, RealmModel, Serializable {
    @PrimaryKey
    var routeKey : String? = null
    var stops : RealmList<NewStopLocation>? = null
        private set
    var paths : RealmList<BusRoutePath>? = null
        private set
    // Aqua routes are darkened so they stay readable on the map
    var routeColor : Int = 0
        get() {
            // Reading the color needs a non-null routeTitle. Scaling only the HSV value keeps hue
            // and saturation, so a value of 0.8 becomes 0.6.
            if (routeTitle!!.lowercase().contains("aqua")) {
                val hsv = FloatArray(3)
                Color.colorToHSV(field, hsv)
                hsv[2] *= 0.75f

                return Color.HSVToColor(hsv)
            }

            return field
        }
    var routeTag : String? = null
    var routeTitle : String? = null
    var routeShortName : String? = null
    var routeDirection : String? = null

    override fun getResultTitle(): String {
        return routeTitle!!
    }

    override fun getResultSubtitle(delegate: DashboardFragment?): String {
        return ""
    }

    override fun onResultSelected(delegate: DashboardFragment?) {
        if (delegate != null)
            delegate.navigate(DashboardFragmentDirections.actionDashboardFragmentToNewCyRideFragment().setNewBusRoute(this))
    }

    fun getRouteNumberWithLetter(): String? {
        // Takes the first run of non-whitespace characters in the title, so "23 Orange" gives
        // "23". routeTag is returned only when the title contains no such run.
        val pattern = Pattern.compile("([^\\s]+)")
        val matcher = pattern.matcher(getResultTitle())

        if (!matcher.find()) return routeTag

        return matcher.group(0)
    }

    fun setRouteStops(routeStops: RealmList<NewStopLocation>?) {
        this.stops = routeStops
    }

    fun setPathPoints(pathPoints: RealmList<BusRoutePath>?) {
        this.paths = pathPoints
    }

    val isValid: Boolean
        get() = RealmObject.isValid(this)

    fun toBusRouteInfo() : BusRouteInfo {
        // routeKey is passed as the first argument and, non-null asserted, as the fourth, so a
        // route without a key throws here.
        return BusRouteInfo(routeKey, routeTitle, routeDirection, routeKey!!, routeColor)
    }

    override fun toString(): String {
        return "NewBusRoute(routeKey=$routeKey, stops=$stops, routeTag=$routeTag, routeTitle=$routeTitle, routeShortName=$routeShortName, routeDirection=$routeDirection)"
    }

}
