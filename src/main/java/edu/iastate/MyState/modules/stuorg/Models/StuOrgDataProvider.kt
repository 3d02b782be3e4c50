/*
 * Downloads student organization data from endpoints whose URLs and API keys come from
 * RemoteConfigManager, caches it in Realm, and reports each outcome through a Callback. A full
 * refresh is a chain in which each step starts only after the previous step succeeds: first the
 * active organization list, then the current user's member record, then categories, and finally a
 * disclaimer string saved to shared preferences. A non-forced load with organizations already
 * cached runs only the member-record step and stops there. Each Realm write deletes every row of
 * its model type before inserting, so the cache holds only the latest response. Detail and event
 * loads are standalone fetches, and the join, leave, subscribe and unsubscribe actions send Volley
 * form POSTs.
 */
package edu.iastate.MyState.modules.stuorg.Models

import android.content.Context
import android.content.SharedPreferences

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.google.firebase.crashlytics.FirebaseCrashlytics

import edu.iastate.MyState.application.model.DataProvider
import edu.iastate.MyState.modules.dashboard.views.AppSearchView
import edu.iastate.MyState.util.RemoteConfigUtils.ISURemoteConfigTypeAPI
import edu.iastate.MyState.util.RemoteConfigUtils.ISURemoteConfigTypeString
import edu.iastate.MyState.util.RemoteConfigUtils.RemoteConfigManager
import edu.iastate.MyState.util.RemoteConfigUtils.RemoteConfigManager.RemoteConfigCallback
import edu.iastate.MyState.util.VolleyUtil
import edu.iastate.MyState.application.activities.Onboarding.tools.OnboardingTools

import io.realm.Realm

import java.util.Arrays

import org.json.JSONException
import org.json.JSONObject

/**
 * Process-wide singleton reached through getInstance. The private constructor passes SPTAG_STUORG
 * to DataProvider, and the same tag labels every request this class queues.
 */
class StuOrgDataProvider private constructor(context: Context) : DataProvider<StuOrgModel>(context, SPTAG_STUORG) {

    /**
     * Assigned once in the init block and used by every loader to resolve an endpoint from a
     * two-part key such as stuorg / members.api.
     */
    val remoteConfigManager: RemoteConfigManager

    /**
     * Assigned only inside loadDisclaimer, so reading it before a disclaimer load has succeeded
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var sharedPref: SharedPreferences

    override fun search(query: String?, callback: SearchCallback<StuOrgModel>?, context: Context?) {

    }

    /**
     * Picks between the full chain and the short member-only refresh. For example, with 120 cached
     * organizations and force false, only loadJoinedAndSubsData runs, and it runs with force
     * false, so categories and the disclaimer are not fetched. With 0 cached rows, or with force
     * true, the full chain runs. The full chain always continues past the member step, because
     * createAllStuOrgModels hands force true onward.
     */
    fun loadData(context: Context, force: Boolean, mainCallback: Callback, realm: Realm) {
        // Pure pass-through wrapper around mainCallback, handed only to the full-load branch.
        val callback = object : Callback {
            override fun onSuccess() {
                mainCallback.onSuccess()
            }

            override fun onError() {
                mainCallback.onError()
            }
        }

        // Fetch the full organization list only when nothing is cached or a refresh is forced
        val size = realm.where(StuOrgModel::class.java).findAll().size
        if (size == 0 || force) {
            loadData(context, callback)
        } else {
            loadJoinedAndSubsData(context, mainCallback, force)
        }
    }

