/*
 * Parses the fee response into a JSONObject, then passes a FeeRequestInfo and the provider's
 * getFeeResults output to feeRequestCallback. A JSONException from that parsing is logged to
 * Crashlytics and reported as onError. That is the same signal the two transport error overloads
 * send.
 */
package edu.iastate.MyState.modules.library

import com.google.firebase.crashlytics.FirebaseCrashlytics

import edu.iastate.MyState.util.RemoteConfigUtils.ISURemoteConfigTypeAPI

import org.json.JSONException
import org.json.JSONObject

/**
 * API Callback for User Fees Request
 */
class UserFeesApiCallback(val configCallback: UserFeesConfigCallback) : ISURemoteConfigTypeAPI.RemoteConfigAPIRequestCallback {

    /**
     * Pass fee JSON data to be processed
     */
    override fun onSuccess(result: String) {
        try {
            val json = JSONObject(result)
            val requestInfo = LibraryDataProvider.FeeRequestInfo(json)
            configCallback.feeRequestCallback?.onSuccess(requestInfo, configCallback.provider.getFeeResults(json))
        } catch (e: JSONException) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e) // log exception
            configCallback.feeRequestCallback?.onError()
        }
    }

    override fun onError() {
        configCallback.feeRequestCallback?.onError()
    }

    /**
     * The error text in result is dropped, so callers only learn that the request failed.
     */
    override fun onError(result: String) {
        configCallback.feeRequestCallback?.onError()
    }
}
