/*
 * Declares the callback used to report which bus route was selected.
 */
package edu.iastate.MyState.modules.cyride.fragments

import android.content.Context

import edu.iastate.MyState.modules.cyride.model.BusRouteInfo

interface OnRouteSelectedListener {
    fun onRouteSelected(route: BusRouteInfo?, context: Context?)
}