    /**
     * Fetches one organization's detail record. It reuses the active-orgs endpoint config and
     * appends the id, so id 42 against a base URL ending in /orgs requests /orgs/42. On success it
     * stores the record through createStuOrgDetailModel.
     */
    fun loadDetailedData(context: Context?, callback: Callback, stuorgID: Int) {

        val list = Arrays.asList("stuorg", "get-active-orgs.api")
        remoteConfigManager.getConfig(list, object : RemoteConfigCallback {
            override fun onSuccess(o: Any?, isDownloaded: Boolean) {
                val remoteConfigTypeAPI = o as ISURemoteConfigTypeAPI
                val params: HashMap<String, Any> = HashMap()
                try {
                    // The headers object throws JSONException when X-API-KEY is absent, which the
                    // outer catch turns into callback.onError before any request is sent.
                    params["token"] = remoteConfigTypeAPI.headers["X-API-KEY"]
                    // The detail endpoint is the list endpoint followed by the organization id
                    remoteConfigTypeAPI.url = "${remoteConfigTypeAPI.url}/$stuorgID"
                    remoteConfigTypeAPI.request(params, context, SPTAG_STUORG, object : ISURemoteConfigTypeAPI.RemoteConfigAPIRequestCallback {
                        override fun onSuccess(result: String) {
                            try {
                                val jsonResult = JSONObject(result)
                                createStuOrgDetailModel(jsonResult, callback, stuorgID)
                            } catch (e: JSONException) {
                                FirebaseCrashlytics.getInstance().recordException(e)
                                callback.onError()
                            }

                        }

                        override fun onError(result: String) {
                            callback.onError()
                        }

                        override fun onError() {
                            callback.onError()
                        }
                    })
                } catch (e: JSONException) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                    callback.onError()
                }

            }

            override fun onError() {
                callback.onError()
            }
        })

    }

    /**
     * Replaces the single cached detail record. The matching StuOrgModel must already be in Realm,
     * because the !! throws inside the transaction when no row has this id. Realm then rolls back
     * the deletion as well and reports OnError, so the caller sees onError.
     */
    fun createStuOrgDetailModel(jsonResult: JSONObject, callback: Callback, stuorgID: Int) {
        Realm.getDefaultInstance().executeTransactionAsync(
                Realm.Transaction { realm ->
                    realm.where(StuOrgDetailModel::class.java).findAll().deleteAllFromRealm()
                    try {
                        val jsonData = jsonResult.getJSONObject("data")
                        val stuOrgModel = realm.where(StuOrgModel::class.java).equalTo("id", stuorgID).findFirst()
                        val stuOrgModelObject = StuOrgDetailModel(jsonData, stuOrgModel!!)
                        realm.copyToRealmOrUpdate(stuOrgModelObject)
                    } catch (e: JSONException) {
                        FirebaseCrashlytics.getInstance().recordException(e)
                        // Rethrowing makes Realm abort the transaction, so the previously cached
                        // detail survives a malformed response and OnError fires instead of
                        // OnSuccess.
                        throw e
                    }
                },
                Realm.Transaction.OnSuccess {
                    callback.onSuccess()
                },
                Realm.Transaction.OnError {
                    callback.onError()
                })
    }

    /**
     * First step of the full chain: fetches the list of active organizations using only the API
     * token, and passes the parsed body to createAllStuOrgModels.
     */
    private fun loadData(context: Context, callback: Callback) {

        val list = Arrays.asList("stuorg", "get-active-orgs.api")
        remoteConfigManager.getConfig(list, object : RemoteConfigCallback {
            override fun onSuccess(o: Any?, isDownloaded: Boolean) {
                val remoteConfigTypeAPI = o as ISURemoteConfigTypeAPI
                val params: HashMap<String, Any> = HashMap()
                try {
                    params["token"] = remoteConfigTypeAPI.headers["X-API-KEY"]
                    remoteConfigTypeAPI.request(params, context, SPTAG_STUORG, object : ISURemoteConfigTypeAPI.RemoteConfigAPIRequestCallback {
                        override fun onSuccess(result: String) {
                            try {
                                val jsonResult = JSONObject(result)
                                createAllStuOrgModels(jsonResult, callback, context)
                            } catch (e: JSONException) {
                                FirebaseCrashlytics.getInstance().recordException(e)
                                callback.onError()
                            }

                        }

                        override fun onError(result: String) {
                            callback.onError()
                        }

                        override fun onError() {
                            callback.onError()
                        }
                    })
                } catch (e: JSONException) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                    callback.onError()
                }

            }

            override fun onError() {
                callback.onError()
            }
        })
    }

    /**
     * Clears every cached organization and writes one StuOrgModel per element of the data array.
     * Any existing row with the same primary key is overwritten by copyToRealmOrUpdate. Only after
     * the commit does it start the member step.
     */
    fun createAllStuOrgModels(jsonResult: JSONObject, callback: Callback, context: Context) {
        Realm.getDefaultInstance().executeTransactionAsync(
                Realm.Transaction { realm ->
                    realm.where(StuOrgModel::class.java).findAll().deleteAllFromRealm()
                    try {
                        val jsonArray = jsonResult.getJSONArray("data")
                        for (i in 0 until jsonArray.length()) {
                            val jsonObject = jsonArray.getJSONObject(i)
                            val stuOrgModelObject = StuOrgModel(jsonObject)
                            realm.copyToRealmOrUpdate(stuOrgModelObject)
                        }
                    } catch (e: JSONException) {
                        FirebaseCrashlytics.getInstance().recordException(e)
                    }
                },
                Realm.Transaction.OnSuccess {
                    // force is fixed to true here, so a full list reload always continues on to
                    // categories and the disclaimer.
                    loadJoinedAndSubsData(context, callback, true)
                },
                Realm.Transaction.OnError {
                    callback.onError()
                })
    }

    /**
     * Second step: requests the signed-in user's membership and subscription data, keyed by email,
     * and forwards force so that createMemberModel can decide whether the chain continues.
     */
    private fun loadJoinedAndSubsData(context: Context, callback: Callback, force: Boolean) {
        val list = Arrays.asList("stuorg", "members.api")

        remoteConfigManager.getConfig(list, object : RemoteConfigCallback {
            override fun onSuccess(o: Any?, isDownloaded: Boolean) {

                val remoteConfigTypeAPI = o as ISURemoteConfigTypeAPI
                val params: HashMap<String, Any> = HashMap()
                try {
                    // The email sent is whatever onboarding stored for this device, and the same
                    // value is what the server matches memberships against.
                    val email = OnboardingTools.getUserEmail(context)
                    params["email"] = email
                    params["token"] = remoteConfigTypeAPI.headers["X-API-KEY"]
                    remoteConfigTypeAPI.request(params, context, SPTAG_STUORG, object : ISURemoteConfigTypeAPI.RemoteConfigAPIRequestCallback {
                        override fun onSuccess(result: String) {
                            try {
                                val jsonResult = JSONObject(result)
                                createMemberModel(jsonResult, callback, context, force)
                            } catch (e: JSONException) {
                                FirebaseCrashlytics.getInstance().recordException(e)
                                callback.onError()
                            }

                        }

                        override fun onError(result: String) {
                            callback.onError()
                        }

                        override fun onError() {
                            callback.onError()
                        }
                    })
                } catch (e: JSONException) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                    callback.onError()
                }

            }

            override fun onError() {
                callback.onError()
            }
        })

    }

    /**
     * Keeps at most one MemberModel: only element 0 of data is read, and an empty array leaves the
     * table empty after the delete rather than failing. The MemberModel constructor receives the
     * transaction's realm, so it can read other cached rows during construction.
     */
    fun createMemberModel(jsonResult: JSONObject, callback: Callback, context: Context, force: Boolean) {
        Realm.getDefaultInstance().executeTransactionAsync(
                Realm.Transaction { realm ->
                    realm.where(MemberModel::class.java).findAll().deleteAllFromRealm()
                    try {
                        if (jsonResult.getJSONArray("data").length() != 0) {
                            val jsonObject = jsonResult.getJSONArray("data").getJSONObject(0)
                            val membermodel = MemberModel(jsonObject, realm)
                            realm.copyToRealmOrUpdate(membermodel)
                        }
                    } catch (e: JSONException) {
                        FirebaseCrashlytics.getInstance().recordException(e)
                        throw e
                    }
                },
                Realm.Transaction.OnSuccess {
                    // This flag is what separates a full refresh (continue to categories) from a
                    // short refresh (finish here).
                    if (force)
                        loadCategories(context, callback)
                    else
                        callback.onSuccess()
                },
                Realm.Transaction.OnError { error ->
                    error.printStackTrace()
                    callback.onError()
                })
    }

    /**
     * Third step of the full chain: fetches the category list with the API token and hands the
     * parsed body to createCategoriesModel.
     */
    private fun loadCategories(context: Context, callback: Callback) {
        val list = Arrays.asList("stuorg", "get-categories.api")

        remoteConfigManager.getConfig(list, object : RemoteConfigCallback {
            override fun onSuccess(o: Any?, isDownloaded: Boolean) {
                val remoteConfigTypeAPI = o as ISURemoteConfigTypeAPI
                val params: HashMap<String, Any> = HashMap()
                try {
                    params["token"] = remoteConfigTypeAPI.headers["X-API-KEY"]
                    remoteConfigTypeAPI.request(params, context, SPTAG_STUORG, object : ISURemoteConfigTypeAPI.RemoteConfigAPIRequestCallback {
                        override fun onSuccess(result: String) {
                            try {
                                val jsonResult = JSONObject(result)
                                createCategoriesModel(jsonResult, callback, context)
                            } catch (e: JSONException) {
                                FirebaseCrashlytics.getInstance().recordException(e)
                                callback.onError()
                            }

                        }

                        override fun onError(result: String) {
                            callback.onError()
                        }

                        override fun onError() {
                            callback.onError()
                        }
                    })
                } catch (e: JSONException) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                    callback.onError()
                }

            }

            override fun onError() {
                callback.onError()
            }
        })
    }

    /**
     * Stores the entire data array as a single CategoriesModel rather than one row per category,
     * after clearing the previous one.
     */
    fun createCategoriesModel(jsonResult: JSONObject, callback: Callback, context: Context) {
        Realm.getDefaultInstance().executeTransactionAsync(
                Realm.Transaction { realm ->
                    realm.where(CategoriesModel::class.java).findAll().deleteAllFromRealm()
                    try {
                        val jsonArray = jsonResult.getJSONArray("data")
                        val categoriesModel = CategoriesModel(jsonArray)
                        realm.copyToRealmOrUpdate(categoriesModel)
                    } catch (e: JSONException) {
                        FirebaseCrashlytics.getInstance().recordException(e)
                        throw e
                    }
                },
                Realm.Transaction.OnSuccess {
                    // The chain moves on only after the categories commit, so the disclaimer is
                    // fetched only when every earlier step has succeeded.
                    loadDisclaimer(context, callback)
                },
                Realm.Transaction.OnError {
                    callback.onError()
                })
    }

    /**
     * Last step of the full chain. This config entry is a plain string rather than an API, so no
     * HTTP request is made here, and the raw text is saved for screens that display it later.
     */
    private fun loadDisclaimer(context: Context, callback: Callback) {
        val list = Arrays.asList("stuorg", "disclaimer.str")
        remoteConfigManager.getConfig(list, object : RemoteConfigCallback {
            override fun onSuccess(o: Any?, isDownloaded: Boolean) {
                val remoteConfigTypeString = o as ISURemoteConfigTypeString
                sharedPref = context.getSharedPreferences("default shared preferences", Context.MODE_PRIVATE)
                val editor = sharedPref.edit()

                // apply writes to disk asynchronously, but the in-memory preferences already hold
                // the new value, so readers reached through onSuccess on the next line see it.
                editor.putString("stores struorg disclaimer", remoteConfigTypeString.rawString).apply()
                callback.onSuccess()
            }

            override fun onError() {
                callback.onError()
            }
        })
    }

    override fun setUpdated() {}

    override fun isOutOfDate(): Boolean {
        return true
    }

    override fun loadSearchData(context: Context?, realm: Realm?, callback: AppSearchView.DataCallback?) {

    }

    /**
     * Fetches events for a single organization by substituting id for the {id} placeholder in the
     * configured URL; each stored EventsModel is tagged with that id.
     */
    fun loadStuOrgEvents(context: Context, callback: Callback, id: String) {
        val list = Arrays.asList("stuorg", "events.api")
        remoteConfigManager.getConfig(list, object : RemoteConfigCallback {
            override fun onSuccess(o: Any?, isDownloaded: Boolean) {
                val remoteConfigTypeAPI = o as ISURemoteConfigTypeAPI
                val params: HashMap<String, Any> = HashMap()
                try {
                    remoteConfigTypeAPI.url = remoteConfigTypeAPI.url.replace("{id}", id)
                    params["token"] = remoteConfigTypeAPI.headers["X-API-KEY"]
                    remoteConfigTypeAPI.request(params, context, SPTAG_STUORG, object : ISURemoteConfigTypeAPI.RemoteConfigAPIRequestCallback {
                        override fun onSuccess(result: String) {
                            try {
                                val jsonResult = JSONObject(result)
                                createEventsModel(jsonResult, callback, context, id)
                            } catch (e: JSONException) {
                                FirebaseCrashlytics.getInstance().recordException(e)
                                callback.onError()
                            }

                        }

                        override fun onError(result: String) {
                            callback.onError()
                        }

                        override fun onError() {
                            callback.onError()
                        }
                    })
                } catch (e: JSONException) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                    callback.onError()
                }

            }

            override fun onError() {
                callback.onError()
            }
        })
    }

    /**
     * Deletes every cached event before inserting, so events for only one organization, the most
     * recently loaded one, are kept at a time. A parse error is rethrown, which rolls back the
     * delete and leaves the previous events in place.
     */
    fun createEventsModel(jsonResult: JSONObject, callback: Callback, context: Context, id: String) {
        Realm.getDefaultInstance().executeTransactionAsync(
                Realm.Transaction { realm ->
                    realm.where(EventsModel::class.java).findAll().deleteAllFromRealm()
                    try {
                        val jsonArray = jsonResult.getJSONArray("data")
                        for (i in 0 until jsonArray.length()) {
                            val jsonObject = jsonArray.getJSONObject(i)
                            val eventModelObject = EventsModel(jsonObject, id)
                            realm.copyToRealmOrUpdate(eventModelObject)
                        }
                    } catch (e: JSONException) {
                        FirebaseCrashlytics.getInstance().recordException(e)
                        throw e
                    }
                },
                Realm.Transaction.OnSuccess {
                    callback.onSuccess()
                },
                Realm.Transaction.OnError {
                    callback.onError()
                })
    }

    /**
     * subscribeOrg, unsubscribeOrg, joinOrg and leaveOrg differ only in the config key they
     * resolve, and all four share the same POST routine.
     */
    fun subscribeOrg(context: Context, callback: Callback, id: String, email: String) {
        val list = Arrays.asList("stuorg", "subscribe.api")
        remoteConfigManager.getConfig(list, object : RemoteConfigCallback {
            override fun onSuccess(o: Any?, isDownloaded: Boolean) {
                placeVolleyPostRequest(o as ISURemoteConfigTypeAPI, callback, email, context, id)
            }

            override fun onError() {
                callback.onError()
            }
        })
    }

    fun unsubscribeOrg(context: Context, callback: Callback, id: String, email: String) {
        val list = Arrays.asList("stuorg", "unsubscribe.api")
        remoteConfigManager.getConfig(list, object : RemoteConfigCallback {
            override fun onSuccess(o: Any?, isDownloaded: Boolean) {
                placeVolleyPostRequest(o as ISURemoteConfigTypeAPI, callback, email, context, id)
            }

            override fun onError() {
                callback.onError()
            }
        })
    }

    fun joinOrg(context: Context, callback: Callback, id: String, email: String) {
        val list = Arrays.asList("stuorg", "join.api")
        remoteConfigManager.getConfig(list, object : RemoteConfigCallback {
            override fun onSuccess(o: Any?, isDownloaded: Boolean) {
                placeVolleyPostRequest(o as ISURemoteConfigTypeAPI, callback, email, context, id)
            }

            override fun onError() {
                callback.onError()
            }
        })
    }

    fun leaveOrg(context: Context, callback: Callback, id: String, email: String) {
        val list = Arrays.asList("stuorg", "leave.api")
        remoteConfigManager.getConfig(list, object : RemoteConfigCallback {
            override fun onSuccess(o: Any?, isDownloaded: Boolean) {
                placeVolleyPostRequest(o as ISURemoteConfigTypeAPI, callback, email, context, id)
            }

            override fun onError() {
                callback.onError()
            }
        })
    }

    /**
     * Sends a form-encoded POST to the configured URL with {org-id} replaced by id. The API key
     * goes in an x-api-key header and the email in the body. Any successful response calls
     * onSuccess without reading the body, and Volley errors are logged to Crashlytics before
     * onError.
     */
    private fun placeVolleyPostRequest(o: ISURemoteConfigTypeAPI, callback: Callback, email: String, context: Context, id: String) {
        o.url = o.url.replace("{org-id}", id)
        val stringRequest = object : StringRequest(Request.Method.POST, o.url,
                Response.Listener { callback.onSuccess() }, Response.ErrorListener { error ->
            FirebaseCrashlytics.getInstance().recordException(error)
            callback.onError()
        }) {
            override fun getHeaders(): Map<String, String> {
                val headers = HashMap<String, String>()
                try {
                    // If the key is missing, the catch below leaves the header map empty and the
                    // request is still sent without a key.
                    headers["x-api-key"] = o.headers["X-API-KEY"].toString()
                } catch (e: JSONException) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }

                return headers
            }

            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params["email"] = email
                return params
            }
        }
        // The safe call means that, if VolleyUtil has no instance, the request is never queued and
        // neither callback method runs.
        VolleyUtil.getInstance()?.addToRequestQueue(stringRequest, SPTAG_STUORG, context)
    }

    /**
     * Lazy singleton without synchronization: the context from the first getInstance call builds
     * the instance, and contexts passed in later calls are ignored.
     */
    companion object {
        private var stuorg: StuOrgDataProvider? = null
        /**
         * Used both as the DataProvider tag and as the tag on every request this class sends.
         */
        private const val SPTAG_STUORG = "StuOrgs"

        @JvmStatic
        fun getInstance(context: Context): StuOrgDataProvider {
            if (stuorg == null) {
                stuorg = StuOrgDataProvider(context)
            }
            return stuorg as StuOrgDataProvider
        }
    }

    /**
     * Runs after the superclass constructor, so remoteConfigManager is set before any loader can
     * be called on the returned instance.
     */
    init {
        this.remoteConfigManager = RemoteConfigManager.getInstance(context)
    }

}
