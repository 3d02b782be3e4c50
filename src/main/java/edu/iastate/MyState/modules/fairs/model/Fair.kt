/*
 * Realm entity for a fair, filled from JSON. Gson maps the id, title, eventDate and isVisible
 * fields onto these properties.
 */
package edu.iastate.MyState.modules.fairs.model

import com.google.gson.annotations.SerializedName

import io.realm.RealmModel
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

import java.io.Serializable

@RealmClass
open class Fair : RealmModel, Serializable {

    /**
     * The JSON id doubles as the primary key, and Company.fairID refers to it when looking up the
     * fair's title.
     */
    @SerializedName("id")
    @PrimaryKey var fairID: String? = null

    @SerializedName("title")
    var title: String? = null

    @SerializedName("eventDate")
    var startDate: String? = null

    @SerializedName("isVisible")
    var visible = false

    constructor(): super()

    constructor(fairTitle: String?, startDate: String?, fairID: String?, visible: Boolean) : super() {
        this.title = fairTitle
        this.startDate = startDate
        this.fairID = fairID
        this.visible = visible
    }
}
