package edu.iastate.MyState.modules.cyride.model

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * Wrapper for a CyRide bus stop
 */
open class Stop : RealmObject {

    //Stop id
    @PrimaryKey
    var id: Int = 0

    //Stop latitude
    var lat: Double = 0.0

    //Stop longitude
    var lon: Double = 0.0

    //Stop name
    var name: String = ""

    //Stop RTPI id
    var rtpiNumber: String = ""

    /**
     * Copies every field as given; the coordinates are not range-checked.
     */
    constructor(
        id: Int,
        lat: Double, lon: Double,
        name: String, rtpiNumber: String
    ) {
        this.id = id
        this.lat = lat
        this.lon = lon
        this.name = name
        this.rtpiNumber = rtpiNumber
    }

    /**
     * Realm needs a no-argument constructor; id stays 0 and the coordinates stay at 0.0.
     */
    constructor()
}
