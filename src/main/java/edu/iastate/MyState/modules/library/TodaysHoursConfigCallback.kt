/*
 * Starts the library hours request once the remote config arrives. It passes an empty parameter
 * map and a TodaysHoursApiCallback that reads provider and libraryCallback back from this object.
 */
package edu.iastate.MyState.modules.library

import android.content.Context

import edu.iastate.MyState.util.RemoteConfigUtils.ISURemoteConfigTypeAPI
import edu.iastate.MyState.util.RemoteConfigUtils.RemoteConfigManager

/**
 * Config Callback for Library Hours Request
 */
class TodaysHoursConfigCallback(val provider: LibraryDataProvider, val context: Context, val libraryCallback : LibraryDataProvider.LibraryRequestCallback?) : RemoteConfigManager.RemoteConfigCallback {

    /**
     * Start request for library hours
     */
    override fun onSuccess(remoteConfig: Any?, storeData: Boolean) {
        val defaultRemoteConfig = remoteConfig as ISURemoteConfigTypeAPI?
        val paramMap = HashMap<String, Any>()
        // With a null config the safe call skips the request, and neither libraryCallback method
        // is then called.
        defaultRemoteConfig?.request(paramMap, context, "library volley", TodaysHoursApiCallback(this))
    }

    override fun onError() {
        libraryCallback?.onError()
    }
}
