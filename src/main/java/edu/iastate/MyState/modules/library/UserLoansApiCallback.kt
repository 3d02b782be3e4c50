/*
 * Parses the loans response into a JSONObject, builds a LoanRequestInfo from it and passes that
 * with provider.getLoanResults to loanRequestCallback. A JSONException is printed, recorded in
 * Crashlytics and turned into onError. That matches what both transport error overloads send.
 */
package edu.iastate.MyState.modules.library

import com.google.firebase.crashlytics.FirebaseCrashlytics

import edu.iastate.MyState.util.RemoteConfigUtils.ISURemoteConfigTypeAPI

import org.json.JSONException
import org.json.JSONObject

/**
 * API Callback for User Loans Request
 */
class UserLoansApiCallback(val configCallback: UserLoansConfigCallback) : ISURemoteConfigTypeAPI.RemoteConfigAPIRequestCallback {

    /**
     * Pass loans JSON data to be processed
     */
    override fun onSuccess(result: String) {
        try {
            val json = JSONObject(result)
            val requestInfo = LibraryDataProvider.LoanRequestInfo(json)
            // The arguments are only evaluated when loanRequestCallback is non-null, so a null
            // callback means getLoanResults is never run.
            configCallback.loanRequestCallback?.onSuccess(requestInfo, configCallback.provider.getLoanResults(json))
        } catch (e: JSONException) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e) // log exception
            configCallback.loanRequestCallback?.onError()
        }
    }

    override fun onError() {
        configCallback.loanRequestCallback?.onError()
    }

    override fun onError(result: String) {
        configCallback.loanRequestCallback?.onError()
    }
}
