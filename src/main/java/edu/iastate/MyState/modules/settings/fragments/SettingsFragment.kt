/*
 * Builds the settings screen: on creation it applies the saved night-mode theme, inflates the
 * layout and looks up its rows, and each onStart wires those rows to shared preferences,
 * navigation actions and dialogs. The theme scope bar writes the chosen mode to the
 * "mystate_theme" preference and recreates the activity so the mode takes effect. The reset path
 * clears preferences (restoring onboarding and layout data), deletes the cache directory and
 * empties every Realm model class except NavigationItem before relaunching the app. A hidden-item
 * count stored when the menu customization screen opens is compared in onResume, and the activity
 * is rebuilt when the count differs.
 */
package edu.iastate.MyState.modules.settings.fragments

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.google.firebase.crashlytics.FirebaseCrashlytics

import edu.iastate.MyState.R
import edu.iastate.MyState.application.activities.Onboarding.tools.OnboardingTools
import edu.iastate.MyState.application.activities.SideMenuCustomizationActivity
import edu.iastate.MyState.application.activities.popup.MyStateDialog
import edu.iastate.MyState.application.fragments.MyStateFragment
import edu.iastate.MyState.application.model.Navigation
import edu.iastate.MyState.application.model.NavigationItem
import edu.iastate.MyState.application.views.ListItemView
import edu.iastate.MyState.application.views.MyStateScopeBar
import edu.iastate.MyState.application.views.MyStateSwitch
import edu.iastate.MyState.application.views.ScrollView
import edu.iastate.MyState.modules.dashboard.DashboardFragment
import edu.iastate.MyState.modules.dashboard.models.Dashboard
import edu.iastate.MyState.tools.ISUAuthentication

import io.realm.Realm

import java.io.File
import java.util.Locale

