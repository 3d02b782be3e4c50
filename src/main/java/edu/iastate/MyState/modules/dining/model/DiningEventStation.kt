package edu.iastate.MyState.modules.dining.model

import android.util.Log
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class DiningEventStation() : RealmObject() {
    @PrimaryKey
    open var key: Long = 0
    open var id: String? = null
    open var name: String? = null
    open var centerId: String? = null
    open var diningStationCategories: RealmList<DiningStationCategory>? = null

    constructor(id: String, name: String?, centerId: String?) : this() {
        Log.d("DiningEvent", "new DiningEventStation with id $id")
        // Random key in the range 0 to 9,999,999; saving two stations built from the same id still
        // gives two separate rows.
        key = (Math.random() * 10_000_000).toLong()
        this.id = id
        this.name = name
        this.centerId = centerId
    }
}
