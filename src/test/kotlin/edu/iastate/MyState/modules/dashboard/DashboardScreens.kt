package edu.iastate.MyState.modules.dashboard

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import edu.iastate.MyState.application.activities.Menus
import edu.iastate.MyState.application.activities.StartPath
import edu.iastate.MyState.application.activities.main.DataProvider.DownloadManager
import edu.iastate.MyState.modules.dashboard.views.DashboardAdapter
import org.json.JSONObject
import org.junit.Assert.assertTrue
import java.net.URL

/** The dashboard as the app's start shows it, against the stand-in server. */
object DashboardScreens {
    /**
     * A fresh app on the stand-in server, signed in as a student, whose dashboard was last saved
     * showing [order]; then MainActivity, which opens on the dashboard.
     */
    fun start(vararg order: String): DashboardFragment {
        freshProviders()
        val saved = Gson().toJson(order)
        // the launch loads the base config before anything asks it for a module's settings
        StartPath.signedInStart(token = "student-token-1") {
            putString("array stores enabled dashboard elements and their positions", saved)
            putString("array stores visible dashboard elements", saved)
            putString("array stores hidden dashboard elements", "[]")
        }
        // the launch's download of the widgets' data, as LaunchService runs it
        var downloaded = false
        val downloads = DownloadManager.getInstance(StartPath.context)
        downloads.setUserLocation(null)
        downloads.loadAllDataSynchronously(object : DownloadManager.DataDownloaded {
            override fun onComplete() { downloaded = true }
        })
        assertTrue("launch download done", StartPath.idleUntil(40) { downloaded })
        StartPath.openMain()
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

    fun destination(): Int? = StartPath.host.navController.currentDestination?.id

    fun awaitDashboard() = StartPath.awaitScreen<DashboardFragment> { it.dashboardRecycler?.adapter != null }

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
