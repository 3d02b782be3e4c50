/*
 * Realm entity for one titled map image that belongs to a fair.
 */
package edu.iastate.MyState.modules.fairs.model

import io.realm.RealmModel
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

import java.io.Serializable

@RealmClass
open class FairLocation : RealmModel, Serializable {
    @PrimaryKey var key: String? = null
    var fairID: String? = null
    var title: String? = null
    var imageURL: String? = null

    constructor(): super()

    constructor(locationTitle: String, imageURL: String?, fairID: String) : super() {
        this.title = locationTitle
        this.imageURL = imageURL
        this.fairID = fairID
        // The key joins title and fair, so "Hall A" in fair "f1" gives "Hall A_f1", and equal
        // titles in different fairs stay distinct.
        this.key = locationTitle + "_" + fairID
    }
}
