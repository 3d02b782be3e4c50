/*
 * Provides the base fragment for the app's screens and ties each one to its hosting
 * MyStateActivity or DrawerActivity. On view creation and on every resume it restores the toolbar,
 * action-bar colours and title, and it checks through a blocking dialog that the user's role may
 * use the current module. Each resume also fetches a remote JSON config with Volley, and
 * setUpAlerts rewrites the stored AlertModel rows that match this platform and installed version.
 * Subclasses then call getAlertsForFragment to show those alerts as dialogs, with
 * SharedPreferences sets recording which alerts were already shown or muted. A Realm instance is
 * opened in onStart and closed in onStop, and permission results come back through permCallback,
 * which the host activity holds, so a location request delayed by a permission prompt can finish
 * later.
 */
package edu.iastate.MyState.application.fragments

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.util.TypedValue
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Toast
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavDestination
import androidx.navigation.NavDirections
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.google.android.gms.location.LocationServices
import com.google.firebase.crashlytics.FirebaseCrashlytics
import edu.iastate.MyState.R
import edu.iastate.MyState.application.MyStateApplication
import edu.iastate.MyState.application.activities.Onboarding.OnboardingActivity
import edu.iastate.MyState.application.activities.Onboarding.tools.OnboardingTools
import edu.iastate.MyState.application.activities.main.DrawerActivity
import edu.iastate.MyState.application.activities.main.MainActivity
import edu.iastate.MyState.application.activities.main.MyStateActivity
import edu.iastate.MyState.application.activities.popup.ModuleAlertDialog
import edu.iastate.MyState.application.activities.popup.MyStateDialog
import edu.iastate.MyState.application.activities.popup.MyStatePopup
import edu.iastate.MyState.application.activities.popup.Popup
import edu.iastate.MyState.application.activities.popup.PopupActivity
import edu.iastate.MyState.application.model.AlertModel
import edu.iastate.MyState.application.model.Analytics
import edu.iastate.MyState.application.model.DataProvider
import edu.iastate.MyState.application.model.GPSLocation
import edu.iastate.MyState.application.model.Location
import edu.iastate.MyState.application.model.Navigation
import edu.iastate.MyState.application.model.NavigationItem
import edu.iastate.MyState.application.views.MyStateToolbar
import edu.iastate.MyState.modules.dashboard.DashboardFragment
import edu.iastate.MyState.tools.ToolbarHelper
import edu.iastate.MyState.util.ThemeUtil
import edu.iastate.MyState.util.RemoteConfigUtils.RemoteConfigManager
import edu.iastate.MyState.util.VolleyUtil
import io.realm.Realm
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale

/**
 * Most helpers reach the host through supportActivity with !!, and the toolbar members cast the
 * host to DrawerActivity, so subclasses must be hosted by an activity of those types.
 */
abstract class MyStateFragment : Fragment, MyStateFragmentDelegate {

    /**
     * Helper for the uniform toolbar across MyState
     */
    var toolbarHelper: ToolbarHelper? = null

    var removeToolbarElevation = false
    /**
     * Set by setTitle. Once it is non-null, getTitle returns it instead of deriving a name from
     * the navigation destination, so the first title derived in onCreate sticks for the fragment's
     * lifetime.
     */
    private var fragTitle: String? = null
    /**
     * Fetched lazily from the host DrawerActivity on first read and nulled in onDestroyView, so
     * each new view lifecycle fetches it again. Reading it while detached or under another
     * activity type throws, because of the cast and the !!.
     */
    var toolbar: Toolbar? = null
        get() {
            if (field == null) {
                val drawerActivity = activity as DrawerActivity?
                field= drawerActivity!!.toolbar
            }
            return field
        }
    /**
     * A new Handler is created on every resume to post the delayed action-bar restore. With no
     * looper argument it is bound to the calling thread, which is the main thread in onResume.
     */
    private var handler: Handler? = null


    constructor() : super()


    /**
     * Drops view-scoped references so the next onViewCreated rebuilds the helper and fetches the
     * toolbar again. postPermissionContext is cleared too, so a location grant that arrives after
     * this point reaches GPSLocation with a null context.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        toolbar = null
        toolbarHelper = null
        postPermissionContext = null
    }

    /**
     * One-shot listener waiting for attachment. Only one can be pending: a second
     * getAttachedActivity call before attachment replaces the first.
     */
    private var attachedListener: AttachedListener? = null

