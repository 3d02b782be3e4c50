/*
 * Realm-stored event category. Categories upserts these by categoryId, so a repeated id overwrites
 * the stored row.
 */
package edu.iastate.MyState.modules.events.model

import io.realm.RealmModel
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass
import java.io.Serializable

@RealmClass
open class EventCategory : RealmModel, Serializable {
    @PrimaryKey
    var categoryId: String? = null
    var categoryName: String? = null
}
