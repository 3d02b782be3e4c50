/*
 * Runs a browser-based sign-in and sign-out and receives the resulting key when this activity is
 * started with a data URI. The attempt methods record shared static state (login mode, return
 * activity, handler or classes callback) and open a web page; those calls must come before the
 * activity is started with the result. onCreate finishes at once and brings the saved activity
 * back to the front. onDestroy then reads the key from the URI, either storing it in preferences
 * or passing it to ClassesDataProvider, broadcasts AUTH_KEY_RECEIVED and notifies any handler.
 */
package edu.iastate.MyState.tools

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import edu.iastate.MyState.application.activities.main.MainActivity
import edu.iastate.MyState.application.model.DataProvider
import edu.iastate.MyState.modules.classes.model.ClassesDataProvider
import java.util.UUID
import kotlin.jvm.JvmStatic

class ISUAuthentication : FragmentActivity() {
    interface ISUAuthenticationHandler {
        fun hasAuthenticated(authKey: String?)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Theme_NoDisplay shows no window; an activity using it must call finish() before it
        // resumes, which is why finish() comes right after super.onCreate.
        setTheme(android.R.style.Theme_NoDisplay)
        super.onCreate(savedInstanceState)
        finish()

        // Returns to the class of the activity that began the latest login; with none recorded,
        // MainActivity is used.
        val intent =
            if (loginRootActivity != null) Intent(this, loginRootActivity!!.javaClass) else (Intent(
                this,
                MainActivity::class.java
            ))
        // CLEAR_TOP with SINGLE_TOP brings an existing instance of that activity forward and
        // removes the activities above it, rather than stacking a new copy.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        startActivity(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The key is handled here, after finish(); handleAuthIntent throws if the intent carries
        // no data URI.
        val pref: String? = handleAuthIntent(this, intent)
        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(Intent(AUTH_KEY_RECEIVED))
        // After a classes login pref is null, so any handler still registered from an earlier
        // login receives null.
        if (authenticationHandler != null) authenticationHandler!!.hasAuthenticated(pref)
    }

    companion object {
        const val AUTH_KEY_RECEIVED: String = "android.intent.action.AUTH_KEY_RECEIVED"
        private const val ISU_LOGIN_URL =
            "https://webdev.its.iastate.edu/mobile-api/login/?platform=android&uuid="
        private const val ISU_LOGOUT_URL =
            "https://webdev.its.iastate.edu/mobile-api/logout/?key="
        private const val AUTH_KEY_PREFERENCES = "ISU Auth Preferences"
        private const val AUTH_KEY = "auth_key"
        private const val AUTH_KEY_DIRECTORY = "directory_key"
        /**
         * Chooses the branch in handleAuthIntent, and is set back to false once a classes key
         * arrives.
         */
        var classesLogin: Boolean = false
        var completedLogin: Boolean = false
        var classDataCallback: DataProvider.Callback? = null
        private var authenticationHandler: ISUAuthenticationHandler? = null
        private var loginRootActivity: Activity? = null

        private fun handleAuthIntent(context: Context, intent: Intent): String? {
            val uri: Uri? = intent.data
            // A missing key parameter gives null; storing null with putString removes the entry,
            // and the classes branch throws at key!!.
            val key: String? = uri!!.getQueryParameter("key")
            if (!classesLogin) storeAuthKey(context, key)
            else {
                Log.i("Classes", "Auth Success. Fetching schedule info now...")
                classesLogin = false
                completedLogin = true

                val provider: ClassesDataProvider =
                    ClassesDataProvider.getInstance(context)
                provider.loadData(context, key!!, classDataCallback)
                return null
            }
            return key
        }

        fun isAuthKeyAvailable(self: Context): Boolean {
            val sp: SharedPreferences =
                self.getSharedPreferences(AUTH_KEY_PREFERENCES, Context.MODE_PRIVATE)
            // The looked-up value is discarded; only contains decides, so a stored empty string
            // still counts as available.
            sp.getString(AUTH_KEY, "N/A")
            return sp.contains(AUTH_KEY)
        }

        fun isDirectoryKeyAvailable(self: Context): Boolean {
            val sp: SharedPreferences =
                self.getSharedPreferences(AUTH_KEY_PREFERENCES, Context.MODE_PRIVATE)
            sp.getString(AUTH_KEY_DIRECTORY, "N/A")
            return sp.contains(AUTH_KEY_DIRECTORY)
        }

        fun getAuthKey(self: Context): String? {
            val pref: SharedPreferences =
                self.getSharedPreferences(AUTH_KEY_PREFERENCES, Context.MODE_PRIVATE)
            // Returns an empty string when no key is stored.
            return pref.getString(AUTH_KEY, "")
        }

        fun attemptToLogin(activity: Activity) {
            loginRootActivity = activity
            val uuid: UUID? = DeviceUuidFactory.getDeviceUuid(activity)
            openUrl(activity, ISU_LOGIN_URL + uuid)
        }

        @JvmStatic
        fun attemptToLogin(activity: Activity, handler: ISUAuthenticationHandler?) {
            // Clearing classesLogin makes the returned key be stored rather than sent to the
            // classes provider.
            authenticationHandler = handler
            classesLogin = false
            completedLogin = false
            attemptToLogin(activity)
        }

        /**
         * authenticationHandler is left unchanged here, so it is still called, with null, once
         * this login returns.
         */
        fun attemptToLoginToClasses(activity: Activity, callback: DataProvider.Callback?) {
            classesLogin = true
            completedLogin = false
            classDataCallback = callback
            loginRootActivity = activity
            openUrl(
                activity,
                "https://mystate.iastate.edu/classes-api/v1/login?hash=" + System.currentTimeMillis()
            )
        }

        fun attemptToLogout(self: Context): Boolean {
            if (isAuthKeyAvailable(self)) {
                // The logout URL is built before removeAuthKey runs, because getAuthKey returns an
                // empty string after that.
                openUrl(self, ISU_LOGOUT_URL + getAuthKey(self))
                removeAuthKey(self)
                return true
            }
            return false
        }

        private fun openUrl(context: Context, url: String?) {
            val intent: Intent = Intent(Intent.ACTION_VIEW)
            intent.setData(Uri.parse(url))
            context.startActivity(intent)
        }

        private fun storeAuthKey(context: Context, key: String?) {
            val pref: SharedPreferences =
                context.getSharedPreferences(AUTH_KEY_PREFERENCES, Context.MODE_PRIVATE)
            val edit: SharedPreferences.Editor = pref.edit()
            edit.putString(AUTH_KEY, key)
            // apply updates the in-memory preferences at once and writes to disk in the
            // background.
            edit.apply()
        }

        fun removeAuthKey(context: Context) {
            val pref: SharedPreferences =
                context.getSharedPreferences(AUTH_KEY_PREFERENCES, Context.MODE_PRIVATE)
            val edit: SharedPreferences.Editor = pref.edit()
            edit.remove(AUTH_KEY)
            edit.apply()
        }
    }
}
