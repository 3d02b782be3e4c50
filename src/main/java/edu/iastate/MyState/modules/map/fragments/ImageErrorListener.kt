package edu.iastate.MyState.modules.map.fragments

import com.android.volley.Response
import com.android.volley.VolleyError

/**
 * Internal [Response.ErrorListener] for getting background images for the location image
 * header
 */
internal object ImageErrorListener : Response.ErrorListener {

    /**
     * Logs error
     *
     * @param e Error returned
     */
    override fun onErrorResponse(e: VolleyError) {
        // Failures are only printed; the header keeps whatever image it already had.
        e.printStackTrace()
    }

}
