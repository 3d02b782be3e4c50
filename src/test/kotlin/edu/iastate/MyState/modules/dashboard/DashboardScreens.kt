/*
 * Drives the dashboard end to end for tests. start builds a signed-in app from scratch, optionally
 * seeds a saved widget order, runs the launch download, opens MainActivity and waits for the
 * dashboard's adapter. The other helpers read that screen back: widget titles in adapter order,
 * rows fetched by adapter position, and texts polled until they match. Some also compute, straight
 * from the server's JSON, what a widget should show, so assertions compare the screen with the
 * served data. start must run first, because every other helper needs its DashboardFragment or the
 * server and context StartPath set up.
 */
package edu.iastate.MyState.modules.dashboard

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import edu.iastate.MyState.application.activities.Menus
import edu.iastate.MyState.application.activities.Onboarding.model.OnboardingUser
import edu.iastate.MyState.application.activities.Onboarding.tools.OnboardingTools
import edu.iastate.MyState.application.activities.StartPath
import edu.iastate.MyState.application.activities.main.DataProvider.DownloadManager
import edu.iastate.MyState.modules.dashboard.views.DashboardAdapter
import edu.iastate.MyState.modules.testing_center.TestingCenterScreens
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertTrue
import java.net.HttpURLConnection
import java.net.URL
import java.time.LocalDate
import java.time.format.TextStyle
import java.util.Locale

/** The dashboard as the app's start shows it, against the stand-in server. */
object DashboardScreens {
    /**
     * Used both as the signed-in user's email and as the userID of the loans request in
     * firstDueLoan, so the two always refer to the same student.
     */
    private const val EMAIL = "cystudent@example.edu"

    /**
     * A fresh app on the stand-in server, signed in as the student "cystudent", whose dashboard was
     * last saved showing [order] (none: as onboarding leaves a new student, with the base config's
     * default order, on a device near campus that allows its location); then MainActivity, which
     * opens on the dashboard.
     */
    fun start(vararg order: String): DashboardFragment {
        // Must run before signedInStart, or a provider built in an earlier test would still hold
        // that test's Application and preferences.
        freshProviders()
        // Gson writes the vararg array as a JSON string array: start("News", "Dining") gives
        // ["News","Dining"]. With no arguments it gives [], which the block below never stores.
        val saved = Gson().toJson(order)
        // the launch loads the base config before anything asks it for a module's settings
        StartPath.signedInStart(token = "student-token-1", user = OnboardingUser().also { it.email = EMAIL }) {
            // The same list is stored as both enabled and visible, with nothing hidden, so every
            // named widget shows, in exactly the given order.
            if (order.isNotEmpty()) {
                putString("array stores enabled dashboard elements and their positions", saved)
                putString("array stores visible dashboard elements", saved)
                putString("array stores hidden dashboard elements", "[]")
            }
        }
        // With no saved order, the onboarding path runs instead: a position is set near campus,
        // then the menu customization is saved.
        if (order.isEmpty()) {
            TestingCenterScreens.standAt(42.02700, -93.64600)
            // onboarding's last step keeps the base config's menus: the dashboard's default order
            var kept = false
            // onError leaves kept false, so an onboarding failure shows up as the assertion below
            // timing out.
            OnboardingTools.setUpMenuCustomization(StartPath.context, object : OnboardingTools.OnboardingSetupCallback {
                override fun onSuccess() { kept = true }
                override fun onError() {}
            })
            assertTrue("menus kept", StartPath.idleUntil { kept })
        }
        // the launch's download of the widgets' and the search's data, as LaunchService runs it
        var downloaded = false
        val downloads = DownloadManager.getInstance(StartPath.context)
        downloads.setUserLocation(null)
        downloads.loadAllDataSynchronously(object : DownloadManager.DataDownloaded {
            override fun onComplete() { downloaded = true }
        })
        // The explicit 40 gives idleUntil a larger bound than the default used for the other waits
        // in this file.
        assertTrue("launch download done", StartPath.idleUntil(40) { downloaded })
        StartPath.openMain()
        // awaitDashboard returns only after the recycler has an adapter, so callers can pass the
        // result to adapter, titles and row straight away.
        return awaitDashboard()
    }

