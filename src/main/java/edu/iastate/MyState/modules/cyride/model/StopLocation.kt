package edu.iastate.MyState.modules.cyride.model

import android.util.Pair
import android.widget.Toast
import edu.iastate.MyState.application.model.MyStateLocation
import edu.iastate.MyState.application.model.SearchResult
import edu.iastate.MyState.modules.dashboard.DashboardFragment

/**
 * Wrapper for a CyRide stop location
 */
class StopLocation : MyStateLocation("Bus Stop"), SearchResult {

    //Stores the result title that is displayed to the user
    var title: String? = null

    //The id of the stop
    var stopId: String? = null

    //The route that the stop serves
    var route: BusRoute? = null
        /**
         * The setter is private so the route can only be changed through setBusRoute.
         */
        private set

    //Prediction is cached here
    var cachedPrediction: Int = 0

    //This list will be populated with predictions of when a bus will arrive at this stops
    var predictions: List<Pair<String, Int>> = ArrayList()

    fun setBusRoute(route: BusRoute?) {
        this.route = route
    }

    /**
     * Throws if title was never set, since the title is read with !!.
     */
    override fun getResultTitle(): String {
        return title!!
    }

    override fun getResultSubtitle(delegate: DashboardFragment?): String {
        return ""
    }

    /**
     * delegate may be null, in which case the toast is built with a null context.
     */
    override fun onResultSelected(delegate: DashboardFragment?) {
        Toast.makeText(
            delegate?.context,
            "StopLocation has not been implemented in CyRide",
            Toast.LENGTH_SHORT
        ).show()
    }


    /**
     * Like getResultTitle, this throws when title is null.
     */
    override fun toString(): String {
        return title!!
    }

}
