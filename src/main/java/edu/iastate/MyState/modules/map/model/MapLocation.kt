/*
 * Realm-stored map point keyed by id, with a category, optional coordinates and a photo URL.
 */
package edu.iastate.MyState.modules.map.model

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class MapLocation : RealmObject() {
    @PrimaryKey
    var id: Int = 0
    var cat: Int = 0
    var categoryName: String? = null

    var lat: Double? = null
    var lng: Double? = null
    var photoUrl: String? = null
}