    // Called when fragment is attached to activity
    override fun onAttach(context: Context) {
        // The base onAttach(Context) forwards to onAttach(Activity) when the host is an activity,
        // so the pending listener usually fires there and is already null here. Clearing it in
        // both overloads keeps it to a single call.
        super.onAttach(context)
        if (attachedListener != null) {
            this.attachedListener!!.activityAttached(context as FragmentActivity)
            this.attachedListener = null
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        if (attachedListener != null) {
            attachedListener!!.activityAttached(activity as FragmentActivity?)
            attachedListener = null
        }
    }

    /**
     * Calls the listener at once if the fragment already has an activity; otherwise stores it for
     * the next onAttach.
     */
    fun getAttachedActivity(listener: AttachedListener) {
        val act = activity
        if (act == null) {
            // Waiting for onAttach
            attachedListener = listener
        } else {
            // Already has an activity
            listener.activityAttached(act)
        }
    }

    interface AttachedListener {
        fun activityAttached(activity: FragmentActivity?)
    }

    /**
     * When false, onResume skips highlighting this fragment's module in the navigation drawer.
     */
    protected var isMainActivityFragment = true


    /**
     * The getter never returns null or empty: both read as "MyState". The setter gets a distinct
     * JVM name so it does not clash with the setParentModule function below.
     */
    @set:JvmName("setParentModuleProperty")
    var parentModule: String? =null
        get() = if (field == null || field!!.isEmpty()) {
            "MyState"
        } else field

    /**
     * Order matters here. The title is stored before any view exists, so setTitle may find no
     * action bar and only record fragTitle. Transition data reaches the subclass before the
     * module-access check can show its dialog.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        setTitle(getTitle())
        setSubtitle(null)

        if (hasTransitionData()) {
            retrieveTransitionData(transitionData)
        }
        verifyModuleAccess()
    }

    /**
     * Replaced with a fresh default instance in onStart and closed in onStop, so between onStop
     * and the next onStart this field refers to a closed Realm.
     */
    var realm: Realm = Realm.getDefaultInstance()
        @JvmName("realmProperty") get() {
            if (field == null) {
                field = Realm.getDefaultInstance()
            }
            return field
        }

    /**
     * Action to take on fragment view creation
     *
     * @param view               Root view of the fragment
     * @param savedInstanceState Any fragment bundle data as some point
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The helper is built once per view lifecycle, because onDestroyView resets it. Reading
        // toolbar here triggers the lazy fetch from the DrawerActivity.
        if (toolbarHelper == null && toolbar != null) {
            toolbarHelper = ToolbarHelper(toolbar!!, supportActivity!!)
        }

        onRequestingData(VolleyUtil.getInstance())

        restoreActionBarToDefault()
        // The helper themes the toolbar black after the defaults are restored, so the helper's
        // theme applies on top of them.
        toolbarHelper?.setTheme(toolbar!!, ToolbarHelper.Theme.BLACK)


        // An empty NavigationItem table means the menu order has never been cached. The fetch runs
        // asynchronously, and the drawer is rebuilt only if the fragment still has a
        // MyStateActivity when the callback fires.
        val navigationItems = realm.where(NavigationItem::class.java).findAll()
        if (navigationItems.isEmpty()) {
            Navigation.getInstance().fetchMenuOrder(supportActivity!!, object : DataProvider.Callback {
                override fun onSuccess() {
                    if(supportActivity == null){
                        return
                    }
                    else{
                    supportActivity?.setupNavigationDrawer()
                    }
                }

                override fun onError() {
                    // Do nothing
                }
            })
        }

        // Registers permCallback with the host's callback list so results from requestPermission
        // reach this fragment's deferred location request.
        val actcallbacks = supportActivity?.permissionCallbacks
        actcallbacks?.add(Pair<String, MyStateActivity.PermissionCallback>("",permCallback))
    }

    /**
     * Receives the array built by storeTransitionData, whose element 0 is the vararg array the
     * caller passed.
     */
    @Deprecated("")
    open fun retrieveTransitionData(transitionData: Array<Any?>?) {
        // No Action
    }

    protected fun onRequestingData(util: VolleyUtil?) {

    }

    /**
     * Refreshes the Realm instance of this fragment
     */
    override fun onStart() {
        // Obtains a new Realm reference for the started period; onStop closes it again.
        super.onStart()
        realm = Realm.getDefaultInstance()
    }

    /**
     * Action to take once the fragment can display data
     */
    override fun onResume() {
        super.onResume()
        handler = Handler()
        // Defaults are applied now and again 150 ms later, so the delayed pass overwrites
        // action-bar changes made in between. The posted block does nothing if the fragment has
        // lost its activity by then.
        handler!!.postDelayed({
            if (activity == null) {
                return@postDelayed
            }

            requireActivity().runOnUiThread {
                restoreActionBarToDefault()
            }
        }, 150)

        restoreActionBarToDefault()




        // Subclasses choose the padding through shouldPadStatusBar, which is true by default.
        supportActivity!!.padStatusBar(shouldPadStatusBar())
        setTitle(getTitle())
        setSubtitle(getSubTitle())
        // Locks the host to sensor portrait on every resume and after every configuration change.
        supportActivity!!.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        // Highlights the drawer entry that matches the module name, falling back to the title.
        // Fragments with isMainActivityFragment false skip this.
        if (parentModule != null && isMainActivityFragment) {
            supportActivity!!.checkModuleInDrawer(context, this.parentModule!!)
        }else if(isMainActivityFragment){
            supportActivity!!.checkModuleInDrawer(context, getTitle())

        }
        // Re-checked on resume, but currentFrag stops the dialog from reopening for a fragment
        // name that was already handled.
        verifyModuleAccess()

        //Gets alert data from Base Remote
        val baseUrl = BASE_URL

        // The response must parse as a JSON array. A parse failure is logged to Crashlytics, while
        // network errors are silently ignored and leave the stored alerts as they were.
        val stringRequest = StringRequest(baseUrl, { s ->
            try {
                setUpAlerts(this@MyStateFragment.context, JSONArray(s))
            } catch (e: JSONException) {
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }, Response.ErrorListener { })

        VolleyUtil.getInstance()?.addToRequestQueue(stringRequest, "Base Remote Request", context)

        // The toolbar helper's resume hook runs only when the host is MainActivity.
        if (toolbarHelper != null && activity is MainActivity) {
            toolbarHelper!!.onResume()
        }
    }


    /**
     * Reset in onPause and set by getAlertsForFragment after it calls showUpdatedAlerts. The first
     * call after a resume can therefore open per-alert dialogs, but later calls in the same resume
     * skip them.
     */
    var alertsPoppedUp = false

    private fun setUpAlerts(context: Context?, baseArray: JSONArray) {
        // Alerts are refreshed only outside tests and while the MYSTATE_TOKEN property reads as
        // empty.
        if (!MyStateApplication.isRunningTest && OnboardingTools.readProperty("MYSTATE_TOKEN") == "") {

            // Runs on a background Realm thread. The old rows are deleted first so the table
            // mirrors the latest config. The catch sits inside the transaction, so it still
            // commits: a malformed entry leaves the deletions plus every alert copied before it.
            Realm.getDefaultInstance().executeTransactionAsync(Realm.Transaction { realm ->
                (realm.where(AlertModel::class.java).findAll()).deleteAllFromRealm()
                try {
                    var alerts: JSONObject? = null
                    // Takes the first entry whose name contains "alerts.raw". Its "value" maps
                    // keys, later matched against AlertModel.id, to arrays of alerts. If no entry
                    // matches, alerts stays null, the !! below throws, and the table ends up
                    // empty.
                    for (i in 0 until baseArray.length()) {
                        val s = baseArray.getJSONObject(i).getString("name")
                        if (s.contains("alerts.raw")) {
                            //Json object represented by the value is the alert json
                            alerts = baseArray.getJSONObject(i).getJSONObject("value")
                            break
                        }
                    }
                    val iterator = alerts!!.keys()
                    while (iterator.hasNext()) {
                        val key = iterator.next()
                        val alertsJSONArray = alerts.getJSONArray(key)
                        for (j in 0 until alertsJSONArray.length()) {
                            val alert = alertsJSONArray.getJSONObject(j)
                            var alertModel: AlertModel? = null
                            // Lower-cased and trimmed of control and space characters. For
                            // example, " Android " becomes "android" and is kept, "ios" is
                            // skipped, and an empty platform applies everywhere.
                            val platform = alert.getString("platform").lowercase(Locale.getDefault()).trim { it <= ' ' }
                            if (platform.isNotEmpty() && platform != "android") {
                                continue
                            }
                            // An empty versions array means the alert applies to every app
                            // version.
                            if (alert.getJSONArray("versions").length() == 0) {
                                // The dateUpdated and showOnlyOnce fields are stored only when
                                // both keys exist; otherwise the model is built without them. A
                                // missing required key such as "title" throws and ends the whole
                                // loop through the catch below.
                                alertModel = if (alert.has("showOnlyOnce") && alert.has("dateUpdated")) {
                                    AlertModel(
                                        key,
                                        alert.getBoolean("display"),
                                        alert.getString("title"),
                                        alert.getString("description"),
                                        alert.getString("link"),
                                        alert.getBoolean("dismissable"),
                                        alert.getString("dateUpdated"),
                                        alert.getBoolean("showOnlyOnce")
                                    )
                                } else {
                                    AlertModel(
                                        key,
                                        alert.getBoolean("display"),
                                        alert.getString("title"),
                                        alert.getString("description"),
                                        alert.getString("link"),
                                        alert.getBoolean("dismissable")
                                    )
                                }
                                if (alertModel != null) {
                                    realm.copyToRealm(alertModel)
                                }
                            } else {
                                // Keeps the alert only if one listed version equals the installed
                                // versionName, and stops at the first match. For example, versions
                                // ["3.1","3.2"] with "3.2" installed stores one model. The check
                                // is skipped, and the alert dropped, when the fragment has no
                                // context by the time the transaction runs.
                                for (f in 0 until alert.getJSONArray("versions").length()) {
                                    val version = alert.getJSONArray("versions").getString(f)
                                    if(this@MyStateFragment.context != null) {
                                        if (version == this@MyStateFragment.requireContext().packageManager.getPackageInfo(
                                                this@MyStateFragment.requireContext().packageName,
                                                0
                                            ).versionName
                                        ) {
                                            alertModel = if (alert.has("showOnlyOnce") && alert.has("dateUpdated")) {
                                                AlertModel(
                                                    key,
                                                    alert.getBoolean("display"),
                                                    alert.getString("title"),
                                                    alert.getString("description"),
                                                    alert.getString("link"),
                                                    alert.getBoolean("dismissable"),
                                                    alert.getString("dateUpdated"),
                                                    alert.getBoolean("showOnlyOnce")
                                                )
                                            } else {
                                                AlertModel(
                                                    key,
                                                    alert.getBoolean("display"),
                                                    alert.getString("title"),
                                                    alert.getString("description"),
                                                    alert.getString("link"),
                                                    alert.getBoolean("dismissable")
                                                )
                                            }
                                            break
                                        }
                                    }
                                }
                                if (alertModel != null) {
                                    realm.copyToRealm(alertModel)
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            })
        }
    }

    /***
     * Sets the fragment toolbar as the support action bar
     */
    private fun setDashboardToolbar() {
        // The cast requires the host's toolbar to be a MyStateToolbar. Passing null is allowed and
        // clears the support action bar.
        val myToolbar = toolbar as MyStateToolbar?

        supportActivity!!.setSupportActionBar(myToolbar)
    }

    /**
     * Action to take once the fragment can no longer display data to user
     */
    override fun onPause() {
        super.onPause()
        // Self-assignment runs the setters, pushing the getters' default colours to the host
        // before another fragment takes over.
        actionBarColor = actionBarColor
        statusBarColor = statusBarColor
        alertsPoppedUp = false

        try {
            // Compares the top back-stack entry's name with this fragment's tag, ignoring case. If
            // they match, the toolbar helper is not paused. With an empty stack and a null tag
            // both sides are null and count as equal. If fragmentManager is null, the catch pauses
            // the helper only under MainActivity.
            val previousFragment = fragmentManager!!.let {  manager ->
                if(manager.backStackEntryCount > 0) {
                    manager.getBackStackEntryAt(manager.backStackEntryCount - 1)
                }else null
            }?.name

            if(previousFragment.equals(tag, true)) {
                // the top back stack entry is this fragment, nothing to do here
            }else {
                // pause the toolbar
                toolbarHelper?.onPause()
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            if (toolbarHelper != null && activity is MainActivity) {
                toolbarHelper!!.onPause()
            }
        }
    }


    override fun onStop() {
        super.onStop()
        // Closes the reference obtained in onStart.
        realm.close()
    }



    override fun onDestroy() {
        this.isToolbarVisible
        this.isToolbarBackgroundVisible
        super.onDestroy()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        supportActivity!!.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
    }



    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Menu items are tinted before the superclass call, on every options-menu creation.
        ThemeUtil.tintMenuItems(context, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /** Verify user role can access current module */
    fun verifyModuleAccess() {
        /*
        Used to tell the fragment
            1. check if current module is disabled for current role
            2. fetches the navigation items from local db
            3. iterates through navigations items
            4. determines if current module name matches name of current fragment name
            5. a. if names match, use custom dialog & reference Onboarding tools for role text
        */
        val navInstance = Navigation.getInstance()
        // Matches this fragment's navigation name against displayName on each disabled item.
        // "Dashboard" is never blocked, because it is the screen the dialog sends the user to.
        // currentFrag is updated even when the shared "dialog shown" flag suppresses the dialog,
        // so that name is not retried until another name replaces it.
        val fragmentName = Navigation.getFragmentName(this)
        // Iterates over a copy of the list returned by Navigation.
        val disableditems = ArrayList(navInstance.getDisableditems())
        for (i in disableditems.indices) {
            if (disableditems[i].displayName == fragmentName && fragmentName != currentFrag && fragmentName != "Dashboard") {
                currentFrag = fragmentName
                if (!sharedPrefs!!.getBoolean("true if MyStateDialog is shown", false)) {
                    setUpDialog(fragmentName)
                }
            }
        }
    }

    private var currentFrag = ""
    /**
     * Needs both a view and the host activity, since the dialog is built on requireView. The
     * message is filled in asynchronously once OnboardingTools returns the role name.
     */
    private fun setUpDialog(moduleName: String?) {
        if (view == null || context == null) {
            return
        }
        val myStateDialog =
            MyStateDialog(requireContext(), requireView())
        myStateDialog.setHeaderText("Disabled Module")
        OnboardingTools.getRoleName(
            context,
            object : OnboardingTools.RoleCallback {
                override fun returnRole(currentRole: String) {
                    myStateDialog.setMessage("<br><b>$moduleName</b> is not available for a <b>$currentRole</b> account. Please select a different account type to use this feature.<br>")
                }
            })
        myStateDialog.setAffirmativeText("Return to Dashboard")
        myStateDialog.setAffirmativeButtonOnClick(View.OnClickListener {
            val fragmentActivity = activity
            val fragmentManager = fragmentActivity!!.supportFragmentManager

            val count = fragmentManager.backStackEntryCount
            // Each popBackStack call queues one asynchronous pop, so queuing count pops empties
            // the stack before Dashboard replaces the content frame.
            for (i in 0 until count) {
                fragmentManager.popBackStack()
            }

            val fragment: Fragment = DashboardFragment()
            val fragmentTransaction = fragmentActivity.supportFragmentManager.beginTransaction()

            fragmentTransaction.replace(R.id.content_frame, fragment, "Dashboard")
            fragmentTransaction.commit()
            myStateDialog.dismiss()
        })
        myStateDialog.setNegativeText("Upgrade account type")
        myStateDialog.setNegativeButtonOnClick(View.OnClickListener {
            // Clears stored user info and restarts onboarding in a new task with the old one
            // cleared, so Back cannot return to the blocked module.
            OnboardingTools.erasePersistentUserInfo(context)
            val mynewintent = Intent(context, OnboardingActivity:: class.java)
            mynewintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(mynewintent)
           myStateDialog.dismiss()
        })

        myStateDialog.setCancelable(false)
        myStateDialog.showWithBlur(activity)
        // commit writes synchronously, so every other check of this flag sees true at once. The
        // dismiss listener resets it.
        sharedPrefs!!.edit().putBoolean("true if MyStateDialog is shown", true).commit()
        myStateDialog.setOnDismissListener(object : MyStateDialog.OnDismissListener {
            override fun onDismiss() {
                sharedPrefs!!.edit().putBoolean("true if MyStateDialog is shown", false).commit()
            }
        })
    }

    /**
     * @param message    Version upgrade message shown in the dialog.
     * @param fcmVersion Version to compare against; the dialog is not shown when the installed
     * version equals it.
     */
    private fun checkAndshowUpdateDialog(message: String, fcmVersion: String) {
        // Compares the installed versionName with fcmVersion. For example, "5.0" against "5.1"
        // shows the dialog and "5.1" against "5.1" returns early. If the lookup throws, the
        // version becomes empty and the dialog is shown anyway.
        var currentVersion: String
        try {
            currentVersion = requireContext().packageManager.getPackageInfo(
                requireActivity().packageName,
                0
            ).versionName
        } catch (e: Exception) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
            currentVersion = ""
        }

        if (currentVersion == fcmVersion && currentVersion != "") {
            return
        }
        val myStateDialog =
            MyStateDialog(requireContext(), requireView())
        myStateDialog.setHeaderText("MyState Update Available")
        myStateDialog.hideBanner()
        myStateDialog.setMessage(message)
        myStateDialog.setNegativeText("Dismiss")
        myStateDialog.setAffirmativeText("Update")
        myStateDialog.setAffirmativeButtonOnClick(View.OnClickListener {
            // Tries the store app's URI scheme first and falls back to the web listing when no
            // activity can handle it.
            val packageName = activity!!.packageName
            try {
                startActivity(Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=$packageName")
                ))
            } catch (e: ActivityNotFoundException) {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                    )
                )
                FirebaseCrashlytics.getInstance().recordException(e)
            }
                myStateDialog.dismiss()
        })
        myStateDialog.setNegativeButtonOnClick(View.OnClickListener { myStateDialog.dismiss() })
        myStateDialog.show()
    }

    /**
     * Returns the displayable alerts stored for the given fragment and shows the updated ones.
     */
    open fun getAlertsForFragment(fragmentName: String?, r: Realm): ArrayList<AlertModel> {
        // copyFromRealm detaches the rows, so the returned list stays usable after r is closed. An
        // alert is kept only if display is true and its id equals fragmentName.
        val alerts = r.copyFromRealm(r.where(AlertModel::class.java).findAll())
        val fragmentAlerts = ArrayList<AlertModel>()
        for (alert in alerts) {
            if (alert.isDisplay && alert.id.equals(fragmentName)) {
                fragmentAlerts.add(alert)
            }
        }
        if (fragmentAlerts.isNotEmpty()) {
            showUpdatedAlerts(fragmentAlerts)
            alertsPoppedUp = true
        }
        return fragmentAlerts
    }

    /**
     * Only alerts with a dateUpdated are considered. One is skipped if it is showOnlyOnce and
     * already in the cached set, if the user muted it, or if alertsPoppedUp is already true.
     * showAlertDialog sets the shared flag synchronously after opening a dialog, so later alerts
     * in this loop usually find the flag set and do not open.
     */
    private fun showUpdatedAlerts(alertList: ArrayList<AlertModel>) {
        if (alertList.isNotEmpty()) {
            val prefs = sharedPrefs
            val cachedAlerts = prefs?.getStringSet(CACHED_ALERTS_UPDATED, HashSet())
            val doNotShowAgain = prefs?.getStringSet(CACHED_USER_DO_NOT_SHOW_AGAIN, HashSet())
            for (alert in alertList) {
                if (alert.dateUpdated != null) {
                    if (cachedAlerts == null) {
                        showAlertDialog(alert, alertList)
                        return
                    }
                    if (cachedAlerts.contains(alert.dateUpdated) && alert.showOnlyOnce || doNotShowAgain == null
                        || doNotShowAgain.contains(alert.dateUpdated) || alertsPoppedUp) {
                        continue
                    }
                    showAlertDialog(alert, null)
                }
            }
        }
    }

    /**
     * Shares the "dialog shown" flag with the module-access dialog, so at most one of these
     * dialogs is open at a time. The alert's dateUpdated is added to the cached set before the
     * dialog opens; a null dateUpdated writes the set back unchanged.
     */
    protected fun showAlertDialog(alertModel: AlertModel, alertList: ArrayList<AlertModel>?) {
        if (sharedPrefs != null) {
            if (!sharedPrefs!!.getBoolean("true if MyStateDialog is shown", false)) {
                // Copy the stored set, SharedPreferences does not allow modifying the returned instance
                val cachedAlerts = sharedPrefs?.getStringSet(CACHED_ALERTS_UPDATED, HashSet())?.let { HashSet(it) }
                val dateUpdated = alertModel.dateUpdated
                if (dateUpdated != null) {
                    cachedAlerts!!.add(dateUpdated)
                }
                sharedPrefs?.edit()?.putStringSet(CACHED_ALERTS_UPDATED, cachedAlerts)?.apply()

                val moduleAlertDialog = ModuleAlertDialog(requireContext(), requireView(), alertModel)
                moduleAlertDialog.setHeaderText(alertModel.title)
                moduleAlertDialog.hideBanner()
                moduleAlertDialog.setMessage(alertModel.description)
                moduleAlertDialog.setUpSharedPrefs(sharedPrefs)
                moduleAlertDialog.setNegativeText("More Information")
                // "More Information" is visible only for a non-blank link. A missing or blank link
                // hides the button.
                if (alertModel.link != null) {
                    if (alertModel.link!!.trim { it <= ' ' } != "") {
                        moduleAlertDialog.negativeButton?.visibility = View.VISIBLE
                        moduleAlertDialog.setNegativeButtonOnClick(View.OnClickListener {
                            try {
                                moduleAlertDialog.dismiss()
                                val intent = Intent(Intent.ACTION_VIEW)
                                intent.data = Uri.parse(alertModel.link)
                                startActivity(intent)
                            } catch (e: Exception) {
                                Toast.makeText(context, "Error loading webpage", Toast.LENGTH_SHORT).show()
                                FirebaseCrashlytics.getInstance().recordException(e)
                            }
                        })
                    } else {
                        moduleAlertDialog.negativeButton?.visibility = View.GONE
                    }
                } else {
                    moduleAlertDialog.negativeButton?.visibility = View.GONE
                }
                moduleAlertDialog.setCancelable(true)
                moduleAlertDialog.setAffirmativeText("Dismiss")
                moduleAlertDialog.setAffirmativeButtonOnClick(View.OnClickListener {
                    moduleAlertDialog.dismiss()
                    // Chains to the next alert when the list was passed in. removeAt mutates the
                    // caller's list, which can be the same list getAlertsForFragment returned.
                    if (alertList != null && alertList.isNotEmpty()) {
                        showAlertDialog(alertList.removeAt(0), alertList)
                    }
                })
                val doNotShowAgain = sharedPrefs?.getStringSet(CACHED_USER_DO_NOT_SHOW_AGAIN, HashSet())
                // "Do Not Show Again" is offered only for dated alerts that are not showOnlyOnce
                // and are not muted yet.
                if (alertModel.dateUpdated != null && !alertModel.showOnlyOnce && doNotShowAgain != null
                    && !doNotShowAgain.contains(alertModel.dateUpdated)) {
                    moduleAlertDialog.setThirdText("Do Not Show Again")
                    moduleAlertDialog.setDefaultDoNotShowAgainOnClick()
                }
                // Both dismiss and cancel reset the shared flag so later alerts or the module
                // dialog can open.
                moduleAlertDialog.dialog?.setOnDismissListener {
                    if (sharedPrefs != null) {
                        sharedPrefs!!.edit().putBoolean("true if MyStateDialog is shown", false).commit()
                    }
                }
                moduleAlertDialog.dialog?.setOnCancelListener {
                    sharedPrefs!!.edit().putBoolean("true if MyStateDialog is shown", false).commit()
                }
                moduleAlertDialog.show()
                sharedPrefs!!.edit().putBoolean("true if MyStateDialog is shown", true).commit()
            }
        }
    }

    /**
     * The getter always returns the default toolbar colour resource, so the self-assignment
     * actionBarColor = actionBarColor pushes the default. Subclasses that override the getter
     * change what restoreActionBarToDefault applies.
     */
    open var actionBarColor: Int
        @ColorInt get() = ContextCompat.getColor(activity!!, R.color.toolbar_background_color)
        set(@ColorInt color) {
            supportActivity?.setActionBarColor(color)
        }
    /**
     * Defaults to the action-bar colour, including any subclass override of actionBarColor.
     */
    open var statusBarColor: Int
        @ColorInt get() = actionBarColor
        set(@ColorInt color) {
            supportActivity?.setStatusBarColor(color)
        }

    /**
     * False when detached or when the host is not a DrawerActivity.
     */
    val isToolbarBackgroundVisible: Boolean
        get() {
            var visible = false
            if (activity != null && activity is DrawerActivity && activity is DrawerActivity) {
                val act: DrawerActivity? = activity as DrawerActivity?
                if (act!!.isToolbarBackgroundVisible) {
                    visible = true
                }
            }
            return visible
        }

    /**
     * Requires a DrawerActivity host; the !! throws otherwise.
     */
    val isToolbarVisible: Boolean
        get() = (activity as DrawerActivity?)!!.isToolbarVisible

    /** Changes the ActionBar subtitle of the current activity  */
    fun setSubtitle(subtitle: String?) {
        val actionBar = supportActionBar
        actionBar?.subtitle = subtitle
    }

    /**
     * Title when the title bar needs set as the title of the fragment
     *
     * @return The stored title, the name of the current navigation destination, or "Settings"
     */
    open fun getTitle(): String {
        if (fragTitle != null) {
            return fragTitle!!
        }
        val fragName: String

        var navDestination:NavDestination? = null
        if (supportActivity != null && supportActivity!!.navController != null) {
            navDestination = supportActivity!!.navController!!.currentDestination
            fragName=Navigation.getFragmentName(navDestination!!.id)
        }else{
            fragName="Settings"
        }

        return fragName
    }

    /**
     * The title is always stored, but "Section Detail" is displayed as an empty action-bar title.
     */
    open fun setTitle(title: String) {
        fragTitle = title
        if (title != "Section Detail") {
            val actionBar = supportActionBar
            actionBar?.title = title
        } else {
            val actionBar = supportActionBar
            actionBar?.title = ""
        }

    }

    fun getSubTitle(): String? {
        return supportActionBar?.subtitle?.toString()
    }

    fun getActionBarTitle(): String? {
        return supportActionBar?.title?.toString()
    }

    /**
     * Property views with distinct JVM names so Java callers do not see duplicate getter
     * signatures next to getActionBarTitle and getTitle.
     */
    val actionBarTitle: String?
        @JvmName("actionBarTitleProperty") get() = getActionBarTitle()

    var title: String
        @JvmName("titleProperty") get() = getTitle()
        @JvmName("setTitleProperty") set(value) = setTitle(value)

    fun setParentModule(module: String?) {
        parentModule = module
    }

    fun getRealm(): Realm = realm

    fun getAnalytics(): Analytics? = analytics

    fun getSharedPrefs(): SharedPreferences? = sharedPrefs

    /**
     * Null when detached or when the host is not a MyStateActivity.
     */
    val supportActivity: MyStateActivity?
        get() {
            val activity = activity
            return if (activity is MyStateActivity) {
                activity
            } else null
        }

    val supportActionBar: ActionBar?
        get() = supportActivity?.supportActionBar

    /**
     * context is the host activity, so it becomes null as soon as the fragment detaches.
     */
    override fun getContext(): Context? {
        return activity
    }

    private var isDeaf = false
    fun setDeafFragment() {
        isDeaf = true
    }

    /**
     * Returns 0, which is a fully transparent colour int, when detached.
     */
    fun getColor(@ColorRes resourceId: Int): Int {
        return if(context != null) {
            ContextCompat.getColor(requireContext(), resourceId)
        }else 0
    }

    /**
     * On Lollipop and later the drawable is resolved against the context's theme.
     */
    fun getDrawable(@DrawableRes resourceId: Int): Drawable {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            resources.getDrawable(resourceId, requireContext().theme)
        } else {
            resources.getDrawable(resourceId)
        }
    }

    open fun shouldPadStatusBar(): Boolean {
        return true
    }

    /**
     * Holds the array built by storeTransitionData until retrieveTransitionData consumes it in
     * onCreate.
     */
    @get:Deprecated("")
    var transitionData: Array<Any?>? = null

    /** Clears the currently stored Transition Data  */
    @Deprecated("")
    fun clearTransitionData() {
        transitionData = null
    }

    /** Store transition Data for later use (Usually when starting a new Fragment)  */
    @Deprecated("")
    fun storeTransitionData(vararg data: Any?) {
        // Wraps the vararg array as the single element. For example, storeTransitionData(a, b)
        // gives [[a, b]].
        transitionData = arrayOf<Any?>(data)
    }

    /** Returns true if any Transition Data is stored  */
    @Deprecated("")
    fun hasTransitionData(): Boolean {
        // After any storeTransitionData call the size is 1. Even storeTransitionData() with no
        // arguments yields [[]] and returns true.
        return transitionData != null && transitionData!!.size > 0
    }

    /**
     * Marks whether the Fragment is currently started as an added fragment (see [addFragment]).
     */
    private var addedFragment = false
    /**
     * Only the flag is stored.
     */
    fun isAddedFragment(isAddedFrag:Boolean, titleToRestore: String?, drawerModule: String?) {
        addedFragment = isAddedFrag
    }

    /**
     * This method restores the ActionBar to the default state:
     * default ActionBar and status bar colors, the fragment toolbar and the default elevation
     */
    fun restoreActionBarToDefault() {
        // Pushes the default colours through the setters, makes this fragment's toolbar the
        // support action bar again and sets its elevation to 4 pixels.
        actionBarColor = actionBarColor
        statusBarColor = statusBarColor
        setDashboardToolbar()
        supportActionBar?.elevation = 4f
    }

    /**
     * Clears the title text before navigating and the toolbar menu afterwards, so the destination
     * starts with an empty menu. Any exception, including a null helper or activity, is logged and
     * swallowed, and the navigation is not performed.
     */
    override fun navigate(directions: NavDirections?) {
        try {
            toolbarHelper!!.setTitleBarText("")
            val navController = supportActivity!!.navController

            navController?.navigate(directions!!)

            this.toolbar?.menu?.clear()
            FirebaseCrashlytics.getInstance().log("Navigating to " + directions?.javaClass?.name)
        } catch (e: Exception) {
            // maintain a log report
            FirebaseCrashlytics.getInstance().recordException(e)
            Log.e(MyStateFragment::class.java.name, "Exception in navigating to direction..." + e.localizedMessage)
        }
    }

    /**
     * Delegates to the host activity's navigate(id). Failures are logged and swallowed the same
     * way.
     */
    override fun navigate(id: Int) {
        try {
            FirebaseCrashlytics.getInstance().log("Navigating to " + Navigation.getFragmentName(id))
            this.supportActivity!!.navigate(id)
            this.toolbar?.menu?.clear()
        } catch (e: Exception) {
            // maintain a log report
            FirebaseCrashlytics.getInstance().recordException(e)
            Log.e(MyStateFragment::class.java.name, "Exception in navigating to direction..." + e.localizedMessage)
        }
    }

    val analytics: Analytics?
        @JvmName("analyticsProperty") get() = supportActivity?.analytics

    /**
     * back runs on a worker thread and onUI runs on the main thread afterwards, only if the
     * fragment is still added. execute() uses AsyncTask's default serial executor, so tasks
     * started this way run one at a time across the app.
     */
    fun startAsync(back: Runnable, onUI: Runnable) {
        val task: AsyncTask<Void, Void, Void> = object : AsyncTask<Void, Void, Void>() {
            override fun onPostExecute(aVoid: Void?) {
                if (isAdded) {
                    try {
                        onUI.run()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        FirebaseCrashlytics.getInstance().recordException(e)
                    }
                }
            }

            override fun doInBackground(vararg params: Void?): Void? {
                back.run()
                return null
            }
        }
        task.execute()
    }

    /**
     * Increments the integer under the given key in the shared preferences file. For example, a
     * stored 4 becomes 5, and a missing key becomes 1.
     */
    protected open fun iterateClicks(sharedPrefKeyClicks: String?) {
        val sharedPreferences =  supportActivity!!.getSharedPreferences("default shared preferences", Context.MODE_PRIVATE)
        val temp = sharedPreferences.getInt(sharedPrefKeyClicks, 0)
        supportActivity!!
            .getSharedPreferences("default shared preferences", Context.MODE_PRIVATE)
            .edit()
            .putInt(sharedPrefKeyClicks, temp + 1)
            .apply()
    }

    open fun onBackPressed(): Boolean {
        return false
    }

    /**
     * Null when detached. It is the same named file that iterateClicks and getThemePreference use.
     */
    val sharedPrefs: SharedPreferences?
        @JvmName("sharedPrefsProperty") get() = supportActivity?.getSharedPreferences("default shared preferences", Context.MODE_PRIVATE)



    @Deprecated(" ")
    fun addFragment(fragment: MyStateFragment, bundle: Bundle?, tag: String?, vararg data: Any?) {
        fragment.storeTransitionData(*data)
        fragment.isAddedFragment(true, getActionBarTitle(), parentModule)
        supportActivity!!.addFragment(fragment, bundle, tag)
    }

    @Deprecated("")
    override fun startFragment(fragment: MyStateFragment?, bundle: Bundle?, tag: String?, vararg data: Any?) {
        if (fragment != null) {
            fragment.storeTransitionData(*data)
        }
        if (fragment != null) {
            supportActivity!!.startFragment(fragment, bundle, tag!!)
        }
        supportActivity!!.requestedOrientation=ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
    }

    /**
     * Get the permission state of a permission.
     *
     *
     * Pair.first -> true if you have the permission, false if you do not
     * Pair.second -> true if you are requesting the permission, false if you aren't
     *
     */
    fun checkPermission(perm: String, requestIfNeeded: Boolean, reqno: Int): android.util.Pair<Boolean, Boolean>{
        Log.d("Permreq", "checkPermission2 for $perm")
        val gotIt = ContextCompat.checkSelfPermission(context!!, perm) == PackageManager.PERMISSION_GRANTED
        return if (requestIfNeeded) {
            if (gotIt) {
                android.util.Pair(true, false)
            } else {
                // Request the permission
                supportActivity?.requestPermission(perm, permCallback)
                android.util.Pair(false, true)
            }
        } else {
            android.util.Pair(gotIt, false)
        }
    }

    private var postPermissionContext: Context? = null
    private var postPermissionLocationResult: GPSLocation.LocationResult? = null

    /**
     * requestCurrentLocation - Request current location from the GPSLocation class by passing this method a
     * LocationResult Listener which will get called with the current data.
     */
    fun requestCurrentLocation(ctx: Context?, locationResult: GPSLocation.LocationResult?): android.util.Pair<Boolean, Boolean> {
        // Passes requestIfNeeded as false. Location is fetched now only if granted. A (false,
        // true) result comes from the rationale popup; the context and listener are then saved so
        // permCallback can finish the request after a grant. Otherwise the caller receives (false,
        // false).
        val perm = checkPermission(
                Manifest.permission.ACCESS_FINE_LOCATION,
                false,
                PERMISSIONS_REQUEST_LOCATION,
                getString(R.string.location_permission_rationale),
                "Access Location"
            )
        val pair:android.util.Pair<Boolean, Boolean>
        if (perm.first) {
            GPSLocation.instance!!.requestCurrentLocation(ctx, locationResult)
            pair = perm
        } else if (perm.second) {
            postPermissionContext = ctx
            postPermissionLocationResult = locationResult
            pair = perm
        } else {
            // Permission not granted
            pair = perm
        }
        return pair
    }

    /**
     * Similar to `checkPermission` but adds support for optional pre-request education.
     *
     * rationaleMessageToShowUserIfDeniedPreviously is displayed in a popup when
     * shouldShowRequestPermissionRationale is true for the permission.
     *
     */
    fun checkPermission(
            perm: String,
            requestIfNeeded: Boolean,
            reqno: Int,
            rationaleMessageToShowUserIfDeniedPreviously: String?,
            rationaleMessagePopupTitle: String?
    ): android.util.Pair<Boolean, Boolean> {

        // True when the user denied the permission before without choosing not to be asked again.
        // The popup then shows the message, and closing it re-runs the plain check. The method
        // returns (false, true) immediately without waiting.
        val showRationale = shouldShowRequestPermissionRationale(perm)
        return if (showRationale) {
            Log.d("Permreq", "checkPermission rationale for $perm")
            // Show MSG and wait for them to okay the popup
            val locationPopup = MyStatePopup(
                    rationaleMessagePopupTitle,
                    rationaleMessageToShowUserIfDeniedPreviously, activity, object : Popup.OnPopupCloseListener {
                override fun onClose() {
                    this@MyStateFragment.checkPermission(perm, requestIfNeeded, reqno)
                }
            })
            activity?.let { PopupActivity.popup(it, locationPopup, true) }

            // Return gotit=false, requesting=true
            android.util.Pair(false, true)
        } else {
            checkPermission(perm, requestIfNeeded, reqno)
        }
    }



    /**
     * Uses the fragment's resources, so it needs an attached fragment. Results are truncated: 10
     * dp at density 2.625 gives 26.25, which becomes 26.
     */
    open fun dpToPxWithResources(dp: Int): Int {
        val displayMetrics = resources.displayMetrics
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP /*unit to convert*/,
            dp.toFloat() /*value*/, displayMetrics
        ).toInt()
    }

    /**
     * Uses system display metrics, so it also works while detached, with the same truncation.
     */
    open fun dpToPx(dp: Int): Int {
        val displayMetrics = Resources.getSystem().displayMetrics
        return (dp * displayMetrics.density).toInt()
    }

    fun popBackStack() {
        supportActivity!!.supportFragmentManager.popBackStack()
    }

    /**
     * Falls back to battery-saver night mode below Android 10 and to following the system theme
     * from Android 10 on.
     */
    fun getThemePreference(): Int {
        return sharedPrefs!!.getInt(
            "mystate_theme",
            if (Build.VERSION.SDK_INT <  Build.VERSION_CODES.Q) AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY
        else AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }

    val permCallback: MyStateActivity.PermissionCallback = object : MyStateActivity.PermissionCallback {
        // expires is false, so the host keeps this callback after it fires.
        override var expires: Boolean = false

        override fun permissionResponse(responses: Map<String, Boolean>) {
            Log.d("MyStateFragment", "Permission intercepted")
            if (responses.containsKey(Manifest.permission.ACCESS_FINE_LOCATION)) {
                // Only a fine-location grant runs the deferred request and clears the saved pair.
                // A denial leaves the saved context and listener in place.
                val found = responses[Manifest.permission.ACCESS_FINE_LOCATION] == true
                if (found) {
                    GPSLocation.instance!!.requestCurrentLocation(postPermissionContext, postPermissionLocationResult)
                    postPermissionContext = null
                    postPermissionLocationResult = null
                }
            }
        }

    }

    /**
     * These three toolbar helpers require a DrawerActivity host.
     */
    fun hideToolbarBackground(animate: Boolean) {
        (activity as DrawerActivity?)!!.hideToolbarBackground(animate)
    }

    fun hideToolbar(animate: Boolean) {
        (activity as DrawerActivity?)!!.hideToolbar(animate)
    }

    fun showToolbar(animate: Boolean) {
        (activity as DrawerActivity?)!!.showToolbar(animate)
    }

    /**
     * Never requests the permission. Returns null when fine location is not granted or the fused
     * provider has no last fix, using the host's GoogleApiClient.
     */
    fun getLastKnownLocation(): Location? {
        var location: Location? = null
        if (checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, false, 0).first) {
            val lastLocation = LocationServices.FusedLocationApi.getLastLocation(supportActivity!!.googleApiClient!!)
            if (lastLocation != null) {
                location = Location(lastLocation)
            }
        }
        return location
    }

    companion object {
        /**
         * The full sentence itself is the preferences key for the cached dateUpdated set, so
         * changing the text would orphan the stored values.
         */
        const val CACHED_ALERTS_UPDATED = "This holds all of the previous values of \"dateUpdated\" from the alerts in alerts.raw. Each alert dateUpdated should be formatted \"<modulename><date>\""
        const val CACHED_USER_DO_NOT_SHOW_AGAIN = "This holds all the values for alerts that the user doesn't want to automatically popup if it is set to"
        private const val PERMISSIONS_REQUEST_LOCATION :Int = 23
        /**
         * Re-resolved through RemoteConfigManager on every read.
         */
        val BASE_URL: String
            get() = RemoteConfigManager.serverUrl("https://config.example/remote/static/config/base.json")
        /**
         * Fragment names used as module identifiers.
         */
        val CYRIDE_FRAGMENT = "CyRide"
        val PHOTOSTREAM_FRAGMENT = "Photostream"
        val MAP_FRAGMENT = "Map"
        val FAIRS_FRAGMENT = "Fairs"
        val DINING_FRAGMENT = "Dining"
        val LAUNDRY_FRAGMENT = "Laundry"
        val CLASSES_FRAGMENT = "Classes"
        val EVENTS_FRAGMENT = "Events"
        val NEWS_FRAGMENT = "News"
        val DIRECTORY_FRAGMENT = "Directory"

        /**
         * Converts dp to pixels as a float using system density.
         */
        fun dip(value: Int): Float {
            return value * Resources.getSystem().displayMetrics.density
        }

        fun removeViewTreeOnLayoutObserver(
            vto: ViewTreeObserver,
            listener: ViewTreeObserver.OnGlobalLayoutListener?
        ) {
            // Removal is attempted only while the observer is alive, because a dead observer
            // throws. API 16 and later use the non-deprecated remover. Any failure is logged and
            // not rethrown.
            try {
                if (vto.isAlive) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        vto.removeOnGlobalLayoutListener(listener)
                    } else {
                        vto.removeGlobalOnLayoutListener(listener)
                    }
                }
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                Log.e("MyStateFragment", "Error while removing OnGlobalLayoutListener", e)
            }
        }

    }

    fun onWindowFocusChanged() {
    }

    fun enableBackButtonForDeepestLevelFragment() {
    }


    var isBackButtonEnabled = false
}
