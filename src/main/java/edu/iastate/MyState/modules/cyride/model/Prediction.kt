package edu.iastate.MyState.modules.cyride.model

import io.realm.RealmModel
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass
import java.util.UUID

/**
 * Wrapper for a vehicle prediction from a CyRide stop
 */
@RealmClass
open class Prediction() : RealmModel {

    //The vehicle's route pattern
    var pattern: Pattern? = null

    //The vehicle's route
    var route: Route? = null

    //Is this route prediction from a schedule instead of the bus
    var isSchedulePrediction: Boolean = false

    //Seconds until the vehicle arrives at the stop
    var secondsToArrival: Int = -1

    //The vehicle that this prediction is based on
    var vehicle: Vehicle? = null

    //A stop object use for real time stop predictions
    var stop: Stop? = null

    //A unique id to ensure that Realm treats each prediction as unique
    @PrimaryKey
    private var id: Int = UUID.randomUUID().hashCode()

    /**
     * Use this form for a vehicle-based prediction; stop is always left null.
     */
    constructor(pattern: Pattern?, route: Route?, schedulePrediction: Boolean, secondsToArrival: Int, vehicle: Vehicle?) : this() {
        this.pattern = pattern
        this.route = route
        isSchedulePrediction = schedulePrediction
        this.secondsToArrival = secondsToArrival
        this.vehicle = vehicle
        this.stop = null
    }

    /**
     * Use this form for a stop-based prediction; vehicle is always left null.
     */
    constructor(pattern: Pattern?, route: Route?, schedulePrediction: Boolean, secondsToArrival: Int, stop: Stop?) : this() {
        this.pattern = pattern
        this.route = route
        isSchedulePrediction = schedulePrediction
        this.secondsToArrival = secondsToArrival
        this.vehicle = null
        this.stop = stop
    }

    /**
     * True when no vehicle is attached, which is the case for every prediction built with the stop
     * constructor.
     */
    val isBusPrediction: Boolean
        get() = vehicle == null

    //time till prediction in minutes
    val minutesToArrival: Int
        get() = secondsToArrival / 60

}
