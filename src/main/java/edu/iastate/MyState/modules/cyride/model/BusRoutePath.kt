/*
 * Persists a bus route's path in Realm as an ordered list of locations; Realm uses the no-argument
 * constructor to create instances.
 */
package edu.iastate.MyState.modules.cyride.model

import edu.iastate.MyState.application.model.RealmLocation

import io.realm.RealmList
import io.realm.RealmObject

/**
 * Model representing the path of a bus
 */
open class BusRoutePath : RealmObject {
    var path: RealmList<RealmLocation?>? = null

    constructor()
    constructor(path: RealmList<RealmLocation?>?) {
        this.path = path
    }
}
