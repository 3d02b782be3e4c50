package edu.iastate.MyState.modules.cyride.model

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * Wrapper for a CyRide route pattern.
 * Patterns exist for a single direction of a route
 */
open class Pattern(color: String, direction: String, id: Int, name: String) : RealmObject() {

    //The route's color
    var color: String = ""

    //The route direction
    var direction: String = ""

    //The route ID
    @PrimaryKey
    var id: Int = -1

    //The route name
    var name: String = ""

    /**
     * Realm needs a no-argument constructor to create instances, so this fills every field with
     * the same defaults the properties declare.
     */
    constructor() : this("", "", -1, "")

    /**
     * The primary constructor parameters are plain values, not properties, so they are copied into
     * the Realm fields here.
     */
    init{
        this.color = color
        this.direction = direction
        this.id = id
        this.name = name
    }
}
