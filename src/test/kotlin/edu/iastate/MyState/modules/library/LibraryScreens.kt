package edu.iastate.MyState.modules.library

import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import edu.iastate.MyState.R
import edu.iastate.MyState.application.activities.Menus
import edu.iastate.MyState.application.activities.Onboarding.OnboardingActivity
import edu.iastate.MyState.application.activities.Onboarding.adapters.MenuCustomizationGridAdapter
import edu.iastate.MyState.application.activities.Onboarding.tools.OnboardingTools
import edu.iastate.MyState.application.activities.StartPath
import edu.iastate.MyState.application.activities.main.MainActivity
import edu.iastate.MyState.application.model.Navigation
import edu.iastate.MyState.application.views.MyStateBottomNavView
import edu.iastate.MyState.util.RemoteConfigUtils.RemoteConfigManager
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric

/** The library screens as the drawer's "Library" item reaches them, against the stand-in server. */
object LibraryScreens {
    lateinit var activity: MainActivity
    lateinit var host: NavHostFragment

    /**
     * A fresh app on the stand-in server as the start path leaves it for the signed-in student cystudent
     * (role 0): base config loaded, side menu saved.
     */
    fun start() {
        val server = StartPath.server()
        StartPath.freshApp()
        StartPath.prefs().edit()
            .putInt("int, represents the Role at ISU", 0)
            .putString("json String onboarding user object", JSONObject().put("email", "cystudent@example.edu").put("type", "Student").toString())
            .putString("saved rear menu", Menus.menusRaw(server).getJSONArray("rear").toString())
            .commit()
        var done = false
        RemoteConfigManager.getInstance(StartPath.context).setup(object : RemoteConfigManager.SetupCallback {
            override fun onSuccess() { done = true }
            override fun onError() {}
        })
        val items = MenuCustomizationGridAdapter.setUpItems(OnboardingTools.getRearMenu(StartPath.context), 0)
        var saved = false
        Navigation.saveRearMenuToRealm(items, object : OnboardingActivity.NavDataSavedCallback {
            override fun onSuccess() { saved = true }
            override fun onError() {}
        })
        assertTrue("config and menu", StartPath.idleUntil { done && saved })
    }

    /** Opens the drawer item "Library" and its page of type [T] once that page's view exists. */
    inline fun <reified T : Fragment> openPage(): T {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        host = activity.supportFragmentManager.findFragmentById(R.id.main_navhost) as NavHostFragment
        host.navController.navigate(Navigation.getResourceForItem("Library"))
        var page: T? = null
        assertTrue("library page ${T::class.java.simpleName}", StartPath.idleUntil {
            val library = current() as? LibraryFragment
            page = library?.childFragmentManager?.fragments?.firstOrNull { it is T } as T?
            page?.view != null
        })
        // the user taps the page's item in the bottom bar
        val bar = current()!!.requireView().findViewById<MyStateBottomNavView>(R.id.bottom_navigation_library)
        bar.selectedItemId = bar.menu.getItem(bar.viewPagerAdapter!!.mFragmentList.indexOf<Fragment>(page!!)).itemId
        StartPath.idle()
        return page!!
    }

    fun current(): Fragment? = host.childFragmentManager.primaryNavigationFragment

    /** Idles until the shown screen is a [T] for which [ready] holds. */
    inline fun <reified T : Fragment> awaitScreen(crossinline ready: (T) -> Boolean): T {
        var f: T? = null
        assertTrue("${T::class.java.simpleName} ready", StartPath.idleUntil {
            f = current() as? T
            f?.view != null && ready(f!!)
        })
        return f!!
    }

    fun visible(v: View?) = v != null && v.visibility == View.VISIBLE

    /** The stand-in's answer for a library GET. */
    fun get(path: String): JSONObject =
        JSONObject(java.net.URL(StartPath.server() + path).openStream().use { it.readBytes().toString(Charsets.UTF_8) })
}
