/*
 * Adapts a CyRideState.LatLngInterpolator to Android's TypeEvaluator so an animator can compute
 * intermediate positions for a moving marker.
 */
package edu.iastate.MyState.modules.cyride.model

import android.animation.TypeEvaluator

import com.google.android.gms.maps.model.LatLng

/**
 * This class is used to interpolate marker movements.
 */
internal class LatLngEvaluator<T> (private val latLngInterpolator: CyRideState.LatLngInterpolator): TypeEvaluator<LatLng> {
    /**
     * Both start and end values must be non-null.
     */
    override fun evaluate (fraction: Float, startValue: LatLng?, endValue: LatLng?): LatLng {
        return latLngInterpolator.interpolate(fraction, startValue!!, endValue!!)
    }
}
