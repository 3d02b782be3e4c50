package edu.iastate.MyState.modules.dining.model

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class DiningStationCategory() : RealmObject() {

    @PrimaryKey
    open var key: Long = 0
    open var id: String? = null
    open var category: String? = null
    open var menuItems: RealmList<DiningMenuItem>? = null
    open var centerId: String? = null

    constructor(id: String?, category: String?, centerId: String?) : this() {
        // Random key in the range 0 to 9,999,999, independent of id, so equal ids do not collide
        // on the key.
        key = (Math.random() * 10_000_000).toLong()
        this.id = id
        this.category = category
        this.centerId = centerId
    }
}
