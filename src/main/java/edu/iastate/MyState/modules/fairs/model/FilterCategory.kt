/*
 * Realm entity for a named filter category within one fair.
 */
package edu.iastate.MyState.modules.fairs.model

import io.realm.RealmModel
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

import java.io.Serializable

@RealmClass
open class FilterCategory : RealmModel, Serializable {
    @PrimaryKey var key: String? = null
    var title: String? = null
    var fairID: String? = null

    constructor(): super()

    constructor(categoryTitle: String, fairID: String) : super() {
        this.title = categoryTitle
        this.fairID = fairID
        // The key puts the fair first, for example fair "f1" with title "Size" gives "f1_Size".
        this.key = fairID + "_" + categoryTitle
    }
}
