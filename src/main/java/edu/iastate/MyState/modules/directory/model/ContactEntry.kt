/*
 * Plain Realm-storable, serializable record of an id, a name and a contact string, with a
 * constructor that sets all three.
 */
package edu.iastate.MyState.modules.directory.model

import io.realm.RealmModel
import io.realm.annotations.RealmClass

import java.io.Serializable

@RealmClass
class ContactEntry() : RealmModel, Serializable {
    var id: String? = null
    var name: String? = null
    var contact: String? = null

    constructor(id: String?, name: String?, contact: String?) : this() {
        this.id = id
        this.name = name
        this.contact = contact
    }
}
