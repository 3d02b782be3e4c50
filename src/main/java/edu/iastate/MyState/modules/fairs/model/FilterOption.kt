/*
 * Realm entity for one checkable filter choice, grouped under a category title within a fair;
 * Company keeps a list of these.
 */
package edu.iastate.MyState.modules.fairs.model

import io.realm.RealmModel
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

import java.io.Serializable

@RealmClass
open class FilterOption : RealmModel, Serializable {

    @PrimaryKey var key: String? = null
    var title: String? = null
    var category: String? = null
    var fairID: String? = null
    var isChecked = false

    constructor(): super()

    constructor(optionTitle: String, category: String, fairID: String) : super() {
        this.title = optionTitle
        this.category = category
        this.fairID = fairID
        // The key orders option, fair, category, so "Red", "f1", "Color" gives "Red_f1_Color".
        this.key = optionTitle + "_" + fairID + "_" + category
    }
}