    /**
     * The data providers are per-process singletons that keep the first Application they were given
     * (and its preferences): drop them, as a freshly started app has none.
     */
    private fun freshProviders() {
        // Each pair names a class under edu.iastate.MyState and the static field that holds its
        // instance.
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
            // set(null, null) clears a static field, since there is no receiver. A renamed class
            // or field fails here with ClassNotFoundException or NoSuchFieldException.
            Class.forName("edu.iastate.MyState.$cls").getDeclaredField(field).apply { isAccessible = true }.set(null, null)
        }
    }

    /**
     * Null when the nav controller has no current destination.
     */
    fun destination(): Int? = StartPath.host.navController.currentDestination?.id

    /**
     * The screen counts as ready only once dashboardRecycler exists and has an adapter.
     */
    fun awaitDashboard() = StartPath.awaitScreen<DashboardFragment> { it.dashboardRecycler?.adapter != null }

    /**
     * Throws if the recycler is null or its adapter isn't a DashboardAdapter, so call it only on a
     * fragment returned by awaitDashboard.
     */
    fun adapter(f: DashboardFragment) = f.dashboardRecycler!!.adapter as DashboardAdapter

    /** The widgets' titles in dashboard order. */
    fun titles(f: DashboardFragment): List<String> = adapter(f).dash.dataList.map { it.getTitle()!! }

    /** The row of the widget titled [title], scrolled into view and laid out. */
    fun row(f: DashboardFragment, title: String): View = at(f, titles(f).indexOf(title) + 1, title)

    /** The weather header (row 0), scrolled into view and laid out. */
    fun header(f: DashboardFragment): View = at(f, 0, "header")

    /**
     * Scrolling happens inside the polling loop, because a row that is off screen has no bound
     * view holder. The scroll and lookup repeat on each tick until a holder exists at that
     * position, or the assertion fails naming the row.
     */
    private fun at(f: DashboardFragment, position: Int, name: String): View {
        val recycler: RecyclerView = f.dashboardRecycler!!
        var holder: RecyclerView.ViewHolder? = null
        assertTrue("$name row laid out", StartPath.idleUntil {
            recycler.scrollToPosition(position)
            holder = recycler.findViewHolderForAdapterPosition(position)
            holder != null
        })
        // Not null here, because the assertion above passed only once a holder was found.
        return holder!!.itemView
    }

    /** The humidity that the stand-in's weather.api answers now for its configured place, as the header writes it. */
    fun humidityServed(): String {
        // The base config's weather.api entry supplies the URL and, under parameters, the lat and
        // lon. The request is built from these with imperial units.
        val api = Menus.configValue(StartPath.server(), "weather.api") as JSONObject
        val place = api.getJSONObject("parameters")
        val reply = URL("${api.getString("url")}?lat=${place.getString("lat")}&lon=${place.getString("lon")}&units=imperial").readText()
        // Only main.humidity is read. A value of 65 is returned as "65%".
        return "${JSONObject(reply).getJSONObject("main").getInt("humidity")}%"
    }

    /** Idles until the widget titled [title] shows each of [texts]. */
    fun awaitText(f: DashboardFragment, title: String, vararg texts: String) =
        awaitShown(f, title, texts.joinToString { "\"$it\"" }) { shown -> shown.containsAll(texts.toList()) }

    /** Idles until the texts of the widget titled [title] pass [test] ([what] they should show). */
    fun awaitShown(f: DashboardFragment, title: String, what: String, test: (List<String>) -> Boolean) {
        // Kept outside the loop, so a failed assertion reports the last texts actually seen.
        var shown = emptyList<String>()
        val ok = StartPath.idleUntil {
            // The row is looked up again on every tick, because the widget's view can be rebound
            // while its data arrives.
            shown = StartPath.texts(row(f, title))
            test(shown)
        }
        assertTrue("$title widget shows $what: $shown", ok)
    }

    private fun get(url: String) = URL(url).readText()

    /**
     * Looks up a module's API entry in the base config and returns only its url.
     */
    private fun api(config: String, name: String) = (Menus.configValue(StartPath.server(), config, name) as JSONObject).getString("url")

    /**
     * The classes ("COM S 227") that the stand-in's schedule gives the student for today: the sections
     * not withdrawn whose term runs today and that meet on today's weekday.
     */
    fun classesToday(): List<String> {
        // The token is the same one start signs in with, so the schedule returned belongs to the
        // signed-in student.
        val enrolled = JSONObject(get("${api("classes", "schedule.api")}?token=student-token-1")).getJSONArray("result")
        val requests = JSONArray()
        // Withdrawn sections (typeChange "W") are dropped. semesterYear comes as two digits, so
        // "24" becomes "2024".
        for (e in (0 until enrolled.length()).map { enrolled.getJSONObject(it) }.filter { it.getString("typeChange") != "W" }) {
            requests.put(JSONObject().put("semesterCode", e.getString("semesterCode")).put("semesterYear", "20" + e.getString("semesterYear"))
                .put("departmentCode", e.getString("departmentAbbreviation")).put("classNumber", e.getString("courseNumber"))
                .put("sectionId", e.getString("sectionIdentifier")))
        }
        // info.api takes a POST whose JSON body is {"courseSectionRequests": [...]}, built above,
        // and answers with a JSON array of courses.
        val c = URL(api("classes", "info.api")).openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.outputStream.use { it.write(JSONObject().put("courseSectionRequests", requests).toString().toByteArray()) }
        val courses = JSONArray(c.inputStream.bufferedReader().readText())
        val today = LocalDate.now()
        // Gives the short US weekday name, such as "Mon", which is matched against space-separated
        // meetDaysDisplay values such as "Mon Wed Fri".
        val day = today.dayOfWeek.getDisplayName(TextStyle.SHORT, Locale.US)
        // Only each course's first section is checked. The term test is inclusive at both ends, so
        // a class starting or stopping today still counts.
        return (0 until courses.length()).map { courses.getJSONObject(it) }.filter { course ->
            val section = course.getJSONArray("sections").getJSONObject(0)
            val times = section.getJSONArray("sectionTimes")
            !today.isBefore(LocalDate.parse(section.getString("startDateVal"))) && !today.isAfter(LocalDate.parse(section.getString("stopDateVal"))) &&
                (0 until times.length()).any { times.getJSONObject(it).getString("meetDaysDisplay").split(" ").contains(day) }
        }.map { "${it.getString("deptCode")} ${it.getString("classNumber")}" }
    }

    /** The Parks Library's label as the library widget words the stand-in's hours for today. */
    fun parksLibraryLabel(): String {
        val libraries = JSONObject(get(api("library", "hours.api"))).getJSONArray("libraries")
        // first throws NoSuchElementException if the answer has no library with that name.
        val hours = (0 until libraries.length()).map { libraries.getJSONObject(it) }.first { it.getString("name") == "Parks Library" }.getString("hours")
        // Hours of "Closed" give the bare name. Any other value is put in parentheses: "7am -
        // 10pm" gives "Parks Library (7am - 10pm)".
        return if (hours == "Closed") "Parks Library" else "Parks Library ($hours)"
    }

    /** The title of the student's loan that is due first, as the stand-in's loans answer gives them. */
    fun firstDueLoan(): String {
        val loans = JSONObject(get("${api("library", "loans.api")}?userID=$EMAIL")).getJSONArray("loans")
        // Due dates are compared as strings, so ISO-style dates sort in time order. minBy throws
        // NoSuchElementException when there are no loans.
        return (0 until loans.length()).map { loans.getJSONObject(it) }.minBy { it.getString("dueDate") }.getString("title")
    }
}
