/*
 * Holds one bus's position, load, heading and speed as a Realm object. The no-argument
 * constructor, which Realm needs, leaves placeholder defaults, and the full constructor assigns
 * every field.
 */
package edu.iastate.MyState.modules.cyride.model

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Vehicle() : RealmObject() {

    /**
     * As the primary key, each id can belong to only one stored Vehicle; -1 marks an instance that
     * has not been given a real id.
     */
    @PrimaryKey
    var id: Int = -1
    var capacity: Int = -1
    var lat: Double = 0.0
    var lon: Double = 0.0
    var name: String = ""
    var passengerLoad: Double = 0.0
    var lastUpdated: String = ""
    var heading: String = ""
    var speed: Double = 0.0
    var headingDegrees: Double = 0.0

    /**
     * Calls this() first so the defaults are set before every field is overwritten.
     */
    constructor(capacity: Int, id: Int, lat: Double, lon: Double, name: String, passengerLoad: Double, lastUpdated: String, heading: String, speed: Double, headingDegrees: Double) : this() {
        this.capacity = capacity
        this.id = id
        this.lat = lat
        this.lon = lon
        this.name = name
        this.passengerLoad = passengerLoad
        this.lastUpdated = lastUpdated
        this.heading = heading
        this.speed = speed
        this.headingDegrees = headingDegrees
    }
}
