/*
 * Status holds three machine counts and serves them as capacity info to MyStateCapacityView,
 * deriving the total and the usable count from them.
 */
package edu.iastate.MyState.modules.library.Models

import edu.iastate.MyState.application.views.MyStateCapacityView

import java.io.Serializable

class Status : Serializable, MyStateCapacityView.CapacityInfo {
    var in_use_count: Int = 0
    var offline_count: Int = 0
    var powered_on: Int = 0

    override val total: Int
        get() = offline_count + powered_on + in_use_count


    /**
     * Subtracting offline and powered-on from the total leaves in_use_count; with 5 in use, 2
     * offline and 3 powered on, total is 10 and currentCapacity is 5.
     */
    override val currentCapacity: Int
        get() = total - (offline_count + powered_on)

    override fun toString(): String {
        return "Status(useable=$currentCapacity, total=$total)"
    }
}
