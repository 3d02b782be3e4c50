package edu.iastate.MyState.modules.dashboard

import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import edu.iastate.MyState.R
import edu.iastate.MyState.application.activities.Menus
import edu.iastate.MyState.application.activities.Onboarding.OnboardingActivity
import edu.iastate.MyState.application.activities.Onboarding.adapters.MenuCustomizationGridAdapter
import edu.iastate.MyState.application.activities.Onboarding.tools.OnboardingTools
import edu.iastate.MyState.application.activities.StartPath
import edu.iastate.MyState.application.activities.main.DataProvider.DownloadManager
import edu.iastate.MyState.application.activities.main.MainActivity
import edu.iastate.MyState.application.model.Navigation
import edu.iastate.MyState.modules.dashboard.views.DashboardAdapter
import edu.iastate.MyState.util.RemoteConfigUtils.RemoteConfigManager
import edu.iastate.MyState.util.VolleyUtil
import io.realm.Realm
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import java.net.URL
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit

/** The dashboard as the app's start shows it, against the stand-in server. */
object DashboardScreens {
    lateinit var activity: MainActivity
    lateinit var host: NavHostFragment

    /**
     * A fresh app on the stand-in server, signed in as a student, whose dashboard was last saved
     * showing [order]; then MainActivity, which opens on the dashboard.
     */
    fun start(vararg order: String): DashboardFragment {
        val server = StartPath.server()
        StartPath.freshApp()
        freshProviders()
        val saved = Gson().toJson(order)
        StartPath.prefs().edit()
            .putString("String Token received after onboarding for classes", "student-token-1")
            .putInt("int, represents the Role at ISU", 0)
            .putInt("int, represents Login Method For Given Role", 0)
            .putString("saved rear menu", Menus.menusRaw(server).getJSONArray("rear").toString())
            .putString("array stores enabled dashboard elements and their positions", saved)
            .putString("array stores visible dashboard elements", saved)
            .putString("array stores hidden dashboard elements", "[]")
            .commit()
        // the launch loads the base config before anything asks it for a module's settings
        var configured = false
        RemoteConfigManager.getInstance(StartPath.context).setup(object : RemoteConfigManager.SetupCallback {
            override fun onSuccess() { configured = true }
            override fun onError() {}
        })
        assertTrue("config loaded", StartPath.idleUntil { configured })
        var stored = false
        val items = MenuCustomizationGridAdapter.setUpItems(OnboardingTools.getRearMenu(StartPath.context), 0)
        Navigation.saveRearMenuToRealm(items, object : OnboardingActivity.NavDataSavedCallback {
            override fun onSuccess() { stored = true }
            override fun onError() {}
        })
        assertTrue(StartPath.idleUntil { stored })
        // the launch's download of the widgets' data, as LaunchService runs it
        var downloaded = false
        val downloads = DownloadManager.getInstance(StartPath.context)
        downloads.setUserLocation(null)
        downloads.loadAllDataSynchronously(object : DownloadManager.DataDownloaded {
            override fun onComplete() { downloaded = true }
        })
        assertTrue("launch download done", StartPath.idleUntil(40) { downloaded })
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        host = activity.supportFragmentManager.findFragmentById(R.id.main_navhost) as NavHostFragment
        return awaitDashboard()
    }

    /**
     * The data providers are per-process singletons that keep the first Application they were given
     * (and its preferences): drop them, as a freshly started app has none.
     */
    private fun freshProviders() {
        for ((cls, field) in listOf(
            "application.model.DataProvider" to "sharedPrefs",
            "modules.events.model.EventsDataProvider" to "dataProvider",
            "modules.dining.model.DiningDataProvider" to "dining",
            "modules.classes.model.ClassesDataProvider" to "instance",
            "modules.cyride.model.CyRideDataProvider" to "cyRide",
            "modules.cyride.model.CyRideRouteDataProvider" to "routeDataProvider",
            "modules.directory.model.DirectoryDataProvider" to "directory",
            "modules.map.model.CampusMapDataProvider" to "campusMap",
            "modules.fairs.FairsDataProvider" to "dataProvider",
            "modules.library.LibraryDataProvider" to "instance",
            "modules.news.model.NewsFeeder" to "feeder",
        )) {
            Class.forName("edu.iastate.MyState.$cls").getDeclaredField(field).apply { isAccessible = true }.set(null, null)
        }
    }

    /**
     * Ends the test's app: its requests still in flight are dropped and the database writes it
     * started are let finish, so that no reply or write of this test reaches the next one's app.
     */
    fun end() {
        VolleyUtil.getInstance()!!.getQueue(StartPath.context)!!.cancelAll { true }
        (Realm::class.java.getDeclaredField("ASYNC").apply { isAccessible = true }.get(null) as ExecutorService)
            .submit {}.get(20, TimeUnit.SECONDS)
        StartPath.endApp()
    }

    fun current(): Fragment? = host.childFragmentManager.primaryNavigationFragment

    fun destination(): Int? = host.navController.currentDestination?.id

    fun awaitDashboard(): DashboardFragment {
        var f: DashboardFragment? = null
        assertTrue("dashboard shown", StartPath.idleUntil {
            f = current() as? DashboardFragment
            f?.dashboardRecycler?.adapter != null
        })
        return f!!
    }

    fun adapter(f: DashboardFragment) = f.dashboardRecycler!!.adapter as DashboardAdapter

    /** The widgets' titles in dashboard order. */
    fun titles(f: DashboardFragment): List<String> = adapter(f).dash.dataList.map { it.getTitle()!! }

    /** The row of the widget titled [title], scrolled into view and laid out. */
    fun row(f: DashboardFragment, title: String): View = at(f, titles(f).indexOf(title) + 1, title)

    /** The weather header (row 0), scrolled into view and laid out. */
    fun header(f: DashboardFragment): View = at(f, 0, "header")

    private fun at(f: DashboardFragment, position: Int, name: String): View {
        val recycler: RecyclerView = f.dashboardRecycler!!
        var holder: RecyclerView.ViewHolder? = null
        assertTrue("$name row laid out", StartPath.idleUntil {
            recycler.scrollToPosition(position)
            holder = recycler.findViewHolderForAdapterPosition(position)
            holder != null
        })
        return holder!!.itemView
    }

    /** The humidity that the stand-in's weather.api answers now for its configured place, as the header writes it. */
    fun humidityServed(): String {
        val api = Menus.configValue(StartPath.server(), "weather.api") as JSONObject
        val place = api.getJSONObject("parameters")
        val reply = URL("${api.getString("url")}?lat=${place.getString("lat")}&lon=${place.getString("lon")}&units=imperial").readText()
        return "${JSONObject(reply).getJSONObject("main").getInt("humidity")}%"
    }

    /** Idles until the widget titled [title] shows [text]. */
    fun awaitText(f: DashboardFragment, title: String, text: String) {
        var shown = emptyList<String>()
        val ok = StartPath.idleUntil {
            shown = StartPath.texts(row(f, title))
            shown.contains(text)
        }
        assertTrue("$title widget shows \"$text\": $shown", ok)
    }
}
