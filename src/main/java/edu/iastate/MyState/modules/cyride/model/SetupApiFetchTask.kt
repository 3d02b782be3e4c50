/*
 * A Runnable that asks the bus drawer to set up its API fetch.
 */
package edu.iastate.MyState.modules.cyride.model

internal class SetupApiFetchTask(private val drawer: CyRideState.BusDrawer) : Runnable {
    override fun run() {
        drawer.setupApiFetch()
    }
}
