package edu.iastate.MyState.modules.cyride.model

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * Wrapper for a CyRide bus route
 */
open class Route : RealmObject {

    //The route's color
    var color: String = ""

    //The display order of the route
    var displayOrder: Int = -1

    //The route ID
    @PrimaryKey
    var id: Int = -1

    //The name of the route
    var name: String = ""

    //The name of the route as specified by the customer
    var customerRouteId: String = ""

    //The shortened route name
    var shortName: String = ""

    //The route description
    var description: String = ""

    //The route type
    var routeType: String = ""

    //The route URL
    var url: String = ""

    //The route's text color
    var textColor: String = ""

    /**
     * Copies every field as given; nothing is validated or defaulted here.
     */
    constructor(color: String,
                displayOrder: Int,
                id: Int,
                name: String,
                customerRouteId: String,
                shortName: String,
                description: String,
                routeType: String,
                url: String,
                textColor: String) {
        this.color = color
        this.displayOrder = displayOrder
        this.id = id
        this.name = name
        this.customerRouteId = customerRouteId
        this.shortName = shortName
        this.description = description
        this.routeType = routeType
        this.url = url
        this.textColor = textColor
    }

    /**
     * Realm needs a no-argument constructor; fields keep their declared defaults, with id at -1
     * and displayOrder at -1.
     */
    constructor()
}
