/*
 * Parses the user requests response into a JSONObject, wraps it in a LibraryRequestsRequestInfo
 * and passes that with provider.getRequestResults to requestsCallback. A JSONException is printed
 * and recorded in Crashlytics. It is then reported through the same argument-free onError that
 * both transport error overloads use.
 */
package edu.iastate.MyState.modules.library

import com.google.firebase.crashlytics.FirebaseCrashlytics

import edu.iastate.MyState.util.RemoteConfigUtils.ISURemoteConfigTypeAPI

import org.json.JSONException
import org.json.JSONObject

/**
 * API Callback for User Requests Request
 */
class UserRequestsApiCallback(val configCallback: UserRequestsConfigCallback) : ISURemoteConfigTypeAPI.RemoteConfigAPIRequestCallback {

    /**
     * Pass request JSON data to be processed
     */
    override fun onSuccess(result: String) {
        try {
            val json = JSONObject(result)
            // This is built before requestsCallback is checked, so this parsing runs even when
            // that callback is null.
            val requestInfo = LibraryDataProvider.LibraryRequestsRequestInfo(json)
            configCallback.requestsCallback?.onSuccess(requestInfo, configCallback.provider.getRequestResults(json))
        } catch (e: JSONException) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e) // log exception
            configCallback.requestsCallback?.onError()
        }
    }

    override fun onError() {
        configCallback.requestsCallback?.onError()
    }

    override fun onError(result: String) {
        configCallback.requestsCallback?.onError()
    }
}
