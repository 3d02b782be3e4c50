package edu.iastate.MyState.modules.dining.model

import android.util.Log
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.Calendar
import java.util.Date
import java.util.UUID

open class DiningEvent() : RealmObject() {
    @PrimaryKey
    open var key: Long = 0
    open var id: String? = null
    open var name: String? = null
        get() = field ?: ""
    open var centerId: String? = null
    open var expDate: Date? = null
    open var stations: RealmList<DiningEventStation>? = null

    constructor(id: String, eventName: String?, centerId: String?) : this() {
        Log.d("DiningEvent", "new DiningEventStation with id $id")
        // The key is a random non-negative 63-bit value, not derived from id, so the same event
        // built twice gets two different primary keys.
        key = UUID.randomUUID().mostSignificantBits and Long.MAX_VALUE
        this.id = id
        name = eventName
        this.centerId = centerId
        // Expires at the end of the current day
        val tempCal = Calendar.getInstance()
        // Only hour and minute are set; seconds and milliseconds keep the current values, so
        // expiry lands somewhere inside 23:59.
        tempCal[Calendar.HOUR_OF_DAY] = 23
        tempCal[Calendar.MINUTE] = 59
        expDate = tempCal.time
        stations = RealmList()
    }
}
