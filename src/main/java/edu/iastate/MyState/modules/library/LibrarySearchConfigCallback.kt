/*
 * Turns a fetched remote config into the library search call. onSuccess packs query, offset and
 * limit into a parameter map and hands the config's request a LibrarySearchApiCallback that wraps
 * this object. A failed config lookup goes straight to requestCallback's error path.
 */
package edu.iastate.MyState.modules.library

import android.content.Context

import edu.iastate.MyState.util.RemoteConfigUtils.ISURemoteConfigTypeAPI
import edu.iastate.MyState.util.RemoteConfigUtils.RemoteConfigManager

/**
 * Config Callback for API Request for Searching Library Collection
 */
class LibrarySearchConfigCallback(
    val provider: LibraryDataProvider, val query: String, val offset: String, val limit: String,
    val context: Context, val requestCallback: LibraryDataProvider.LibrarySearchRequestCallback?) : RemoteConfigManager.RemoteConfigCallback {

    /**
     * Make the actual search request for the library
     */
    override fun onSuccess(data: Any?, shouldStore: Boolean) {
        // data must be an ISURemoteConfigTypeAPI; a null or other value makes this cast throw.
        val defaultRemoteConfig = data as ISURemoteConfigTypeAPI
        val paramMap = HashMap<String, Any>()
        paramMap["query"] = query
        paramMap["offset"] = offset
        paramMap["limit"] = limit
        defaultRemoteConfig.request(paramMap, context, "library search volley", LibrarySearchApiCallback(this))
    }

    override fun onError() {
        requestCallback?.onError()
    }
}
