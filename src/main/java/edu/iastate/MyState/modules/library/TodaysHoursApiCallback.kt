/*
 * Receives the raw library hours response and parses it into a JSONObject. It then forwards a
 * LibraryRequestInfo and the provider's parsed results to the caller's LibraryRequestCallback. A
 * JSONException during parsing and both transport error overloads end in the same argument-free
 * onError, so the caller gets no error details.
 */
package edu.iastate.MyState.modules.library

import com.google.firebase.crashlytics.FirebaseCrashlytics

import edu.iastate.MyState.util.RemoteConfigUtils.ISURemoteConfigTypeAPI

import org.json.JSONException
import org.json.JSONObject

/**
 * API Callback for Library Hours Request
 */
class TodaysHoursApiCallback(val configCallback: TodaysHoursConfigCallback) : ISURemoteConfigTypeAPI.RemoteConfigAPIRequestCallback {

    /**
     * Pass library hours JSON to be processed
     */
    override fun onSuccess(result: String) {
        try {
            val json = JSONObject(result)
            val requestInfo = LibraryDataProvider.LibraryRequestInfo(json)
            // With a null libraryCallback the safe call skips the whole call, so getLibraryResults
            // is not run at all.
            configCallback.libraryCallback?.onSuccess(requestInfo, configCallback.provider.getLibraryResults(json))
        } catch (e: JSONException) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e) // log exception
            if (configCallback.libraryCallback != null) {
                configCallback.libraryCallback.onError()
            }
        }
    }

    override fun onError() {
        configCallback.libraryCallback?.onError()
    }

    override fun onError(result: String) {
        configCallback.libraryCallback?.onError()
    }

}
