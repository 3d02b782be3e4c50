/*
 * Models a bus route as a title, a tag, a color and a list of stops that can be shown as a search
 * result. Assigning stops through the stops property links each stop back to this route and
 * recomputes the map bounds that enclose them. setRouteColor must run before
 * getStopBitmapForRoute, because the marker bitmap is painted in routeColor.
 */
package edu.iastate.MyState.modules.cyride.model

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.util.Log
import android.widget.Toast

import androidx.core.util.Pair

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.firebase.crashlytics.FirebaseCrashlytics

import edu.iastate.MyState.application.model.Location
import edu.iastate.MyState.application.model.SearchResult
import edu.iastate.MyState.modules.dashboard.DashboardFragment

import java.io.Serializable
import java.util.Scanner
import java.util.regex.Pattern

import kotlin.math.max
import kotlin.math.min

/**
* Model representing a bus route. A bus route keeps track of the route path and all of the stops on
* the route.
*/
class BusRoute : SearchResult, Serializable {
    var routeTitle: String? = null
    var routeTag: String? = null
    var routeIDs: List<BusRouteInfo>? = null
        private set
    var directions: List<Pair<String, String>>? = null
    var routeDirection: String? = null
    private var pathPoints: ArrayList<ArrayList<Location>>? = null
    var routeColor: Int = 0
        private set
    var stops: ArrayList<StopLocation>?
        get() = routeStops
        set(stops) {
            routeStops = stops
            // The list must be non-null and non-empty, because the first stop seeds all four
            // extremes.
            var bottomMostLatitude = stops!![0].getLat()
            var topMostLatitude = stops[0].getLat()
            var rightMostLongitude = stops[0].getLng()
            var leftMostLongitude = stops[0].getLng()
            // Each stop widens the box. For example, stops at (42.00, -93.60) and (42.03, -93.65)
            // give a southwest corner of (42.00, -93.65) and a northeast corner of (42.03,
            // -93.60).
            for (stop in stops) {
                stop.setBusRoute(this)
                topMostLatitude = max(topMostLatitude, stop.getLat())
                bottomMostLatitude = min(bottomMostLatitude, stop.getLat())
                rightMostLongitude = max(rightMostLongitude, stop.getLng())
                leftMostLongitude = min(leftMostLongitude, stop.getLng())
            }
            val southwest = LatLng(bottomMostLatitude, leftMostLongitude)
            val northeast = LatLng(topMostLatitude, rightMostLongitude)
            this.latLngBounds = LatLngBounds(southwest, northeast)
        }
    /**
     * This is the backing list. Writing it directly skips the back-links and leaves latLngBounds
     * stale.
     */
    var routeStops: ArrayList<StopLocation>? = null
    var latLngBounds: LatLngBounds? = null
        private set

    /**
     * Copies the array into a new list without touching this route's stops.
     */
    fun addAll(arr: Array<StopLocation>): ArrayList<StopLocation> {
        val `as` = ArrayList<StopLocation>()
        for (stopLocation in arr) {
            `as`.add(stopLocation)
        }
        return `as`
    }

    /**
     * Scans the stops in order and returns the first one whose stopId matches, or null if none
     * does. The stops must already be set.
     */
    fun getStop(tag: String): StopLocation? {
        for (stopLocation in stops!!) {
            if (stopLocation.stopId == tag) {
                return stopLocation
            }
        }
        return null
    }

    fun setRouteColor(hex: String): Int {
        // Adds a fully opaque alpha byte to a six-digit RGB hex value, e.g. "FF0000" becomes
        // 0xFFFF0000. The result is stored in routeColor and returned.
        routeColor = (-0x1000000 + java.lang.Long.parseLong(hex, 16)).toInt()
        return routeColor
    }

    fun getStopBitmapForRoute(): Bitmap {
        val options = BitmapFactory.Options()
        options.inPreferredConfig = Bitmap.Config.ARGB_8888
        options.inMutable = true
        // The canvas is 100×100, but the circle has a radius of 25 at (25, 25), so it fills only
        // the top-left quarter and the rest stays transparent.
        val bm = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)
        Log.d("Is Stop Bitmap Mutable?", "" + bm.isMutable)
        val canvas = Canvas(bm)
        val paint = Paint()
        paint.isAntiAlias = true
        // If setRouteColor has not run, routeColor is still 0, which draws a fully transparent
        // circle.
        paint.color = routeColor
        canvas.drawCircle(25F, 25F, 25F, paint)
        return bm
    }

    override fun toString(): String {
        // routeTitle must be set before this is called, or it throws.
        return routeTitle!!
    }

    override fun getResultTitle(): String = routeTitle!!

    override fun getResultSubtitle(delegate: DashboardFragment?): String {
        return ""
    }

    /**
     * Selecting a route only shows a toast.
     */
    override fun onResultSelected(delegate: DashboardFragment?) {
        Toast.makeText(delegate?.context, "BusRoute has not been implemented in CyRide", Toast.LENGTH_SHORT).show()
    }

    /**
     * Equality rests on routeTag alone, so both routes must have a non-null tag.
     */
    override fun equals(obj: Any?): Boolean {
        if (obj == null) return false
        if (javaClass != obj.javaClass) return false
        val other: BusRoute = obj as BusRoute
        return routeTag!!.contentEquals(other.routeTag!!)
    }

    /**
     * Removes every non-digit from routeTag before parsing, so "1A" yields 1. A tag with no digits
     * leaves an empty string, which is recorded to Crashlytics and returns -1.
     */
    val routeNumber: Int
        get() {
            try {
                val pattern = Pattern.compile("[^0-9]")
                val numberString = pattern.matcher(routeTag!!).replaceAll("")
                return numberString.toInt()
            } catch (e: NumberFormatException) {
                FirebaseCrashlytics.getInstance().recordException(e)
                return -1
            }
        }

    /**
     * Returns the second whitespace-separated word of the title, so "1 Red West" gives "Red". A
     * title of one word or fewer gives "".
     */
    val routeColorString: String
        get() {
            val scanner = Scanner(routeTitle)
            if (scanner.hasNext()) {
                scanner.next()
            }
            return if (scanner.hasNext()) {
                scanner.next()
            } else {
                ""
            }
        }
}
