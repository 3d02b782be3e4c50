/*
 * Runs the app's launch screen. It seeds placeholder Realm rows, then, when the device has
 * internet, loads the remote config and the analytics string on an AsyncTask, fetches the user's
 * properties and routes to MainActivity, onboarding or NoDataActivity. Those routes all meet in
 * moveOn, which goes to onboarding or gets a location (GPS when permitted, otherwise fixed
 * coordinates), starts LaunchService and opens MainActivity. Google and Facebook sign-in results
 * come back through onActivityResult or the registered Facebook callback and also end in moveOn.
 * The popup window and the sign-in buttons are shared state read by the back, resume and stop
 * handlers.
 */
package edu.iastate.MyState.application.activities

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.AsyncTask
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.facebook.CallbackManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.crashlytics.FirebaseCrashlytics

import edu.iastate.MyState.R
import edu.iastate.MyState.application.activities.Onboarding.OnboardingActivity
import edu.iastate.MyState.application.activities.Onboarding.adapters.MenuCustomizationGridAdapter
import edu.iastate.MyState.application.activities.Onboarding.tools.OnboardingTools
import edu.iastate.MyState.application.activities.Onboarding.tools.SignInButtons
import edu.iastate.MyState.application.activities.app_startup.CyrideWidgetData
import edu.iastate.MyState.application.activities.app_startup.DiningWidgetData
import edu.iastate.MyState.application.activities.app_startup.LaunchService
import edu.iastate.MyState.application.activities.main.MainActivity
import edu.iastate.MyState.application.model.Analytics
import edu.iastate.MyState.application.model.DataProvider
import edu.iastate.MyState.application.model.GPSLocation
import edu.iastate.MyState.application.model.Location
import edu.iastate.MyState.application.model.Navigation
import edu.iastate.MyState.modules.dashboard.DashboardFragment
import edu.iastate.MyState.modules.dashboard.models.Courses
import edu.iastate.MyState.modules.dashboard.models.Events
import edu.iastate.MyState.tools.HasButtonsOnScreen
import edu.iastate.MyState.tools.VersionManager
import edu.iastate.MyState.util.InternetUtil
import edu.iastate.MyState.util.NoDataErrorException
import edu.iastate.MyState.util.RemoteConfigUtils.ISURemoteConfigTypeString
import edu.iastate.MyState.util.RemoteConfigUtils.RemoteConfigManager

import io.realm.Realm

import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Date
import java.util.Random
import java.util.zip.ZipFile

import org.json.JSONArray
import org.json.JSONException

class LaunchActivity : AppCompatActivity() {
    private var analytics: Analytics? = null
    /**
     * Built in onCreate and read by onResume, onBackPressed, onActivityResult, setUpFacebookLogin
     * and getUserProperties; it stays null if onCreate returns early after a Realm failure.
     */
    var signInButtons: SignInButtons? = null
    /**
     * Read in onCreate and read again in the user-properties error path, where a non-empty value
     * sends the user to NoDataActivity instead of onboarding.
     */
    var token: String? = null

    /**
     * Assigned near the start of onCreate, before anything that can return early;
     * setUpRemoteConfigs and setUpAnalytics read it, and Kotlin throws if it is read before
     * assignment.
     */
    lateinit var remoteConfigManager: RemoteConfigManager
    var ctx: Context? = null
    var activity: Activity? = null
    var rootView: View? = null
    /**
     * Assigned only through setPopUpWindow and reset to null in onCreate; the back, stop and show
     * handlers all depend on whether it is set.
     */
    var popupWindow: PopupWindow? = null
        private set
    /**
     * Filled by setUpDashboard; its latitude and longitude become extras on the MainActivity
     * intent.
     */
    var currentLocation: Location? = null
    /**
     * Null until setUpFacebookLogin runs, and onActivityResult forwards non-Google results only
     * when it is set.
     */
    private var mCallbackManager: CallbackManager? = null
    /**
     * Set from the launching intent or from onNewIntent, and attached as the data of the
     * MainActivity intent in moveOn.
     */
    private var capturedDeepLink: Uri? = null

