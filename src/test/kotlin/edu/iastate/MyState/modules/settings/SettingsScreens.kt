package edu.iastate.MyState.modules.settings

import android.app.Dialog
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import edu.iastate.MyState.R
import edu.iastate.MyState.application.activities.Menus
import edu.iastate.MyState.application.activities.Onboarding.OnboardingActivity
import edu.iastate.MyState.application.activities.Onboarding.adapters.MenuCustomizationGridAdapter
import edu.iastate.MyState.application.activities.Onboarding.model.OnboardingUser
import edu.iastate.MyState.application.activities.Onboarding.tools.OnboardingTools
import edu.iastate.MyState.application.activities.StartPath
import edu.iastate.MyState.application.activities.main.MainActivity
import edu.iastate.MyState.application.model.Navigation
import edu.iastate.MyState.modules.settings.fragments.SettingsFragment
import edu.iastate.MyState.util.RemoteConfigUtils.RemoteConfigManager
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** The settings screens as the drawer's "Settings" item reaches them, against the stand-in server. */
object SettingsScreens {
    const val EMAIL = "prof@iastate.edu"
    lateinit var controller: ActivityController<MainActivity>
    val activity: MainActivity get() = controller.get()
    val host: NavHostFragment
        get() = activity.supportFragmentManager.findFragmentById(R.id.main_navhost) as NavHostFragment

    /**
     * A returning faculty member on a fresh app as LaunchActivity leaves it (base config loaded):
     * token, role, saved menu; "what's new" already seen.
     */
    fun start() {
        val server = StartPath.server()
        StartPath.freshApp()
        freshAppCompat()
        StartPath.prefs().edit()
            .putString("String Token received after onboarding for classes", "faculty-token-1")
            .putInt("int, represents the Role at ISU", 1)
            .putInt("int, represents Login Method For Given Role", 0)
            .putString("saved rear menu", Menus.menusRaw(server).getJSONArray("rear").toString())
            .putBoolean("show_whats_new_010/5/2021", false)
            .commit()
        OnboardingTools.saveOnboardingUser(StartPath.context, OnboardingUser().apply {
            email = EMAIL; role = 1; loginMethod = 0
        })
        var done = false
        RemoteConfigManager.getInstance(StartPath.context).setup(object : RemoteConfigManager.SetupCallback {
            override fun onSuccess() { done = true }
            override fun onError() {}
        })
        var saved = false
        val items = MenuCustomizationGridAdapter.setUpItems(OnboardingTools.getRearMenu(StartPath.context), 1)
        Navigation.saveRearMenuToRealm(items, object : OnboardingActivity.NavDataSavedCallback {
            override fun onSuccess() { saved = true }
            override fun onError() {}
        })
        assertTrue("config and menu", StartPath.idleUntil { done && saved })
    }

    /**
     * AppCompat's statics as a fresh process has them: no activities (earlier tests leave theirs in
     * its list, and a night-mode change recreates them all) and no night mode chosen.
     */
    fun freshAppCompat() {
        (AppCompatDelegate::class.java.getDeclaredField("sActivityDelegates").apply { isAccessible = true }
            .get(null) as MutableCollection<*>).clear()
        AppCompatDelegate::class.java.getDeclaredField("sDefaultNightMode").apply { isAccessible = true }
            .setInt(null, AppCompatDelegate.MODE_NIGHT_UNSPECIFIED)
    }

    /** Starts the main screen and waits for its drawer to list Settings. */
    fun openMain(): MainActivity {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        assertTrue("drawer lists Settings", StartPath.idleUntil {
            activity.navigationView?.menu?.findItem(R.id.settingsFragment) != null
        })
        return activity
    }

    /** Picks the drawer's "Settings" item and waits for the settings screen. */
    fun openSettings(): SettingsFragment {
        openMain()
        assertTrue(activity.navigationView!!.menu.performIdentifierAction(R.id.settingsFragment, 0))
        return awaitScreen { true }
    }

    fun current(): Fragment? = host.childFragmentManager.primaryNavigationFragment

    /** Idles until the shown screen is a [T] with a view for which [ready] holds. */
    inline fun <reified T : Fragment> awaitScreen(crossinline ready: (T) -> Boolean): T {
        var f: T? = null
        assertTrue("${T::class.java.simpleName} ready", StartPath.idleUntil {
            f = current() as? T
            f?.view != null && ready(f!!)
        })
        return f!!
    }

    /** Taps the right-hand object (switch or button) of a settings row. */
    fun tapRight(f: Fragment, rowId: Int) {
        val row = f.requireView().findViewById<edu.iastate.MyState.application.views.ListItemView>(rowId)
        row.getRightObject()!!.performClick()
        StartPath.idle()
    }

    /** Taps the affirmative button of the dialog on screen. */
    fun confirmDialog() {
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.affirmativeText).performClick()
        StartPath.idle()
    }
}
