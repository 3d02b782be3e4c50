package edu.iastate.MyState.modules.library

import com.google.firebase.crashlytics.FirebaseCrashlytics

import edu.iastate.MyState.util.RemoteConfigUtils.ISURemoteConfigTypeAPI

import org.json.JSONException
import org.json.JSONObject

/**
 * API Callback for Library Collection Search Request
 */
class LibrarySearchApiCallback(val configCallback: LibrarySearchConfigCallback) : ISURemoteConfigTypeAPI.RemoteConfigAPIRequestCallback {

    /**
     * Get search results and pass them into provider to be processed
     */
    override fun onSuccess(result: String) {
        try {
            // strip the literal "$$C" and "$$V" markers from the response
            val newResults = result.replace("\\\$\\\$C".toRegex(), "").replace("\\\$\\\$V".toRegex(), "")
            // The cleaned text must parse as a JSON object; a JSON array or plain text throws
            // JSONException and ends in onError.
            val json = JSONObject(newResults)
            val requestInfo = LibraryDataProvider.LibrarySearchRequestInfo(json)
            // Results are built before onSuccess runs, so a parse failure inside
            // getLibrarySearchResults still reaches the catch.
            configCallback.requestCallback?.onSuccess(requestInfo, configCallback.provider.getLibrarySearchResults(json))
        } catch (e: JSONException) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e) // log exception
            // The callback is optional, so with null a failure is only logged.
            if (configCallback.requestCallback != null) {
                configCallback.requestCallback.onError()
            }
        }
    }

    override fun onError() {
        configCallback.requestCallback?.onError()
    }

    /**
     * The error body is dropped; callers see the same onError as for any other failure.
     */
    override fun onError(result: String) {
        configCallback.requestCallback?.onError()
    }
}
