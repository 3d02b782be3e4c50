/*
 * Once the remote config arrives, sends the loan lookup with netId under "userID" and routes the
 * response to a UserLoansApiCallback built on this object. A failed config lookup reports onError
 * to loanRequestCallback directly.
 */
package edu.iastate.MyState.modules.library

import android.content.Context

import edu.iastate.MyState.util.RemoteConfigUtils.ISURemoteConfigTypeAPI
import edu.iastate.MyState.util.RemoteConfigUtils.RemoteConfigManager

/**
 * Config callback for User Loans Request
 */
class UserLoansConfigCallback(val provider: LibraryDataProvider, val netId: String, val context: Context, val loanRequestCallback: LibraryDataProvider.LoanRequestCallback?) : RemoteConfigManager.RemoteConfigCallback{

    /**
     * Make the API Request for User Loans
     */
    override fun onSuccess(data: Any?, storeData: Boolean) {
        // This cast throws if data is null or not an ISURemoteConfigTypeAPI.
        val defaultRemoteConfig = data as ISURemoteConfigTypeAPI
        val paramMap = HashMap<String, Any>()
        paramMap["userID"] = netId
        defaultRemoteConfig.request(paramMap, context, "loan volley", UserLoansApiCallback(this))
    }

    override fun onError() {
        loanRequestCallback?.onError()
    }
}
