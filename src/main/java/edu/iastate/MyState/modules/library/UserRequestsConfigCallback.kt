/*
 * Issues the user requests lookup after the remote config arrives. The netId goes under "userID",
 * and a UserRequestsApiCallback built on this object handles the reply. A failed config lookup
 * goes straight to requestsCallback.onError.
 */
package edu.iastate.MyState.modules.library

import android.content.Context

import edu.iastate.MyState.util.RemoteConfigUtils.ISURemoteConfigTypeAPI
import edu.iastate.MyState.util.RemoteConfigUtils.RemoteConfigManager

/**
 * Config callback for User Requests Request
 */
class UserRequestsConfigCallback(val provider: LibraryDataProvider, val netId: String, val context: Context, val requestsCallback: LibraryDataProvider.LibraryRequestsRequestCallback?) : RemoteConfigManager.RemoteConfigCallback {

    /**
     * Make the API Request for User Requests
     */
    override fun onSuccess(data: Any?, storeData: Boolean) {
        // data must be an ISURemoteConfigTypeAPI; null or another type makes this cast throw.
        val defaultRemoteConfig = data as ISURemoteConfigTypeAPI
        val paramMap = HashMap<String, Any>()
        paramMap["userID"] = netId
        defaultRemoteConfig.request(paramMap, context, "requests volley", UserRequestsApiCallback(this))
    }

    override fun onError() {
        requestsCallback?.onError()
    }

}
