package edu.iastate.MyState.modules.cyride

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
import edu.iastate.MyState.modules.cyride.fragments.NewCyRideFragment
import edu.iastate.MyState.modules.cyride.model.CyRideDataProvider
import edu.iastate.MyState.util.RemoteConfigUtils.RemoteConfigManager
import org.json.JSONArray
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric

/** The CyRide screens as the drawer's "CyRide" item reaches them, on the stand-in server. */
object CyRideScreens {
    lateinit var server: String
    lateinit var activity: MainActivity
    lateinit var host: NavHostFragment

    fun start() {
        startedApp()
        // the provider keeps the first context and config manager in a static
        CyRideDataProvider::class.java.getDeclaredField("cyRide").apply { isAccessible = true }.set(null, null)
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        host = activity.supportFragmentManager.findFragmentById(R.id.main_navhost) as NavHostFragment
    }

    /** What LaunchActivity and onboarding leave behind for a student: the base config and the side menu. */
    fun startedApp() {
        server = StartPath.server()
        StartPath.freshApp()
        StartPath.prefs().edit()
            .putInt("int, represents the Role at ISU", 0)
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

    /** Opens the drawer item "CyRide" and waits until its map state is drawn. */
    fun openMap(): NewCyRideFragment {
        host.navController.navigate(Navigation.getResourceForItem("CyRide"))
        var f: NewCyRideFragment? = null
        assertTrue("map shown", StartPath.idleUntil {
            f = current() as? NewCyRideFragment
            f?.cyRideState != null
        })
        return f!!
    }

    fun current(): Fragment? = host.childFragmentManager.primaryNavigationFragment

    /** A stand-in server answer, read as the app reads it. */
    fun get(path: String): JSONArray =
        JSONArray(java.net.URL("$server/cyride/$path").openStream().use { it.readBytes().toString(Charsets.UTF_8) })
}
