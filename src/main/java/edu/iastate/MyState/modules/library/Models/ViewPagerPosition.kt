/*
 * Stores the index of the library pager's last shown page in a single Realm row, which is read
 * back on return.
 */
package edu.iastate.MyState.modules.library.Models

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * The library pager's last page. There is one row, so its key is always 0 and
 * copyToRealmOrUpdate overwrites it.
 */
open class ViewPagerPosition : RealmObject() {
    @PrimaryKey
    var id: Int = 0

    var position: Int = 0
}
