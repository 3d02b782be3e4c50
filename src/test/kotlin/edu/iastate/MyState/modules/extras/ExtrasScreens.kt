package edu.iastate.MyState.modules.extras

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.widget.ImageView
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
import edu.iastate.MyState.util.RemoteConfigUtils.RemoteConfigManager
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowSensor

/** The extras screens as the drawer's "88.5 KURE" and "Kickoff Keys" items reach them, on the stand-in server. */
object ExtrasScreens {
    lateinit var activity: MainActivity
    lateinit var host: NavHostFragment

    /**
     * Robolectric's MediaPlayer is the app's player here: every source "plays" for an hour, as a
     * live stream does not end; a stream is prepared [prepareMs] after it is asked for (-1: never by itself).
     */
    var prepareMs = 100

    /**
     * A fresh app on the stand-in server with a student's side menu and the base config loaded,
     * as the start path leaves it, on a phone with the two motion sensors.
     */
    fun start() {
        val server = StartPath.server()
        StartPath.freshApp()
        prepareMs = 100
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(3_600_000, prepareMs) }
        StartPath.prefs().edit()
            .putInt("int, represents the Role at ISU", 0)
            .putInt("int, represents Login Method For Given Role", 0)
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
        assertTrue(StartPath.idleUntil { done && saved })
        val sensors = shadowOf(StartPath.context.getSystemService(Context.SENSOR_SERVICE) as SensorManager)
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_LINEAR_ACCELERATION))
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        host = activity.supportFragmentManager.findFragmentById(R.id.main_navhost) as NavHostFragment
    }

    /** Opens the drawer item [item] and waits until its screen [T] has its view and [ready] holds. */
    inline fun <reified T : Fragment> open(item: String, crossinline ready: (T) -> Boolean = { true }): T {
        host.navController.navigate(Navigation.getResourceForItem(item))
        var f: T? = null
        assertTrue("$item shown", StartPath.idleUntil {
            f = host.childFragmentManager.primaryNavigationFragment as? T
            f?.view != null && ready(f!!)
        })
        return f!!
    }

    /** The resource an ImageView's drawable was made from. */
    fun drawableOf(v: ImageView): Int = shadowOf(v.drawable).createdFromResId
}
