/*
 * Realm record giving one integer color per string key, since the key is the primary key.
 */
package edu.iastate.MyState.modules.classes.model

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class UserColorPreference : RealmObject {

    @PrimaryKey
    var key: String?=null
    var color: Int = 0

    constructor() {}
    constructor(key: String?, color: Int) {
        this.key = key
        this.color = color
    }
}
