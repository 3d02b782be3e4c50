/*
 * MainActivity hosts the app's navigation graph and, in onCreate, titles the first screen, reads
 * the saved onboarding token, role and login method, and registers shortcuts. It then runs the
 * onboarding-completion step, which rebuilds the dashboard menu order and pushes user properties
 * to analytics. onFirstRun sets up analytics, runs that step again, and sets download and drawer
 * preferences. onResume registers a connectivity receiver and onPause unregisters it, so the two
 * calls always come in pairs. Back presses go to the current MyStateFragment first; the companion
 * object holds the SharedPreferences keys used across the app.
 */
package edu.iastate.MyState.application.activities.main

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup

import androidx.core.view.GravityCompat
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.NavigationUI

import com.google.android.gms.common.ConnectionResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson

import edu.iastate.MyState.R
import edu.iastate.MyState.application.activities.Onboarding.tools.OnboardingTools
import edu.iastate.MyState.application.activities.popup.MyStatePopup
import edu.iastate.MyState.application.activities.popup.PopupActivity
import edu.iastate.MyState.application.fragments.MyStateFragment
import edu.iastate.MyState.application.model.Analytics
import edu.iastate.MyState.application.model.Navigation
import edu.iastate.MyState.application.views.MyStateToolbar
import edu.iastate.MyState.modules.dashboard.DashboardFragment
import edu.iastate.MyState.modules.dashboard.models.Dashboard
import edu.iastate.MyState.modules.settings.fragments.WhatsNewPopup
import edu.iastate.MyState.tools.ShortcutProvider

class MainActivity : MyStateActivity() {
    private var dashFrag: DashboardFragment? = null
    private var token : String ? =null        //token is what is received FROM DIRECTORY
    private var role : Int = 0
    private var loginMethod : Int = 0

    var connectionMonitor: InternetConnectivityChangeReceiver? = null

