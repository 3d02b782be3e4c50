/*
 * Realm-stored group of departments keyed by title, so each saved section needs a distinct title.
 */
package edu.iastate.MyState.modules.directory.model

import io.realm.RealmList
import io.realm.RealmModel
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

import java.io.Serializable

@RealmClass
open class FrequentSection : Serializable, RealmModel {
    @PrimaryKey
    var title: String? = null
    var departments: RealmList<Department>? = null


}
