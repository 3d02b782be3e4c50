package edu.iastate.MyState.modules.dining.model

import android.util.Log
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.UUID

open class DiningEventStation() : RealmObject() {
    @PrimaryKey
    open var key: Long = 0
    open var id: String? = null
    open var name: String? = null
    open var centerId: String? = null
    open var diningStationCategories: RealmList<DiningStationCategory>? = null

    constructor(id: String, name: String?, centerId: String?) : this() {
        Log.d("DiningEvent", "new DiningEventStation with id $id")
        // Random non-negative 63-bit key; saving two stations built from the same id still gives
        // two separate rows.
        key = UUID.randomUUID().mostSignificantBits and Long.MAX_VALUE
        this.id = id
        this.name = name
        this.centerId = centerId
    }
}
