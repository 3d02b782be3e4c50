package edu.iastate.MyState.modules.dashboard

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.mobeta.android.dslv.DragSortListView
import edu.iastate.MyState.ProvidersRunner
import edu.iastate.MyState.R
import edu.iastate.MyState.application.activities.Menus
import edu.iastate.MyState.application.activities.StartPath
import edu.iastate.MyState.application.model.Navigation
import edu.iastate.MyState.application.model.SearchResult
import edu.iastate.MyState.application.views.ListItemView
import edu.iastate.MyState.modules.classes.model.SectionTime
import edu.iastate.MyState.modules.dashboard.models.Dashboard
import edu.iastate.MyState.modules.dashboard.views.AppSearchView
import edu.iastate.MyState.util.Extras.snake.Snake
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.Date

/**
 * The dashboard as the app opens on it, on the stand-in server's data: the news feed "Top News"
 * (first story "City council approves Lincoln Way bike lanes"), the events calendar (featured:
 * "Career Week Kickoff") and the dining centres ("Lakeside Dining Center"); the weather header asks
 * the stand-in's weather.api, which answers for the day.
 */
@RunWith(ProvidersRunner::class)
class DashboardFragmentTest {
    @After
    fun tearDown() = StartPath.endApp()

    @Test
    fun theWidgetsOfTheSavedOrderShowTheirData() {
        // the stand-in's weather is the day's: asked before and after, one of the two is shown
        val before = DashboardScreens.humidityServed()
        val dashboard = DashboardScreens.start("News", "Events")
        assertEquals(listOf("News", "Events"), DashboardScreens.titles(dashboard))
        val humidity = DashboardScreens.header(dashboard).findViewById<TextView>(R.id.weatherHumidityText)
        // the forecast's answer can draw the header before the weather's ("null%"): both answers in
        assertTrue("weather shown", StartPath.idleUntil { StartPath.settled() && humidity.text.endsWith("%") })
        assertTrue(humidity.text.toString() in setOf(before, DashboardScreens.humidityServed()))
        DashboardScreens.awaitText(dashboard, "News", "City council approves Lincoln Way bike lanes")
        DashboardScreens.awaitText(dashboard, "Events", "Career Week Kickoff")
    }

    @Test
    fun aNewStudentsDefaultDashboardShowsEachWidgetWithItsData() {
        // no order saved: the base config's, as onboarding keeps it; the device stands near campus
        val dashboard = DashboardScreens.start()
        val defaults = Menus.menusRaw(StartPath.server()).getJSONArray("dashboard")
        assertEquals((0 until defaults.length()).map { defaults.getString(it) }, DashboardScreens.titles(dashboard))
        DashboardScreens.awaitText(dashboard, "CyRide", "Memorial Union")
        DashboardScreens.awaitShown(dashboard, "Dining", "an open centre, or none") { shown ->
            shown.contains("Open") || shown.any { it.startsWith("No Dining Centers are open right now.") }
        }
        DashboardScreens.awaitText(dashboard, "Events", "Career Week Kickoff")
        val classes = DashboardScreens.classesToday()
        DashboardScreens.awaitText(dashboard, "Classes", *classes.ifEmpty { listOf("No classes today") }.toTypedArray())
        DashboardScreens.awaitText(dashboard, "News", "City council approves Lincoln Way bike lanes")
        DashboardScreens.awaitText(dashboard, "88.5 KURE", "88.5 KURE Live")
        DashboardScreens.awaitText(dashboard, "Directory", "Recents")
        DashboardScreens.awaitText(dashboard, "Library", DashboardScreens.parksLibraryLabel(), DashboardScreens.firstDueLoan())
    }

    @Test
    fun reorderingHidingAndTheNewsSourceInSettingsChangeTheDashboard() {
        val dashboard = DashboardScreens.start("News", "Events", "Directory")
        val footer = dashboard.dashboardRecycler!!.let { r ->
            StartPath.idleUntil {
                r.scrollToPosition(r.adapter!!.itemCount - 1)
                r.findViewHolderForAdapterPosition(r.adapter!!.itemCount - 1) != null
            }
            r.findViewHolderForAdapterPosition(r.adapter!!.itemCount - 1)!!.itemView
        }
        footer.findViewById<Button>(R.id.dashboard_footer_customize).performClick()
        assertTrue(StartPath.idleUntil { StartPath.current() is DashboardSettingsFragment && StartPath.current()!!.view != null })
        val list = StartPath.current()!!.requireView().findViewById<DragSortListView>(R.id.menu_listview)
        // a drop as the list reports it when a row is dragged and let go
        val drop = DragSortListView::class.java.getDeclaredField("mDropListener").apply { isAccessible = true }
            .get(list) as DragSortListView.DropListener
        fun rowOf(name: String) = (0 until list.adapter.count).first { it != Dashboard.getHiddenPosition(StartPath.context) && list.adapter.getItem(it) == name }
        drop.drop(rowOf("Events"), rowOf("News"))
        // past the "Hidden Widgets" row
        drop.drop(rowOf("Directory"), Dashboard.getHiddenPosition(StartPath.context))
        // the news widget's source, kept when the screen is left
        val sources = StartPath.current()!!.requireView().findViewById<ListItemView>(R.id.news_prefs).rightObject as AppCompatSpinner
        assertTrue("news sources listed", StartPath.idleUntil { sources.adapter != null })
        sources.setSelection((0 until sources.adapter.count).first { sources.adapter.getItem(it) == "Sports" })
        StartPath.host.navController.popBackStack()
        val back = DashboardScreens.awaitDashboard()
        assertEquals(listOf("Events", "News"), DashboardScreens.titles(back))
        DashboardScreens.awaitText(back, "News", "Cyclones hold on for 24-21 win at home")
    }

