/*
 * Sorts stops by distance from one fixed location, nearest first. Null stops sort after non-null
 * ones.
 */
package edu.iastate.MyState.modules.dashboard.widgets

import android.location.Location
import edu.iastate.MyState.modules.cyride.model.NewStopLocation
import java.util.Comparator

internal class DistanceComparator(private val loc: Location) : Comparator<NewStopLocation?> {
    override fun compare(location: NewStopLocation?, otherLocation: NewStopLocation?): Int {
        // A null stop on either side sorts after the other one.
        if (location == null) {
            return 1
        } else if (otherLocation == null) {
            return -1
        }
        return location.locationObject.distanceBetween(loc.latitude, loc.longitude).compareTo(otherLocation.locationObject.distanceBetween(loc.latitude, loc.longitude))
    }

}