class SettingsFragment : MyStateFragment(), ISUAuthentication.ISUAuthenticationHandler {
    /**
     * The view fields below are filled in onCreateView, and most setup methods dereference them
     * with !!, so they must not run before the view exists.
     */
    var settingsList: LinearLayout? = null
    var coordinatorLayout: CoordinatorLayout? = null
    var headerContent: FrameLayout? = null
    var headerImage: ImageView? = null
    private var root: ViewGroup? = null
    /**
     * Captured in onCreateView and later used with !! by the switch and dialog setup code.
     */
    private var ctx: Context? = null
    private var aboutButton: View? = null
    private var dashboardSettingsButton: View? = null
    private var resetSettingsButton: AppCompatButton? = null
    private var logOutButton: AppCompatButton? = null
    private var submitFeedbackButton: AppCompatButton? = null
    private var openMenu: MyStateSwitch? = null
    private var metricToggle: MyStateSwitch? = null
    private var resetListItem: ListItemView? = null
    private var logOutListItem: ListItemView? = null
    private var feedbackListItem: ListItemView? = null
    private var metricListItem: ListItemView? = null
    private var openMenuListItem: ListItemView? = null
    private var dashboardSettingsListItem: ListItemView? = null
    private var aboutMyStateListItem: ListItemView? = null
    private var menuCustomizationButton: ListItemView? = null
    private var scopeBar: MyStateScopeBar? = null
    var thisToolbar: Toolbar? = null
    var dashboard: Dashboard? = null
    var scrollView: ScrollView? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        ctx = context
        val prefs =
            requireActivity().getSharedPreferences(
                "default shared preferences",
                Context.MODE_PRIVATE
            )
        // getInt throws ClassCastException when the key holds a value of another type; the value
        // is then overwritten with follow-system using commit, so it is written before the mode is
        // applied below.
        val nightModeSetting = try {
            prefs.getInt("mystate_theme", AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        } catch (e: ClassCastException) {
            FirebaseCrashlytics.getInstance().recordException(e)
            prefs.edit().putInt("mystate_theme", AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM).commit()
            AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
        }
        // The mode is set before the layout is inflated so the inflated views use the chosen
        // theme.
        AppCompatDelegate.setDefaultNightMode(nightModeSetting)

        setHasOptionsMenu(false)
        root = inflater.inflate(R.layout.fragment_settings, container, false) as ViewGroup
        iterateClicks(USER_CLICK_COUNT_KEY_SETTINGS)
        // The toolbar reference is kept so the reset dialog can reach a package manager through
        // its context.
        thisToolbar = toolbar
        scrollView = root!!.findViewById(R.id.scroll_view)
        settingsList = root!!.findViewById(R.id.settings_list)
        coordinatorLayout = root!!.findViewById(R.id.settings_layout)
        headerContent = root!!.findViewById(R.id.header_content)
        headerImage = root!!.findViewById(R.id.header_image)
        feedbackListItem = root!!.findViewById(R.id.feedback_listitem)
        resetListItem = root!!.findViewById(R.id.reset_listitem)
        logOutListItem = root!!.findViewById(R.id.logout_listitem)
        metricListItem = root!!.findViewById(R.id.metric_listitem)
        openMenuListItem = root!!.findViewById(R.id.open_menu_listitem)
        dashboardSettingsListItem = root!!.findViewById(R.id.dashboard_settings)
        aboutMyStateListItem = root!!.findViewById(R.id.menu_about)
        // Looked up with a safe call, so a layout without this row leaves the field null and
        // setupReorderButton does nothing.
        menuCustomizationButton = root?.findViewById(R.id.settings_reorder)
        scopeBar = root!!.findViewById(R.id.theme_scope_bar)

        val images = resources.obtainTypedArray(R.array.dashboard_images)
        // DashboardFragment.lastImage indexes the dashboard_images typed array; -1 is returned
        // when the slot has no resource. The array is recycled right after the lookup.
        headerImage?.setImageResource(images.getResourceId(DashboardFragment.lastImage, -1))
        images.recycle()

        if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
        } else if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_NO) {
        } else if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM) {
        }

        // The first scope's label depends on the API level: below Q it is "Battery Saver" and
        // selecting it stores MODE_NIGHT_AUTO_BATTERY; from Q on it is "System" and stores
        // MODE_NIGHT_FOLLOW_SYSTEM.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            scopeBar?.addScope("Battery Saver")
        } else {
            scopeBar?.addScope("System")
        }

        scopeBar?.addScope("Light")
            ?.addScope("Dark")

        // Positions follow the order scopes were added: 0 first scope, 1 Light, 2 Dark. Any other
        // stored value, such as MODE_NIGHT_AUTO_BATTERY, falls to the else branch and leaves the
        // position unchanged.
        when (nightModeSetting) {
            AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM -> scopeBar?.currentPosition = 0
            AppCompatDelegate.MODE_NIGHT_NO -> scopeBar?.currentPosition = 1
            AppCompatDelegate.MODE_NIGHT_YES -> scopeBar?.currentPosition = 2
            else -> {}
        }

        scopeBar?.onTabChangeListener = object : MyStateScopeBar.OnTabChangeListener {
            override fun onTabSelected(position: Int) {
                // The flag is set before recreate, so it is already true when the rebuilt activity
                // starts.
                Navigation.isStartInSettings = true
                val activity = activity as Activity?
                when (position) {
                    0 -> when {
                        Build.VERSION.SDK_INT < Build.VERSION_CODES.Q -> {
                            sharedPrefs?.edit()?.putInt("mystate_theme", AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY)?.apply()
                        }
                        else -> {
                            sharedPrefs?.edit()?.putInt("mystate_theme", AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)?.apply()
                        }
                    }
                    1 -> sharedPrefs?.edit()?.putInt("mystate_theme", AppCompatDelegate.MODE_NIGHT_NO)?.apply()
                    2 -> sharedPrefs?.edit()?.putInt("mystate_theme", AppCompatDelegate.MODE_NIGHT_YES)?.apply()
                }

                // Recreating the activity runs onCreateView again, which reads the new preference
                // and applies it through setDefaultNightMode.
                requireActivity().recreate()
            }
        }

        return root
    }

    override fun onStart() {
        // The setup calls run on every start, so listeners and texts are reattached each time the
        // fragment becomes visible.
        setupAboutButton()
        setUpDashboardSettingsButton()
        setupResetSettings()
        setupLogOut()
        setupSubmitFeedbackButton()
        setupReorderButton()
        setUpOpenMenuCheckbox()
        setUpMetricToggleCheckbox()
        // Posted so the heights read in setScrollViewPadding come from a finished layout pass
        // rather than zero.
        settingsList!!.post {
            setScrollViewPadding()
        }
        super.onStart()
    }

    /**
     * Compares the stored hidden-item count with the live count in Realm. setupReorderButton
     * stores the count before opening the customization screen, so a change made there is detected
     * in onResume and the activity is rebuilt to refresh the side menu. With no stored count
     * (the customization screen never opened) nothing has changed.
     */
    private fun checkSideMenuItemsChanged() {
        val newVal = realm.where(NavigationItem::class.java)
            .equalTo("isHidden", true)
            .findAll().size
        // The live count is used as the default, so a missing key compares equal and does not
        // trigger a rebuild. A null result occurs only when sharedPrefs is null, and that case
        // also recreates the activity.
        val currentHiddenSetting = sharedPrefs?.getInt(SideMenuCustomizationActivity.PREFS_HIDDEN_KEY, newVal)

        if (currentHiddenSetting == null || currentHiddenSetting != newVal) {
            // The new count is stored before recreating so that the next onResume compares equal
            // and does not rebuild again.
            sharedPrefs?.edit()?.putInt(SideMenuCustomizationActivity.PREFS_HIDDEN_KEY, newVal)?.apply()
            activity?.recreate()
        }
    }

    /**
     * Adds padding to the bottom of the settings list if there are not
     * enough list items to scroll past the height of the header.
     */
    private fun setScrollViewPadding() {
        // The difference between content height and parent height is how far the list can scroll.
        // Example: content 1500, parent 1200 and header 400 give a scroll of 300, which is under
        // 400, so a bottom padding of 100 is added.
        val scrollViewContentHeight = settingsList!!.height
        val scrollViewParentHeight = coordinatorLayout!!.height
        // The value is the header content height, not a button height, so the list can always
        // scroll at least the full header.
        val logoutButtonHeight = headerContent!!.height
        if (scrollViewContentHeight - scrollViewParentHeight < logoutButtonHeight) {
            settingsList!!.setPadding(
                0,
                0,
                0,
                logoutButtonHeight - (scrollViewContentHeight - scrollViewParentHeight)
            )
        }
    }

    override fun onResume() {
        super.onResume()
        checkSideMenuItemsChanged()
    }

    private fun setUpOpenMenuCheckbox() {
        // The row's right-hand view must be a MyStateSwitch, or the cast throws
        // ClassCastException.
        openMenu = openMenuListItem!!.rightObject as MyStateSwitch
        // Read and written through ctx with the named preference file, defaulting to off when the
        // "open drawer" key is absent.
        openMenu!!.isChecked = ctx!!.getSharedPreferences(
            "default shared preferences", Context.MODE_PRIVATE
        ).getBoolean("open drawer", false)
        openMenu!!.setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
            ctx!!.getSharedPreferences("default shared preferences", Context.MODE_PRIVATE).edit()
                .putBoolean("open drawer", isChecked).apply()
        }
    }

    private fun setupReorderButton() {
        menuCustomizationButton?.setOnClickListener {
            reportItemClickEvent("Menu")
            // The hidden count is saved before launching, so onResume can compare it after the
            // customization screen returns.
            val intent = Intent(supportActivity, SideMenuCustomizationActivity::class.java)

            // Store the current hidden item count before launching the activity.
            val newVal = realm.where(NavigationItem::class.java)
                .equalTo("isHidden", true)
                .findAll().size

            sharedPrefs?.edit()?.putInt(SideMenuCustomizationActivity.PREFS_HIDDEN_KEY, newVal)?.apply()
            startActivity(intent)
        }
    }

    private fun setUpMetricToggleCheckbox() {
        metricToggle = metricListItem!!.rightObject as MyStateSwitch
        // The !! throws when sharedPrefs is null. A missing key defaults to unchecked.
        metricToggle!!.isChecked = sharedPrefs?.getBoolean("metric units preference", false)!!
        metricToggle!!.setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
            sharedPrefs?.edit()?.putBoolean("metric units preference", isChecked)?.apply()
        }
    }

    private fun setUpDashboardSettingsButton() {
        // The button field is an alias of the list item itself, so the whole row receives the
        // click.
        dashboardSettingsButton = dashboardSettingsListItem
        dashboardSettingsListItem!!.setOnClickListener { navigate(SettingsFragmentDirections.actionSettingsFragmentToDashboardSettingsFragment()) }
    }

    private fun setupAboutButton() {
        aboutButton = aboutMyStateListItem
        aboutMyStateListItem!!.setOnClickListener {
            reportItemClickEvent("About MyState")
            navigate( SettingsFragmentDirections.actionSettingsFragmentToAboutFragment())
        }
    }

    private fun setupResetSettings() {
        // The reset row's right view must be an AppCompatButton, or the cast throws
        // ClassCastException.
        resetSettingsButton = resetListItem!!.rightObject as AppCompatButton
        resetSettingsButton!!.text = "Reset"
        resetSettingsButton!!.setOnClickListener {
            reportItemClickEvent("Reset")
            showResetDialog()
        }
    }

    private fun showResetDialog() {
        MyStateDialog(ctx!!, root!!).apply {
            hideSingleOkButton()
            setHeaderText("Reset")
            hideBanner()
            setMessage("Resetting MyState will reset all settings, preferences, and frequently used items.\n\n\nWould you like to reset MyState?")
            setNegativeText("Dismiss")
            setAffirmativeText("Reset")
            setNegativeButtonOnClick(object : View.OnClickListener {
                override fun onClick(v: View) {
                    this@apply.dismiss()
                }
            })
            setAffirmativeButtonOnClick(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Preferences, cache and Realm data are cleared before the relaunch intent is
                    // built.
                    clearCache(true, this@apply)
                    val mStartActivity = thisToolbar?.context?.packageManager?.getLaunchIntentForPackage(this@SettingsFragment.ctx!!.packageName)

                    // When no launch intent is available, the process is killed instead of
                    // restarting the app.
                    if (mStartActivity == null) {
                        android.os.Process.killProcess(android.os.Process.myPid())
                    } else {
                        // CLEAR_TOP and finishing the current activity before starting the launch
                        // intent leave the relaunched activity on top of a cleared task.
                        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        this@apply.dismiss()
                        supportActivity?.finish()
                        startActivity(mStartActivity)
                    }
                }
            })
            show()
        }
    }

    private fun setupLogOut() {
        logOutButton = logOutListItem!!.rightObject as AppCompatButton
        logOutButton!!.text = "Logout"

        // The secondary text is filled in when the role callback returns. Example: role "student"
        // and email "a@b" give "Logged in as Student (a@b)". A null or empty role shows
        // "Unverified", and a null email shows empty parentheses.
        OnboardingTools.getRoleName(context, object : OnboardingTools.RoleCallback {
            override fun returnRole(roleName: String?) {
                val email = OnboardingTools.getUserEmail(context) ?: ""
                var role = roleName ?: ""

                role = if (role.isNotEmpty()) role.substring(0, 1).uppercase(Locale.getDefault()) + role.substring(1) else "Unverified"
                logOutListItem!!.setSecondaryText("Logged in as $role ($email)")
            }
        })

        logOutButton!!.setOnClickListener {
            reportItemClickEvent("Logout")
            showLogOutDialog()
        }
    }

    private fun showLogOutDialog() {
        MyStateDialog(ctx!!, root!!).apply {
            hideSingleOkButton()
            setHeaderText("Logout")
            hideBanner()
            setMessage("Are you sure you want to log out?\nYou will have to complete onboarding again.")
            setNegativeText("Dismiss")
            setAffirmativeText("Logout")
            setNegativeButtonOnClick(object : View.OnClickListener {
                override fun onClick(v: View) {
                    this@apply.dismiss()
                }
            })
            setAffirmativeButtonOnClick(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Logging out runs first, then onboarding is set up again through the
                    // fragment's context, and only then is the dialog closed.
                    OnboardingTools.LogOut(this@SettingsFragment.context)
                    OnboardingTools.setupOnboarding(this@SettingsFragment.context)
                    this@apply.dismiss()
                }
            })
            show()
        }
    }

    private fun clearCache(hasPopup: Boolean, dialog: MyStateDialog) {
        // Preferences are reset first because the reset needs the onboarding data that is still
        // stored.
        resetPrefsKeepImportantData()
        try {
            val dir = supportActivity?.cacheDir
            // deleteDir also removes the cache directory itself, not only its contents. Exceptions
            // are recorded and shown as a toast, and the reset continues with the Realm step.
            if (dir != null && dir.isDirectory) {
                deleteDir(dir)
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            Toast.makeText(
                activity,
                requireActivity().resources.getString(R.string.settings_reset_error),
                Toast.LENGTH_LONG
            ).show()
        }
        // The dialog is dismissed only when hasPopup is true; the reset path always passes true.
        if (hasPopup) dialog.dismiss()
        val realm = Realm.getDefaultInstance()
        val config = realm.configuration
        // The transaction runs asynchronously on a background Realm. Every model class in the
        // default configuration except NavigationItem is emptied, so the side menu's hidden and
        // ordering state survives the reset.
        realm.executeTransactionAsync { bgRealm: Realm ->
            for (realmClass in config.realmObjectClasses) {
                if (realmClass != NavigationItem::class.java) {
                    bgRealm.delete(realmClass)
                }
            }
        }
    }

    /**
     * Clears the default SharedPreferences while keeping the onboarding user,
     * token, role, login method, saved Dashboard order and saved menu.
     */
    private fun resetPrefsKeepImportantData() {
        val preferences = supportActivity!!.getSharedPreferences(
            "default shared preferences",
            Context.MODE_PRIVATE
        )
        // Without an onboarding user there is nothing to preserve, so the file is cleared
        // completely.
        var onboardingUser = OnboardingTools.getOnboardingUser(context)
        if (onboardingUser == null) {
            preferences.edit().clear().apply()
            return
        }
        // Role, login method and token are read before clear(), since clearing removes them from
        // this preference file.
        onboardingUser.role = OnboardingTools.getRole(context)
        onboardingUser.loginMethod = OnboardingTools.getLoginMethod(context)
        val tokenStored = OnboardingTools.getOnboardingToken(context)

        // Check if these values were saved, will be '' if not
        val savedDashOrder = preferences.getString("dashboard default order", "")
        val savedMenu = preferences.getString("saved rear menu", "")
        preferences.edit().clear().apply()
        preferences.edit().putString("dashboard default order", savedDashOrder)
            .putString("saved rear menu", savedMenu).apply()
        OnboardingTools.saveOnboardingUser(context, onboardingUser)
        OnboardingTools.addTokenToPrefs(context, tokenStored)
        OnboardingTools.addLoginToPrefs(context, onboardingUser.loginMethod)
        // Role and login method are also written under these raw keys in addition to the
        // OnboardingTools helpers.
        preferences.edit().putInt("int, represents the Role at ISU", onboardingUser.role)
            .putInt("int, represents Login Method For Given Role", onboardingUser.loginMethod).apply()
        // The flag is set last, after the user, token and login data have been restored.
        OnboardingTools.setMyStateFromReset(context, true)
    }

    /**
     * Deletes depth-first: children go before their parent, since a directory must be empty to
     * delete. The first failed child stops the walk and returns false, leaving the rest in place.
     * A plain file is deleted directly, and null returns false. Example: dir/a/b.txt deletes
     * b.txt, then a, then dir.
     */
    private fun deleteDir(dir: File?): Boolean {
        if (dir != null && dir.isDirectory) {
            val children = dir.list()
            for (i in children!!.indices) {
                val success = deleteDir(File(dir, children[i]))
                if (!success) {
                    return false
                }
            }
        }
        return dir?.delete() ?: false
    }

    private fun setupSubmitFeedbackButton() {
        // The feedback row's right view must be an AppCompatButton, or the cast throws
        // ClassCastException.
        submitFeedbackButton = feedbackListItem!!.rightObject as AppCompatButton
        submitFeedbackButton!!.text = "Feedback"
        submitFeedbackButton!!.setOnClickListener {
            reportItemClickEvent("Submit Feedback")
            sendFeedback()
        }
    }

    /**
     * Implements the ISUAuthentication handler; a successful login opens the account screen and
     * ignores the key.
     */
    override fun hasAuthenticated(authKey: String?) {
        showMyAccount()
    }

    private fun showMyAccount() {
        navigate(SettingsFragmentDirections.actionSettingsFragmentToMyAccountFragment())
    }

    private fun sendFeedback() {
        val manufacturer = Build.MODEL
        var version = ""
        // A missing package name is caught and recorded, and the email body then shows the error
        // text instead of a version.
        version = try {
            "Version " + supportActivity?.packageManager?.getPackageInfo(supportActivity?.packageName!!, 0)?.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            FirebaseCrashlytics.getInstance().recordException(e)
            "VERSION RETRIEVING ERROR"
        }
        val emailIntent = Intent(Intent.ACTION_SEND)
        emailIntent.type = "plain/text"
        emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf("feedback@support.example"))
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "MyState Android App Contact")
        // trimIndent strips the common leading indentation and the blank first and last lines,
        // leaving three lines: Android release, device model and app version.
        emailIntent.putExtra(
            Intent.EXTRA_TEXT, """
     Android Version ${Build.VERSION.RELEASE}
     Device: $manufacturer
     App $version
     """.trimIndent()
        )
        // A chooser is always shown, so the user picks which app sends the message.
        supportActivity?.startActivity(Intent.createChooser(emailIntent, "Send Email"))
    }

    private fun reportItemClickEvent(pageName: String) {
    }

    /**
     * On the positive button, login is attempted with this fragment as the handler, so success
     * reaches hasAuthenticated. The !! throws if the fragment is detached.
     */
    inner class LoginAlertPositive : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            ISUAuthentication.attemptToLogin(
                activity!!,
                this@SettingsFragment
            )
        }
    }

    companion object {
        /**
         * Passed to iterateClicks each time the view is created.
         */
        const val USER_CLICK_COUNT_KEY_SETTINGS = "user click settings"
        var ANALYTICS_PREFERENCE = "analytics_preference"
        var LOCATION_PREFERENCE = "location_preference"
    }
}
