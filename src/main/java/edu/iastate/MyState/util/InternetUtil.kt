/*
 * Reports whether the device's active network is connected; a missing ConnectivityManager or no
 * active network gives false.
 */
package edu.iastate.MyState.util

import android.content.Context
import android.net.ConnectivityManager

object InternetUtil {
    /** True when the device has a connected network. */
    @JvmStatic
    fun hasInternet(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return manager?.activeNetworkInfo?.isConnected == true
    }
}