    @Test
    fun appSearchFindsAnotherModulesItemAndOpensIt() {
        val dashboard = DashboardScreens.start("News")
        val item = dashboard.menu!!.findItem(R.id.dashboard_action_search)
        dashboard.onOptionsItemSelected(item)
        val search = dashboard.requireView().findViewById<AppSearchView>(R.id.dashboard_app_search)
        assertEquals(View.VISIBLE, search.visibility)
        search.searchQuerySection.setText("Lakeside")
        var hit: View? = null
        assertTrue("dining centre found", StartPath.idleUntil {
            val r: RecyclerView = search.resultsRecyclerView
            hit = (0 until r.childCount).map { r.getChildAt(it) }
                .firstOrNull { it is ListItemView && StartPath.texts(it).contains("Lakeside Dining Center") }
            hit != null
        })
        hit!!.performClick()
        assertTrue("dining centre opened", StartPath.idleUntil { DashboardScreens.destination() == R.id.diningCenterFragment })
        assertEquals(View.GONE, search.visibility)
    }

    @Test
    fun theLaunchsDownloadLetsTheSearchFindAMapBuildingAndAFairsCompanyWhoseScreensWereNeverOpened() {
        val dashboard = DashboardScreens.start("News")
        dashboard.onOptionsItemSelected(dashboard.menu!!.findItem(R.id.dashboard_action_search))
        val search = dashboard.requireView().findViewById<AppSearchView>(R.id.dashboard_app_search)
        /** The header of the section that shows the result titled [title] for [query], once its row is shown. */
        fun sectionOf(query: String, title: String): Any? {
            search.searchQuerySection.setText(query)
            val r = search.resultsRecyclerView
            var section: Any? = null
            // the results are set again as each module answers: the row is taken from the last ones
            assertTrue("$title found", StartPath.idleUntil {
                val rows = (r.adapter as AppSearchView.Adapter).results
                val at = rows.indexOfFirst { !it.isHeader && (it.result as? SearchResult)?.getResultTitle() == title }
                section = rows.take(at + 1).lastOrNull { it.isHeader }?.result
                val row = r.findViewHolderForAdapterPosition(at)?.itemView
                // scrolled to only while not laid out: a scroll asks for a new layout
                if (row == null && at >= 0) r.scrollToPosition(at)
                StartPath.settled() && row is ListItemView && StartPath.texts(row).contains(title)
            })
            return section
        }
        // a building that only the map's markers name, and a company that only the fairs list
        assertEquals("Map", sectionOf("beardshear", "Beardshear Hall"))
        assertEquals("Fairs", sectionOf("prairie power", "Prairie Power"))
    }

    @Test
    fun theHiddenQueryStartsTheSnakeGame() {
        val dashboard = DashboardScreens.start("News")
        dashboard.onOptionsItemSelected(dashboard.menu!!.findItem(R.id.dashboard_action_search))
        dashboard.requireView().findViewById<AppSearchView>(R.id.dashboard_app_search).searchQuerySection.setText("myst8")
        assertEquals(Snake::class.java.name, StartPath.nextStarted()?.component?.className)
    }

    @Test
    fun aWidgetsTapOpensItsModule() {
        val dashboard = DashboardScreens.start("Events", "News")
        DashboardScreens.row(dashboard, "News").findViewById<View>(R.id.widget_title).performClick()
        assertTrue("news opened", StartPath.idleUntil { DashboardScreens.destination() == Navigation.getResourceForItem("News") })
    }

    @Test
    fun aLeftDashboardsClassesWidgetStopsMovingItsTimeLine() {
        DashboardScreens.start("Classes", "News")
        assertTrue(StartPath.idleUntil { StartPath.settled() })
        // each class of the schedule meets today, whatever the day: the widget draws its time line
        Realm.getDefaultInstance().executeTransaction { r ->
            for (time in r.where(SectionTime::class.java).findAll()) {
                time.meetDays = "Sun Mon Tue Wed Thu Fri Sat"
                time.startDateObj = Date(System.currentTimeMillis() - 86400000)
                time.stopDateObj = Date(System.currentTimeMillis() + 86400000)
            }
        }
        StartPath.openDrawerItem<Fragment>("News")
        StartPath.host.navController.popBackStack()
        val dashboard = DashboardScreens.awaitDashboard()
        val wrapper = DashboardScreens.row(dashboard, "Classes").findViewById<FrameLayout>(R.id.schedule_widget_wrapper)
        var changes = 0
        wrapper.setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View?, child: View?) { changes++ }
            override fun onChildViewRemoved(parent: View?, child: View?) { changes++ }
        })
        // shown, the line moves each second
        assertTrue("time line moves", StartPath.idleUntil { changes > 0 })
        StartPath.openDrawerItem<Fragment>("News")
        assertTrue(StartPath.idleUntil { dashboard.view == null })
        changes = 0
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(0, changes)
    }
}