    /** Called when the activity is first created.  */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_launch)
        // Set before the Realm step so the lateinit field is ready even though later setup may be
        // skipped.
        remoteConfigManager = RemoteConfigManager.getInstance(this)
        //Capture a deep link
        if (getIntent().data != null) {
            capturedDeepLink = getIntent().data
        }
        try {
            // If seeding fails, the method returns here, so ctx, analytics and signInButtons stay
            // null and no config loading or navigation follows; only the toast is shown.
            createRealmObjects()
        } catch (ex: Exception) {
            FirebaseCrashlytics.getInstance().recordException(ex)
            ex.printStackTrace()
            Toast.makeText(this, "This device does not have enough memory to run MyState", Toast.LENGTH_LONG).show()
            return
        }



        // ctx and activity point at this instance and are handed to OnboardingTools and the
        // sign-in helpers from the callbacks below.
        ctx = this
        activity = this
        analytics = Analytics(this, this)

        //Setup Onboarding
        token = OnboardingTools.getOnboardingToken(ctx)

        val screenDimensions = HasButtonsOnScreen.getScreenDimensions(this)
        // Stored in companion fields, so every instance and any other reader sees the latest
        // launch's dimensions; both are 0 before the first onCreate.
        screenWidth = screenDimensions[0]
        screenHeight = screenDimensions[1]
        popupWindow = null
        //grab root view for later use
        rootView = findViewById(android.R.id.content)
        val rootLayout = findViewById<RelativeLayout>(R.id.root_layout)
        signInButtons = SignInButtons(ctx, activity)

        val rand = Random()
        // nextInt(13) yields a value from 0 to 12 inclusive, which is passed on to the dashboard.
        val res = rand.nextInt(13)
        DashboardFragment.setImage(res)

        //resets logged in value used to prevent progress dialog from appearing on MyStateDialog
        getSharedPreferences("default shared preferences", Context.MODE_PRIVATE).edit()
                .putBoolean("true if MyStateDialog is shown", false).apply()

        // With a connection, config loading starts on the AsyncTask and VersionManager.migrate
        // runs on this thread right after, so the two run side by side.
        if (InternetUtil.hasInternet(ctx!!)) {
            RemoteConfigSetup().execute()
            VersionManager(ctx!!).migrate()
        } else {
            FirebaseCrashlytics.getInstance().recordException(NoDataErrorException("This is a legit no data error, the phone does not have internet at all"))
            // The string is used as the name of a boolean extra set to true on the NoDataActivity
            // intent.
            noDataError("base config fail intent extra")
        }
    }

    override fun onNewIntent(intent: Intent) {
        // When this existing instance gets a new intent, a non-null data Uri replaces the captured
        // deep link; setIntent makes later getIntent reads (the query extra in moveOn, the
        // relaunch in finishMoveOn) see the new intent.
        super.onNewIntent(intent)
        if (intent.data != null) {
            capturedDeepLink = intent.data
        }
        setIntent(intent)
    }

    private val isWifi: Boolean
        private get() {
            val wifiManager = applicationContext.getSystemService(WIFI_SERVICE) as WifiManager
            // True only when Wi-Fi is on and the connection info reports a network id other than
            // -1, meaning it is attached to a configured network.
            return wifiManager.isWifiEnabled && wifiManager.connectionInfo.networkId != -1
        }

    override fun onStart() {
        super.onStart()
    }

    /**
     * Seeds one row per widget model (id 0 for Cyride, dining and courses; ids 0, 1 and 2 for
     * events). With no open transaction, the work runs in an async Realm transaction; if one is
     * already open, it runs directly inside it, since createObject needs a write transaction.
     */
    private fun createRealmObjects() {
        val realm = Realm.getDefaultInstance()
        if (!realm.isInTransaction) {
            realm.executeTransactionAsync(object : Realm.Transaction {
                override fun execute(realm: Realm) {
                    cyrideHelper(realm)
                    diningHelper(realm)
                    eventsHelper(realm, 0)
                    eventsHelper(realm, 1)
                    eventsHelper(realm, 2)
                    coursesHelper(realm)
                }
            })
        } else {
            cyrideHelper(realm)
            diningHelper(realm)
            eventsHelper(realm, 0)
            eventsHelper(realm, 1)
            eventsHelper(realm, 2)
            coursesHelper(realm)
        }
    }

    private fun cyrideHelper(realm: Realm) {
        // Creates the row only when no row with id 0 exists, so repeated launches don't try to
        // insert the same primary key twice.
        if (realm.where(CyrideWidgetData::class.java).equalTo("id", 0).count() == 0L) {
            realm.createObject(CyrideWidgetData::class.java, 0)
        }
    }

    private fun diningHelper(realm: Realm) {
        if (realm.where(DiningWidgetData::class.java).equalTo("id", 0).count() == 0L) {
            realm.createObject(DiningWidgetData::class.java, 0)
        }
    }

    private fun coursesHelper(realm: Realm) {
        if (realm.where(Courses::class.java).equalTo("id", 0).count() == 0L) {
            realm.createObject(Courses::class.java, 0)
        }
    }

    /**
     * @param popUpWindow assigns a popup window element before showing
     */
    fun setPopUpWindow(popUpWindow: PopupWindow?) {
        // Only stores the window; showPopupWindow must be called afterwards to display it.
        popupWindow = popUpWindow
    }

    /**
     * shows the popup window in the halfway screen vertically
     * and Horizontally
     */
    fun showPopupWindow() {
        // Shows the window centred over the root view with zero offsets; it requires
        // setPopUpWindow to have been called first, or the !! throws.
        popupWindow!!.showAtLocation(rootView,
                Gravity.CENTER, 0, 0)
    }

    /**
     * Removes popup animations so that "exit" animations don't occur when the activity is
     * stopped.
     */
    fun removePopupAnimation() {
        // Switches to the platform's default animation style, and update() applies it to the
        // window that is already showing.
        popupWindow!!.animationStyle = android.R.style.Animation
        popupWindow!!.update()
    }

    override fun onStop() {
        super.onStop()
        // Guards removePopupAnimation, which dereferences popupWindow with !!.
        if (popupWindow != null) {
            removePopupAnimation()
        }
    }

    override fun onResume() {
        super.onResume()
        // Keeps the sign-in auth view above other content when returning to the activity while it
        // is open.
        if (signInButtons != null && signInButtons!!.authViewShowing) {
            signInButtons!!.authViewContainer!!.bringToFront()
        }
    }

    /**
     * Closes the sign-in auth view if it is showing, otherwise defers to the sign-in buttons
     * and the default back behaviour
     */
    override fun onBackPressed() {
        try {
            // Any exception in these branches, including one from a null popupWindow or
            // signInButtons, is caught below and the press then does nothing.
            if (signInButtons?.authViewShowing!!) {
                if (signInButtons != null) {
                    signInButtons!!.authViewShowing = false
                }
                // The flag is cleared before hiding, and the popup is then shown again with focus
                // so it receives input.
                signInButtons!!.hideAuthView()
                if (popupWindow != null) {
                    popupWindow!!.isFocusable = true
                    popupWindow!!.contentView.isFocusableInTouchMode = true
                    popupWindow!!.showAtLocation(rootView, Gravity.CENTER, 0, 0)
                }
            } else if (popupWindow!!.isShowing) {
                return
            } else if (!signInButtons!!.onBackPressed()) {
                if (popupWindow == null) {
                    super.onBackPressed()
                }
            } else {
                super.onBackPressed()
            }
        } catch (e: Exception) {

        }
    }

    /**
     * resets the persistent user info and moves them to the Onboarding
     * base page
     */
    private fun goToOnboarding(ctx: Context?) {
        // Persistent user info is erased before setupOnboarding runs, so onboarding starts without
        // the old user's data.
        OnboardingTools.erasePersistentUserInfo(ctx)
        OnboardingTools.setupOnboarding(ctx)
    }

    /**
     * Chains two async steps: manager setup, then setUpAnalytics, which reports to the caller; a
     * setup error skips the analytics fetch and goes straight to callback.onError.
     */
    private fun setUpRemoteConfigs(callback: SetupCallback) {
        remoteConfigManager.setup(object : RemoteConfigManager.SetupCallback {
            override fun onSuccess() {
                setUpAnalytics(callback)
            }

            override fun onError() {
                callback.onError()
            }
        })
    }

    private fun setUpAnalytics(callback: SetupCallback) {
        // Fetches the single config key "analytics.str", casts the result to the string config
        // type, and stores its value in shared preferences before signalling success.
        remoteConfigManager.getConfig(Arrays.asList(*arrayOf("analytics.str")), object : RemoteConfigManager.RemoteConfigCallback {
            override fun onSuccess(`object`: Any?, isDownloaded: Boolean) {
                val config = `object` as ISURemoteConfigTypeString?
                val editor = getSharedPreferences("default shared preferences", Context.MODE_PRIVATE).edit()
                editor.putString("analytics shared prefs key", config!!.getString(HashMap())).apply()
                callback.onSuccess()
            }

            override fun onError() {
                // The caller's error handler runs before the log line.
                callback.onError()
                Log.e("Remote Config", "Error loading remote configs")
            }
        })
    }

    private fun setUpMenu(callback: SetupCallback, context: Context?) {
        val nav = Navigation.getInstance()
        val prefs = getSharedPreferences("default shared preferences", Context.MODE_PRIVATE)
        // Passes the default preferences to the Navigation singleton's menu ordering request and
        // relays its result unchanged.
        nav.requestDefaultMenuOrdering(context, prefs, object : DataProvider.Callback {
            override fun onSuccess() {
                callback.onSuccess()
            }

            override fun onError() {
                callback.onError()
            }
        })
    }

    /**
     * Starts NoDataActivity without finishing this activity. When extra is non-null, it becomes
     * the name of a boolean extra set to true.
     */
    fun noDataError(extra: String?) {
        val intent = Intent(applicationContext, NoDataActivity::class.java)
        if (extra != null) {
            intent.putExtra(extra, true)
        }
        startActivity(intent)
    }

    private val buildDate: String
        private get() {
            // Reads the modification time of the classes.dex entry in the installed package file
            // and formats it with the default date format instance.
            var zf: ZipFile? = null
            var result = ""
            try {
                val ai = packageManager.getApplicationInfo(packageName, 0)
                zf = ZipFile(ai.sourceDir)
                val ze = zf.getEntry("classes.dex")
                val time = ze.time
                result = SimpleDateFormat.getInstance().format(Date(time))
            } catch (e: Exception) {
                Log.e("Launch Activity", "Build date exception", e)
                // On any failure the empty result is returned and the close step below is skipped.
                return result
            }
            try {
                zf?.close()
            } catch (e: Exception) {
                Log.e("Launch Activity", "Build date exception", e)
            }
            return result
        }


    private fun startLaunchService(location: android.location.Location?) {
        try {
            val intent = Intent(this, LaunchService::class.java)
            // The service receives this action string and gets the location as a Parcelable extra.
            intent.action = "ACTION_START_FOREGROUND_SERVICE"
            intent.putExtra("key stores location comes in intent extra", location)
            startService(intent)
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }

    }

    private fun setUpDashboard(callback: MoveOnCallback) {
        updateLocation(object : GPSLocation.LocationResult {
            override fun gotLocation(location: android.location.Location?) {
                // Copies the coordinates into the app's own Location type, starts LaunchService
                // with the platform location, and only then lets the caller continue.
                currentLocation = Location()
                currentLocation!!.setLatLng(location!!.latitude, location.longitude)
                startLaunchService(location)
                callback.onComplete()
            }

            // Left empty because updateLocation answers failures through gotLocation with the
            // fallback coordinates.
            override fun requestFailed() {
                // This should never get called because gotLocation deals with this case
            }
        })
    }

    /**
     * Requests the current location and passes it to res. Falls back to the
     * center of campus when the user hasn't granted location permission or
     * the request fails.
     */
    private fun updateLocation(res: GPSLocation.LocationResult) {
        // Only fine location permission is checked; without it, the fallback is returned at once
        // and no GPS request is made.
        if (ContextCompat.checkSelfPermission(applicationContext, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            GPSLocation.getInstance()!!.requestCurrentLocation(applicationContext, object : GPSLocation.LocationResult {
                override fun gotLocation(location: android.location.Location?) {
                    res.gotLocation(location)
                }

                override fun requestFailed() {
                    // A failed request is turned into a successful result with the fallback
                    // location, so callers only ever get gotLocation.
                    res.gotLocation(centerOfCampus)
                }
            })
        } else {
            res.gotLocation(centerOfCampus)
        }
    }

    private val centerOfCampus: android.location.Location
        private get() {
            // A new Location with an empty provider name is built on each read.
            val center = android.location.Location("")
            center.latitude = 42.0266187
            center.longitude = -93.64646540000001
            return center
        }

    /**
     * With gotToOnboarding true, user info is erased and onboarding starts. Otherwise the location
     * is resolved first, and only in that callback is MainActivity launched. The data argument is
     * not read.
     */
    fun moveOn(data: Bundle?, gotToOnboarding: Boolean) {
        if (!gotToOnboarding) {
            setUpDashboard(object : MoveOnCallback {
                override fun onComplete() {
                    val i = Intent(ctx, MainActivity::class.java)
                    // Both preference flags are written before MainActivity starts, so it reads
                    // them as true on this launch.
                    getSharedPreferences("default shared preferences", Context.MODE_PRIVATE).edit()
                            .putBoolean("boolean set to true immediately after launch so Cyride data provider can force a download", true)
                            .putBoolean("boolean forces cyride to be updated on launch", true).apply()
                    // Forwards a "query" string extra from whichever intent this activity
                    // currently holds.
                    if (intent.hasExtra("query")) {
                        i.putExtra("query", intent.getStringExtra("query"))
                    }
                    // Sets the data to the captured deep link, which is null when none was
                    // captured.
                    i.data = capturedDeepLink
                    if (currentLocation != null) {
                        // Left out when no location was set, so MainActivity must handle missing
                        // lat/lon extras.
                        i.putExtra("user location lat", currentLocation!!.latitude)
                        i.putExtra("user location lon", currentLocation!!.longitude)
                    }
                    // CLEAR_TASK with NEW_TASK removes this activity and anything else in the
                    // task, so back from MainActivity does not return here.
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(i)
                }
            })
        } else {
            goToOnboarding(this)
        }
    }

    private fun checkMenuInit() {
        val rearNav: Navigation = Navigation.getInstance()
        val prefs = getSharedPreferences("default shared preferences", Context.MODE_PRIVATE)
        val existingRearMenuJSON: String? = prefs.getString("saved rear menu", "")
        // These defaults stay in place when a lookup below fails: versionCode 0 and an empty
        // array, so a parse failure makes the length check compare against 0.
        var pInfo = PackageInfo()
        var existingRearMenu = JSONArray()
        try {
            pInfo = ctx!!.packageManager.getPackageInfo(packageName, 0)
            existingRearMenu = JSONArray(existingRearMenuJSON)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        } catch (e: JSONException) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        // A missing saved menu (the default empty string) goes straight to onboarding instead of
        // checking the menu.
        if (!existingRearMenuJSON!!.isEmpty()) {
            // Rebuilds when the live menu is empty, its size differs from the saved JSON, or the
            // stored version differs. Example: 8 saved items, 8 live items, stored version 12 and
            // installed 12 skip the rebuild; after an update to 13, the rebuild runs.
            if (rearNav != null && rearNav.getAllItems()!!.isEmpty()
                    || rearNav != null && rearNav.getAllItems()!!.size != existingRearMenu.length()
                    || rearNav != null && prefs.getInt(CURRENT_VERSION, 0) != pInfo.versionCode) {
                // The new version is stored before the save finishes, so it is recorded even if
                // the save reports an error.
                prefs.edit().putInt(CURRENT_VERSION, pInfo.versionCode).apply()
                val items = MenuCustomizationGridAdapter.setUpItems(OnboardingTools.getRearMenu(ctx),
                        OnboardingTools.getRole(ctx))
                // Both outcomes continue to finishMoveOn; only success refreshes the live
                // navigation items.
                Navigation.saveRearMenuToRealm(items, object : OnboardingActivity.NavDataSavedCallback {
                    override fun onSuccess() {
                        rearNav.updateNavigationItems()
                        finishMoveOn()
                    }

                    override fun onError() {
                        Log.e("Error", "Couldn't save nav data on Onboarding Activity")
                        finishMoveOn()
                    }
                })
            } else {
                finishMoveOn()
            }
        } else {
            OnboardingTools.setupOnboarding(ctx)
        }
    }

    private fun finishMoveOn() {
        // Relaunches this same activity with its current intent and finishes the current instance,
        // so startup runs again through onCreate.
        startActivity(intent)
        finish()
    }

    private fun checkOnAppUpdate() {
        // The menu request's result is ignored; checkMenuInit runs either way.
        setUpMenu(object : SetupCallback {
            override fun onSuccess() {
                checkMenuInit()
            }

            override fun onError() {
                checkMenuInit()
            }
        }, ctx)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Google sign-in request code
        if (requestCode == SignInButtons.RC_SIGN_IN) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            signInButtons!!.handleGoogleSignIn(task, object : OnboardingTools.BasicCallback {
                override fun onSuccess(result: String) {}
                // Only the no-argument success continues to the dashboard; the string variant does
                // nothing.
                override fun onSuccess() {
                    moveOn(null, false)
                }

                override fun onError(result: String) {
                    Log.e("Google login", "Error logging in with google")
                }
            })
        } else {
            if (mCallbackManager != null) {
                mCallbackManager!!.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    fun setUpFacebookLogin() {
        // Must run before the Facebook login result arrives, since onActivityResult drops
        // non-Google results while the callback manager is null.
        mCallbackManager = CallbackManager.Factory.create()
        signInButtons!!.registerFacebookCallback(mCallbackManager, object : OnboardingTools.BasicCallback {
            override fun onSuccess(result: String) {}
            override fun onSuccess() {
                moveOn(null, false)
            }

            override fun onError(result: String) {
                Log.e("Facebook login", "Error logging in with facebook")
            }
        })
    }

    interface MoveOnCallback {
        fun onComplete()
    }

    /**
     * Setup Base config variables then move onto the dashboard
     */
    inner class RemoteConfigSetup : AsyncTask<Void?, Void?, Void?>() {
        /**
         * Only starts the async config chain and returns null at once; there is no onPostExecute,
         * so all routing happens inside the callbacks.
         */
        override fun doInBackground(vararg params: Void?): Void? {
            setUpRemoteConfigs(object : SetupCallback {
                override fun onSuccess() {
                    // Right after onboarding, onboarding setup runs again instead of fetching user
                    // properties.
                    if (OnboardingTools.getJustCompletedOnboarding(ctx)) {
                        OnboardingTools.setupOnboarding(ctx)
                    } else {
                        OnboardingTools.getUserProperties(ctx, rootView, activity, token, signInButtons, object : OnboardingTools.BasicCallback {
                            override fun onSuccess(result: String) {
                                // For this result, the Firebase user is reloaded; privileges are
                                // restored only if the email is now verified, and the dashboard
                                // opens either way.
                                if (result.contains("Check Email Verification")) {
                                    val auth = FirebaseAuth.getInstance()
                                    val user = auth.currentUser
                                    user!!.reload().addOnCompleteListener {
                                        if (user.isEmailVerified()) {
                                            OnboardingTools.restorePrivileges(ctx)
                                        }
                                        moveOn(null, false)
                                    }
                                } else {
                                    // Any other success string goes through the needs-verified
                                    // check before the dashboard opens.
                                    OnboardingTools.handleNeedsVerified(ctx, object : OnboardingTools.VerifiedCallback {
                                        override fun onComplete() {
                                            moveOn(null, false)
                                        }
                                    })
                                }
                            }

                            override fun onSuccess() {
                                OnboardingTools.handleNeedsVerified(ctx, object : OnboardingTools.VerifiedCallback {
                                    override fun onComplete() {
                                        moveOn(null, false)
                                    }
                                })
                            }

                            override fun onError(result: String) {
                                // Errors whose text names NoConnectionError or
                                // UnknownHostException go to NoDataActivity; other errors depend
                                // on the TOKEN_EXISTS preference. Example: "UnknownHostException:
                                // host" takes the final else branch.
                                if (!result.contains("NoConnectionError") && !result.contains("UnknownHostException")) {
                                    if (!ctx!!.getSharedPreferences("default shared preferences", Context.MODE_PRIVATE)
                                                    .getBoolean(TOKEN_EXISTS, false)) {
                                        try {
                                            token = OnboardingTools.getOnboardingToken(ctx)
                                            // With the preference false, a non-empty stored token
                                            // leads to NoDataActivity and a return; a null or
                                            // empty token goes to onboarding through moveOn(null,
                                            // true).
                                            if (token != null && !token!!.isEmpty()) {
                                                noDataError("base config fail intent extra")
                                                FirebaseCrashlytics.getInstance().log(result)
                                                FirebaseCrashlytics.getInstance().recordException(NoDataErrorException("Caused by token saying it doesn't exist but it does exist"))
                                                return
                                            }
                                            moveOn(null, true)
                                        } catch (e: Exception) {
                                            noDataError("base config fail intent extra")
                                            FirebaseCrashlytics.getInstance().log(result)
                                            FirebaseCrashlytics.getInstance().log("NoDataErrorException caused by an error in trying to fetch token")
                                            FirebaseCrashlytics.getInstance().recordException(e)
                                        }
                                    } else {
                                        // The preference says a token exists, but user properties
                                        // still failed, so this also ends in NoDataActivity.
                                        FirebaseCrashlytics.getInstance().log("Error caused by token saying it exists, but still fails to get user properties, most likely is invalid")
                                        FirebaseCrashlytics.getInstance().recordException(NoDataErrorException("Caused by having result error of $result"))
                                        noDataError("base config fail intent extra")
                                    }
                                } else {
                                    FirebaseCrashlytics.getInstance().log(result)
                                    FirebaseCrashlytics.getInstance().recordException(NoDataErrorException("Caused by NoConnectionError or UnknownHostException"))
                                    noDataError("base config fail intent extra")
                                }
                            }
                        })
                    }
                }

                override fun onError() {
                    // A failure in manager setup or in the analytics fetch ends here.
                    FirebaseCrashlytics.getInstance().recordException(NoDataErrorException("Caused by a fail in setUpRemoteConfigs, no error given"))
                    noDataError("base config fail intent extra")
                }
            })
            return null
        }

    }

    /**
     * Used by the remote config chain and by the menu request to report plain success or error.
     */
    interface SetupCallback {
        fun onSuccess()
        fun onError()
    }

    companion object {
        /**
         * Preference key names: TOKEN_EXISTS is read in the user-properties error path, and
         * CURRENT_VERSION holds the version code last seen by checkMenuInit.
         */
        const val TOKEN_EXISTS = "boolean stores token exists, incase token is valid but internet connection is lost"
        const val CURRENT_VERSION = "current version number"
        var screenWidth = 0
        var screenHeight = 0
        /**
         * Kept in the companion but used the same way as the other seeding helpers, called with
         * ids 0, 1 and 2; it must run inside a write transaction.
         */
        private fun eventsHelper(realm: Realm, id: Int) {
            if (realm.where(Events::class.java).equalTo("id", id).count() == 0L) {
                realm.createObject(Events::class.java, id)
            }
        }
    }
}
