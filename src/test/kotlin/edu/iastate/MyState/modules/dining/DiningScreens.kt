package edu.iastate.MyState.modules.dining

import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.NavHostFragment
import androidx.fragment.app.Fragment
import edu.iastate.MyState.R
import edu.iastate.MyState.application.activities.Menus
import edu.iastate.MyState.application.activities.Onboarding.OnboardingActivity
import edu.iastate.MyState.application.activities.Onboarding.adapters.MenuCustomizationGridAdapter
import edu.iastate.MyState.application.activities.Onboarding.tools.OnboardingTools
import edu.iastate.MyState.application.activities.StartPath
import edu.iastate.MyState.application.activities.main.MainActivity
import edu.iastate.MyState.application.model.Navigation
import edu.iastate.MyState.modules.dining.fragments.DiningFragment
import edu.iastate.MyState.modules.dining.model.DiningDataProvider
import edu.iastate.MyState.util.RemoteConfigUtils.RemoteConfigManager
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric

/** The dining screens as the drawer's "Dining" item reaches them, against the stand-in server. */
object DiningScreens {
    lateinit var activity: MainActivity
    lateinit var host: NavHostFragment

    /**
     * A fresh app on the stand-in server as LaunchActivity and onboarding leave it for a student (base
     * config loaded, side menu saved), the info dialog already dismissed, every center listed.
     */
    fun start(sort: String = "type_sort") {
        val server = StartPath.server()
        StartPath.freshApp()
        // the provider keeps the first test's context and config manager in a static
        DiningDataProvider::class.java.getDeclaredField("dining").apply { isAccessible = true }.set(null, null)
        StartPath.prefs().edit()
            .putInt("int, represents the Role at ISU", 0)
            .putString("saved rear menu", Menus.menusRaw(server).getJSONArray("rear").toString())
            .putBoolean("dining show dialog_11/2/2015", false)
            .putBoolean("currently open preference", false)
            .putString("smart sort preference", sort)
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

    /** Opens the drawer item "Dining" and waits for the centers to arrive. */
    fun openDining(): DiningFragment {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        host = activity.supportFragmentManager.findFragmentById(R.id.main_navhost) as NavHostFragment
        host.navController.navigate(Navigation.getResourceForItem("Dining"))
        var f: DiningFragment? = null
        assertTrue("dining centers received", StartPath.idleUntil {
            f = current() as? DiningFragment
            f?.adapter != null
        })
        return f!!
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

    /** The texts of the rows of a container. */
    fun rows(v: View): List<List<String>> =
        (0 until (v as ViewGroup).childCount).map { StartPath.texts(v.getChildAt(it)) }

    private fun get(path: String): String =
        java.net.URL(StartPath.server() + path).openStream().use { it.readBytes().toString(Charsets.UTF_8) }

    /** The stand-in's answer for one center (as locations.api gives it). */
    fun center(id: String): JSONObject {
        val all = JSONArray(get("/dining/locations"))
        return (0 until all.length()).map { all.getJSONObject(it) }.first { it.getString("id") == id }
    }

    /** The stand-in's menus for a center today. */
    fun menus(id: String): JSONArray = JSONObject(get("/dining/menu-items?locationID=$id")).getJSONArray("menus")
}
