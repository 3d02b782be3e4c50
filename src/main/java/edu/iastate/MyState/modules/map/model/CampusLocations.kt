/*
 * Serializable wrapper around a mutable list of campus locations, built from one location, from
 * several with nulls dropped, or from a given list that is kept as is.
 */
package edu.iastate.MyState.modules.map.model

import java.io.Serializable

class CampusLocations : Serializable {
    var locations: MutableList<CampusLocation>

    constructor(loc: CampusLocation) {
        this.locations = ArrayList()
        this.locations.add(loc)
    }

    constructor(vararg locs: CampusLocation?) {
        this.locations = ArrayList()
        this.locations.addAll(locs.filterNotNull())
    }

    constructor(locations: MutableList<CampusLocation>) {
        this.locations = locations
    }

}
