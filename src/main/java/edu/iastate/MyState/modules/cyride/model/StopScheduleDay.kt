package edu.iastate.MyState.modules.cyride.model

import android.util.Log
import edu.iastate.MyState.application.model.RealmLong
import io.realm.RealmList
import io.realm.RealmObject

/**
 * this model represents a single day, per schedule day this service runs.
 *
 * @property day a string representing the calendar day this schedule day represents
 * @property scheduleClass string representing schedule class
 * @property stops array of stops that run on this schedule day
 */
open class StopScheduleDay : RealmObject {

    var day: String? = null
    var scheduleClass: String? = null

    /**
     * Null when built by the no-argument constructor, so every method here throws until stops is
     * assigned.
     */
    var stops: RealmList<StopSchedule>? = null

    constructor(day: String?, scheduleClass: String?) : super() {
        this.day = day
        this.scheduleClass = scheduleClass
        stops = RealmList()
    }

    // used by Realm; leaves stops unset
    constructor() : super()

    fun containsStop(stopTag: String?): Boolean {
        // Realm query on the list; a null stopTag matches stops whose tag is null.
        return stops!!.where().equalTo("stopTag", stopTag).findFirst() != null
    }

    fun addStop(stop: StopSchedule?) {
        stops!!.add(stop)
    }

    fun getStop(stopId: String?): StopSchedule? {
        return stops!!.where().equalTo("stopTag", stopId).findFirst()
    }

    fun getStopByName(name: String?): StopSchedule? {
        return stops!!.where().equalTo("name", name).findFirst()
    }

    /**
     * adds a time to the stop at the given index, falling back to a lookup by tag
     *
     * @param index index of stop in [stops]
     * @param stopTag expected tag of stop at this index
     * @param time time to add to stop schedule
     */
    fun addTime(index: Int, stopTag: String, time: RealmLong?) {
        // The index is only a fast path; on a mismatch or null entry the time goes to the stop
        // found by tag, and it throws if no stop has that tag.
        if (stops!![index]?.stopTag == stopTag) {
            stops!![index]!!.addTime(time)
            return
        } else {
            Log.e("Cyridesched", "index wasn't right when adding time")
            val stop = getStop(stopTag)
            stop!!.addTime(time)
        }
    }

    /**
     * iterates through stopSchedule and returns the highest number of times
     * possible for a given stop.
     *
     * @return highest number of possible times this stop schedule has
     */
    fun getLargestNumberOfTimes(): Int {
        // Starts at 0, so a day with no stops returns 0.
        var max = 0

        for (stop in stops!!) {
            if (stop!!.times.size > max) {
                max = stop!!.times.size
            }
        }

        return max
    }
}
