package edu.iastate.MyState.modules.cyride.model

import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.Ignore
import io.realm.annotations.PrimaryKey
import org.json.JSONArray
import org.json.JSONException
import java.util.Calendar

/**
 * Wrapper for a schedule for a CyRide route
 * Contains a list of days that a route is scheduled to run
 */
open class RouteSchedule() : RealmObject() {

    //String id of the route used
    private var routeTag: String? = null

    //Name of the route
    private var routeName: String? = null

    //String id of the direction used
    private var direction: String? = null

    //Composite key created from the route tag and direction
    @PrimaryKey
    private var scheduleKey: String? = null

    //The days that the route will run
    private var days: RealmList<StopScheduleDay?> = RealmList<StopScheduleDay?>()

    //JSON containing scheduler data
    @Ignore
    private var JSON_schedules: JSONArray = JSONArray()

    //A list of stop names that the route stops at
    @Ignore
    private var stopNames: ArrayList<String>? = null

    constructor(routeTag: String?, routeName: String?, direction: String?, JSON_schedules: JSONArray) : this() {
        this.routeTag = routeTag
        this.routeName = routeName
        this.direction = direction
        this.JSON_schedules = JSON_schedules
        // The key joins tag and direction with one space, so "23" and "N" give "23 N"; a null tag
        // or direction becomes the text "null" in the key.
        this.scheduleKey = routeTag + " " + direction
        this.days = RealmList<StopScheduleDay?>()
        // The computed date is not stored or used by anything in this class.
        val tomorrow = Calendar.getInstance()
        tomorrow.add(Calendar.DAY_OF_YEAR, 1)
    }

    /**
     * Get a list of stop names at which this route will stop for every day of the week
     * @return A list of stop names
     */
    fun getStops(): ArrayList<String> {
        // Stop names come back in first-seen order across all days, each name only once.
        val result = ArrayList<String>()
        try {
            // JSON_schedules is marked @Ignore, so on an object loaded back from Realm it is empty
            // and this returns an empty list.
            val scheduleCount = JSON_schedules.length()
            for (i in 0 until scheduleCount) {
                val stopData = JSON_schedules.getJSONObject(i).getJSONArray("stops")
                val timesCount = stopData.length()
                for (j in 0 until timesCount) {
                    // contains is a linear scan, so this is quadratic in the number of distinct
                    // stop names.
                    if (!result.contains(stopData.getJSONObject(j).getString("stopName"))) {
                        result.add(stopData.getJSONObject(j).getString("stopName"))
                    }
                }
            }
        } catch (e: JSONException) {
            // On malformed JSON the names gathered before the error are still returned, not an
            // empty list.
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        return result
    }

    /**
     * Get a list of times that the route stops at a particular stop for specific day
     * @param stopName : The name of the stop
     * @param dayNum : The index of the day
     * @return A list of times
     */
    fun getTimesForStop(stopName: String?, dayNum: Int): ArrayList<String> {
        val result = ArrayList<String>()
        try {
            // dayNum indexes the schedule array directly; an index out of range throws
            // JSONException and gives an empty result.
            val stopData = JSON_schedules.getJSONObject(dayNum).getJSONArray("stops")
            val timesCount = stopData.length()
            for (j in 0 until timesCount) {
                // A stop name listed more than once for the day adds the times from each entry, in
                // order.
                if (stopData.getJSONObject(j).getString("stopName") == stopName) {
                    val times = stopData.getJSONObject(j).getJSONArray("times")
                    for (timeIndex in 0 until times.length()) {
                        result.add(times.getString(timeIndex))
                    }
                }
            }
        } catch (e: JSONException) {
            // Times collected before the error are kept and returned.
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        return result
    }
}
