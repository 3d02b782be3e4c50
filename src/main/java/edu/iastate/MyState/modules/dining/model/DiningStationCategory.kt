package edu.iastate.MyState.modules.dining.model

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.UUID

open class DiningStationCategory() : RealmObject() {

    @PrimaryKey
    open var key: Long = 0
    open var id: String? = null
    open var category: String? = null
    open var menuItems: RealmList<DiningMenuItem>? = null
    open var centerId: String? = null

    constructor(id: String?, category: String?, centerId: String?) : this() {
        // Random non-negative 63-bit key, independent of id, so equal ids do not collide on the
        // key.
        key = UUID.randomUUID().mostSignificantBits and Long.MAX_VALUE
        this.id = id
        this.category = category
        this.centerId = centerId
    }
}