    /**
     * Cached status bar height in pixels; 0 means not yet known, which makes getStatusBarHeight
     * look it up from system resources.
     */
    private var statusBarHeight = 0
    private var rootView : ViewGroup? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The nav host made its first screen while the layout inflated, before navController was
        // set, so that screen's title fell back to "Settings"; it takes its destination's name here.
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.main_navhost) as NavHostFragment
        (navHostFragment.childFragmentManager.fragments[0] as MyStateFragment).setTitle(Navigation.getFragmentName(navController!!.currentDestination!!.id))

        // The first child of android.R.id.content is the root view of the layout this activity
        // inflated.
        val rootViewParent = findViewById<View>(android.R.id.content) as ViewGroup
        rootView = rootViewParent.getChildAt(0) as ViewGroup
        // statusBarHeight is still 0 here, so this call does the system resource lookup and stores
        // the result for later calls.
        statusBarHeight = getStatusBarHeight()

        token = OnboardingTools.getOnboardingToken(this)
        role = OnboardingTools.getRole(this)
        loginMethod = OnboardingTools.getLoginMethod(this);
        nav = Navigation.getInstance()
        ShortcutProvider.getInstance()!!.registerShortcuts(this)
        // This re-reads token, role and login method itself, then acts only when onboarding just
        // finished or the app came back from a reset.
        checkCompletedOnboardingStep()

        // One-shot flag: jump to settings, bind the toolbar to the nav controller, then clear the
        // flag so later creations start on the default destination.
        if(Navigation.isStartInSettings){
            navController!!.navigate(R.id.settingsFragment)
            val toolbar: MyStateToolbar? = findViewById(R.id.toolbar)
            NavigationUI.setupWithNavController(toolbar!!, navController!!, appBarConfiguration!!)
            Navigation.isStartInSettings=false
        }
    }

    override fun onStart() {
        super.onStart()
        // googleApiClient must be non-null by now, because !! throws otherwise; onDestroy later
        // disconnects it.
        googleApiClient!!.connect();
        Log.d("onstartcalled","launchact");
    }

    override fun onFirstRun() {
        //SetupAnalytics
        analytics = Analytics(this, this)
        //SETUP Nav
        nav = Navigation.getInstance()

        checkCompletedOnboardingStep()

        //force the class schedule to download right after onboarding if needed
        if(OnboardingTools.getLoginMethod(this)==0) {
            this.getSharedPreferences(DEFAULT_SHARED_PREF, MODE_PRIVATE).edit()
                    .putBoolean(MainActivity.SHOULD_FORCE_CLASS_DOWNLOAD, true).apply()
        }
        this.getSharedPreferences(DEFAULT_SHARED_PREF, MODE_PRIVATE).edit()
                .putBoolean(MainActivity.SHOULD_FORCE_CYRIDE_DOWNLOAD, true).apply()

        // The drawer opens only if this preference was stored as true; it defaults to false.
        if(this.getSharedPreferences(DEFAULT_SHARED_PREF, MODE_PRIVATE)
                .getBoolean(MainActivity.OPEN_DRAWER_AUTOMATICALLY_PREFERENCE, false)) {
            drawerLayout!!.openDrawer(GravityCompat.START)
        }
    }

    /**
     * Reads the stored default order as a JSON string array and keeps items Navigation does not
     * disable, in order; their count becomes the visible count. For example, with ["a","b","c"]
     * and "b" disabled, the list is ["a","c"] and numVisibles is 2. Items appended afterward by
     * addRemainingWidgets fall past index 2, and the enabled, visible and hidden lists are all
     * saved from that one array.
     */
    fun setDefaultMenuOrdering(){
        val JSONArray: String? = this.getSharedPreferences(DEFAULT_SHARED_PREF,
                Context.MODE_PRIVATE).getString("dashboard default order", "");
        val gson = Gson()
        val defaultMenuOrder: Array<String> = gson.fromJson(JSONArray, Array<String>::class.java)
        val newList: ArrayList<String> = ArrayList();

        for (menuItem in defaultMenuOrder) {
            if(!Navigation.getInstance().isDisabled(menuItem)){
                newList.add(menuItem)
            }
        }

        val numVisibles: Int = newList.size;
        Dashboard.addRemainingWidgets(newList);
        val newMenu: Array<String> = newList.toTypedArray();
        Dashboard.saveEnabledItemsToPrefs(newMenu, this)
        Dashboard.saveVisibleItemsToPrefs(newMenu, this, numVisibles)
        Dashboard.saveHiddenItemsToPrefs(newMenu, this, numVisibles)
    }

    /**
     * Refreshes the cached token, role and login method from OnboardingTools before deciding
     * anything, so onCreate and onFirstRun both act on current values.
     */
    private fun checkCompletedOnboardingStep(){
        token=OnboardingTools.getOnboardingToken(this)
        role=OnboardingTools.getRole(this)
        loginMethod = OnboardingTools.getLoginMethod(this);
        //Variable that user just completed onboarding to save user properties
        val justCompleted = OnboardingTools.getJustCompletedOnboarding(this);
        //variable that app was just reset, so the default setup has to be redone
        val returningFromReset = OnboardingTools.getMystateFromReset(this);
        if (returningFromReset) Log.d("MainActivity", "Just got out of reset")
        // Only the user-properties success callback clears the just-completed flag; the guest path
        // and onError leave it set, so a later call does this work again.
        if ((justCompleted) || returningFromReset) {

            setDefaultMenuOrdering();
            // Role -1 is treated as a guest, who gets no token handling and no user-properties
            // request.
            if(role == -1)
                analytics?.setGuestUser(this)
            else {
                // For login method 0, the onboarding token is also stored as the directory token
                // before it is used to fetch user properties.
                if(OnboardingTools.getLoginMethod(this) == 0) {
                    OnboardingTools.setDirectoryToken(this, token)
                }

                OnboardingTools.getUserPropertiesFromAPI(token, object : OnboardingTools.addUserPropertiesToFirebaseCallback {
                    override fun onSuccess(userID: String) {
                        analytics?.setUserProperties(this@MainActivity, userID)
                        OnboardingTools.setJustCompletedOnboarding(false, this@MainActivity)
                    }

                    override fun onError(errorMessage: String) {
                        //TODO::DISPLAY ERROR MESSAGE
                    }
                }, this)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        setUpNetworkListener()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.main_navhost) as NavHostFragment
        // The first child fragment of the nav host is treated as the screen on display; it is told
        // about the focus change.
        val currentFragment = navHostFragment.childFragmentManager.fragments[0]
        if (currentFragment != null) {
            (currentFragment as MyStateFragment).onWindowFocusChanged()
        }
    }

    override fun onPause() {
        // A NullPointerException from super.onPause is recorded to Crashlytics and swallowed, so
        // the receiver below is still unregistered.
        try {
            super.onPause()
        } catch (e: NullPointerException) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        unregisterNetworkListener()
    }

    public override fun onDestroy() {
        // The client is disconnected before super.onDestroy; the safe call skips a null client.
        googleApiClient?.disconnect()
        super.onDestroy()

        val nm = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Removes any shown notification with the app's request id, so it does not outlive the
        // activity.
        nm.cancel(resources.getInteger(R.integer.notification_request_id))
    }

    public override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        Log.d("Intent","New Intent:  "+intent.action)
        // Replaces the stored intent so later getIntent calls see this one rather than the one
        // that launched the activity.
        setIntent(intent)
    }

    override fun onBackPressed() {
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.main_navhost) as NavHostFragment
        val currentFragment = navHostFragment.childFragmentManager.fragments[0]
        // The toolbar subtitle is cleared on every back press, before deciding where to go.
        if(supportActionBar!=null){
            supportActionBar?.subtitle=null
        }

        // On the dashboard, back asks to close the app instead of leaving the graph; elsewhere a
        // MyStateFragment returning true has consumed the press, and false falls through to
        // navigateUp.
        if (navController!!.currentDestination?.id == R.id.dashboardFragment) {
            closeAppPopup()
        } else {
            if (currentFragment is MyStateFragment) {
                if (!(currentFragment as MyStateFragment?)!!.onBackPressed())
                    navController!!.navigateUp()
            } else
                navController!!.navigateUp()
        }
    }

    private fun closeAppPopup() {
        val closeAppAlert = MyStatePopup("Close MyState?",
                "Do you wish to close MyState?", this)
        // moveTaskToBack(true) sends the task to the background instead of finishing the activity,
        // so the app resumes where it was.
        closeAppAlert.setPositiveButton("Yes") { moveTaskToBack(true)
        closeAppAlert.closePopup()
        }
        closeAppAlert.setNeutralButton("No", null)
        PopupActivity.popup(this, closeAppAlert, true)
    }

    /**
     * Sets up the network change BroadcastReceiver
     */
    private fun setUpNetworkListener() {
        // A single receiver is created lazily and reused, so each onResume registers the same
        // object that onPause unregisters.
        if (connectionMonitor == null) {
            connectionMonitor = InternetConnectivityChangeReceiver(this)
        }

        registerReceiver(connectionMonitor, IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"))
    }

    /**
     * Unregister the network change receiver
     */
    private fun unregisterNetworkListener() {
        try {
            // unregisterReceiver throws IllegalArgumentException if the receiver is not
            // registered; that case is logged and recorded rather than crashing onPause.
            unregisterReceiver(connectionMonitor)
        } catch (illegalArgumentException: IllegalArgumentException) {
            FirebaseCrashlytics.getInstance().recordException(illegalArgumentException)
            Log.e("Main Activity", "unregisterReceiver() threw IllegalArgumentException", illegalArgumentException)
        }
    }

    /**
     * onReceive is empty, so connectivity broadcasts are delivered and then ignored.
     */
    inner class InternetConnectivityChangeReceiver(private val currentContext: Context) : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {

        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        val sharedPrefs = getSharedPreferences(DEFAULT_SHARED_PREF, MODE_PRIVATE)
        // The popup shows while this key is unset or true, because the default is true.
        if(sharedPrefs.getBoolean("show_whats_new_010/5/2021", true))
            WhatsNewPopup.show(drawerLayout!!, this, null)
    }

    /**
     * Returns the cached height when known. Otherwise it looks up the system dimen
     * "status_bar_height"; an identifier of 0 means it does not exist, and the result stays 0. Any
     * exception is recorded and also yields 0.
     */
    override fun getStatusBarHeight(): Int {
        var result = 0

        try {
            // Host activity calculated the status bar height
            if (statusBarHeight != 0) {
                result = statusBarHeight
            } else {
                var resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
                if (resourceId > 0) {
                    result = resources.getDimensionPixelSize(resourceId)
                }
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(exception)
        }

        return result
    }

    // Google API Client listeners
    override fun onConnected(bundle: Bundle?) {
    }

    /**
     * The Google API client callbacks take no action, so connection events change nothing in this
     * activity.
     */
    override fun onConnectionSuspended(i: Int) {
    }

    override fun onConnectionFailed(connectionResult: ConnectionResult) {
    }

    /**
     * The string values are the SharedPreferences keys themselves, most used with
     * DEFAULT_SHARED_PREF; changing a value orphans data already stored under the old key.
     */
    companion object {
        const val ANALYTICS_KEY = "analytics shared prefs key"
        //Shared preferences using DEFAULT_SHARED_PREFS
        const val FIRST_LEVEL_FRAGMENT = "FirstLevelFrag"
        const val DEFAULT_SHARED_PREF = "default shared preferences"
        const val CLASSES_DONWLOADED = "boolean for Have student's classes been donwloaded? "
        const val SHOULD_FORCE_CLASS_DOWNLOAD = "boolean Forces class schedule to download on app startup"
        const val SHOULD_FORCE_CYRIDE_DOWNLOAD = "boolean Forces Cyride to download on app startup"
        const val AFTER_LAUNCH = "boolean set to true immediately after launch so Cyride data provider can force a download"
        const val SIDE_MENU_CUSTOMIZATION_CHANGE = "boolean for Was side menu changed in the customization activity?"
        const val UPDATE_DATA  = "boolean forces cyride to be updated on launch"
        const val NEEDS_TO_LOAD_EVENTS  = "has loaded events one time"
        const val ONBOARDING_TOKEN = "String Token received after onboarding for classes"
        const val ONBOARDING_USER = "json String onboarding user object"
        const val LOGIN_METHOD = "int, represents Login Method For Given Role"
        const val LOGIN_METHODS = "ISU login methods for account role"
        const val ACCOUNT_ROLES = "ISU account roles"


        const val JUST_COMPLETED_ONBOARDING = "boolean stores if onboarding was just completed"

        const val CYRIDE_MAP_LAST_SELECTED = "cyride map last selected"
        const val MENU_CUSTOMIZATION = "selected menu customization"
        const val REAR_MENU = "saved rear menu"


        const val DIRECTORY_AUTH_KEY = "Dept_Auth_Key"
        const val RESTRICT_ACCESS = "flag to restric user to guest access if they still have not verified their email"
        const val ROLE_BEFORE_NOT_VERIFIED = "int, role user originall identified with, before role was changed to guest because their token expired due to not verifying their email"

        const val FIRST_TIME_USE="Very first time opening MyState"
        const val EMAIL_VERIFIED ="Boolean represents if email is verified"

        // Asks to log out; on confirmation signs out and exits the app
        fun closeAppPopUp(activity: FragmentActivity) {
            // Confirming signs out of Firebase, clears onboarding state through
            // OnboardingTools.LogOut, finishes the activity and ends the process with
            // System.exit(0). The closePopup call after it is not reached in the normal case.
            val popup = MyStatePopup("Close MyState?",
                    "Do you wish to Log Out of MyState?", activity)
            popup.setPositiveButton("Yes") {
                FirebaseAuth.getInstance().signOut()
                OnboardingTools.LogOut(activity)
                activity.finish()
                System.exit(0)
                popup.closePopup()
            }
            popup.setNeutralButton("No", null)
            PopupActivity.popup(activity, popup, true)
        }



        /**
         * Key read through OnboardingTools.getMystateFromReset to tell whether the default setup
         * must be redone.
         */
        const val APP_FROM_RESET = "App returning from being reset"

        /**
         * Stored role; checkCompletedOnboardingStep treats -1 as a guest.
         */
        const val WHAT_ROLE = "int, represents the Role at ISU"
        const val OPEN_DRAWER_AUTOMATICALLY_PREFERENCE = "open drawer"
        const val USERS_NETID_PREFERENCE = "get user's NetID"
        const val USERS_NAME_PREFERENCE_FIRST = "get user's first name"
        const val USERS_NAME_PREFERENCE_LAST = "get user's last name"
        const val METRIC_UNITS_PREFERENCE = "metric units preference"
        const val  USER_LOCATION_LAT = "user location lat"
        const val  USER_LOCATION_LON = "user location lon"

        const val EXTRA_MYSTATE_OFFLINE = "mystate offline intent extra"

    }
}
