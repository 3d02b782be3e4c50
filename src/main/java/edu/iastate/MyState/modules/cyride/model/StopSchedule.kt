package edu.iastate.MyState.modules.cyride.model

import edu.iastate.MyState.application.model.RealmLong
import io.realm.RealmList
import io.realm.RealmObject
import java.io.Serializable

/**
 * This model represents the schedule of a single stop.
 *
 * @property stopTag the unique identifier for a stop
 * @property times array of times representing arrivals at this stop during the day
 * @property name the name of the stop
 */
open class StopSchedule(var name: String? = null, var stopTag: String? = null) : RealmObject(), Serializable {

    /**
     * Arrival times in insertion order; addTime never sorts or removes duplicates.
     */
    var times: RealmList<RealmLong> = RealmList()

    /**
     * A null time is passed straight to the Realm list.
     */
    fun addTime(time: RealmLong?) {
        times.add(time)
    }

}
