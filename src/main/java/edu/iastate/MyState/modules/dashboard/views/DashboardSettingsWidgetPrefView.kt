/*
 * Builds a settings panel with two spinners that choose which event category and which news
 * channel the dashboard widgets show, and stores those choices in shared preferences. Event
 * categories arrive through an EventsDataProvider callback and news channels through a NewsFeeder
 * callback; each callback fills its own adapter and preselects the stored value.
 * saveWidgetPreferences reads both spinners back, writes the preferences, reports the choice to
 * analytics and reloads the events widget when its category changed. A spinner whose callback has
 * not yet run has a null adapter, so its half of the save is skipped.
 */
package edu.iastate.MyState.modules.dashboard.views

import android.content.Context
import android.content.SharedPreferences
import android.view.LayoutInflater
import android.view.View
import android.widget.ArrayAdapter
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.widget.AppCompatSpinner

import edu.iastate.MyState.R
import edu.iastate.MyState.application.activities.app_startup.daos.DashboardEventsDao
import edu.iastate.MyState.application.fragments.MyStateFragment
import edu.iastate.MyState.application.model.DataProvider
import edu.iastate.MyState.application.views.ListItemView
import edu.iastate.MyState.modules.events.model.Event
import edu.iastate.MyState.modules.events.model.EventCategory
import edu.iastate.MyState.modules.events.model.EventsDataProvider
import edu.iastate.MyState.modules.news.model.NewsFeeder

import io.realm.RealmResults
import io.realm.Sort

import java.util.Arrays

class DashboardSettingsWidgetPrefView(private val ctx: Context, private val delegate: MyStateFragment):
        RelativeLayout(ctx) {

    private val root: View
    private val preferences: SharedPreferences

    private var eventsSpinnerListItem: ListItemView? = null
    /**
     * Sorted by name once loaded; saving looks up the chosen category's name in it to recover its
     * id.
     */
    private var categories: RealmResults<EventCategory>? = null
    private var eventsAdapter: ArrayAdapter<String>? = null
    /**
     * Spinner labels in spinner order, so a spinner position indexes straight into this array; it
     * is set before eventsAdapter, so whenever that adapter is non-null this array is ready.
     */
    private lateinit var cats: Array<String?>

    private var newsSpinnerListItem: ListItemView? = null
    private var newsAdapter: ArrayAdapter<String>? = null

    init {
        // Passing this as the parent attaches the inflated layout directly under this view.
        root = LayoutInflater.from(ctx).inflate(R.layout.view_dashboard_settings_widget_pref, this)

        preferences = context.getSharedPreferences("default shared preferences", Context.MODE_PRIVATE) //todo centralaize this in a separate file

        init()
    }

    private fun init() {
        setUpEventsPrefsOption()
        setUpNewsPrefsOption()
    }

    private fun setUpEventsPrefsOption() {
        eventsSpinnerListItem = root.findViewById(R.id.event_prefs)

        // Only categoriesReceived is acted on, so the events spinner stays empty until categories
        // are delivered.
        EventsDataProvider.getInstance(context).loadData(context, delegate.realm, object: EventsDataProvider.EventsCallback {
            override fun categoriesReceived(cats: RealmResults<EventCategory>) {
                // Sorting ascending by categoryName makes every entry after the fixed "All Events"
                // slot alphabetical.
                categories = cats.sort("categoryName", Sort.ASCENDING)
                setEventsPrefsSpinnerData()
            }

            override fun eventsReceived(events: RealmResults<Event>?) {}
            override fun bothReceived(events: RealmResults<Event>, categories: RealmResults<EventCategory>) {}
            override fun eventsFailure() {}
        }, false, null)
    }

    private fun setEventsPrefsSpinnerData() {
        // The array holds "All Events" in slot 0 plus one slot for every other category, which the
        // loop fills in order.
        cats = arrayOfNulls<String>(categories!!.count { it.categoryName != "All Events" } + 1)
        // For categories [Arts, All Events, Sports], the size is 2 + 1 = 3 and the loop yields
        // ["All Events", "Arts", "Sports"].
        cats[0] = "All Events"

        // Index 0 is reserved for "All Events"; the remaining categories follow it
        var index = 1
        for (i in 0 until categories!!.size) {
            if (categories!![i]!!.categoryName != "All Events") {
                cats[index] = categories!![i]!!.categoryName
                index++
            }
        }

        val preferences = context.getSharedPreferences("default shared preferences", Context.MODE_PRIVATE)

        eventsAdapter = ArrayAdapter(context, R.layout.spinner_selected_item_text, cats)

        // The stored value is a categoryId, or "-1" when "All Events" was saved; "Featured" is
        // used when nothing is stored yet.
        val savedCat = preferences.getString("events widget category key index", "Featured")
        var selection = 0
        eventsAdapter!!.setDropDownViewResource(R.layout.popup_simple_text)

        val spinner = eventsSpinnerListItem!!.rightObject as AppCompatSpinner
        spinner.adapter = eventsAdapter
        // "-1" keeps position 0; otherwise the category with that id (ignoring case) is found, and
        // its name is mapped to a spinner position. If no id matches, selection stays 0.
        if (!savedCat.equals("-1", ignoreCase = true))
            for (i in 0 until categories!!.size) {
                if (categories!![i]!!.categoryId.equals(savedCat, ignoreCase = true)) {
                    // indexOf returns the first label equal to the name, so duplicate names select
                    // the earliest one.
                    selection = ArrayList(Arrays.asList(*cats)).indexOf(categories!![i]!!.categoryName)
                    break
                }
            }
        spinner.setSelection(selection)
    }

    private fun setUpNewsPrefsOption() {
        newsSpinnerListItem = root.findViewById(R.id.news_prefs)

        val feed = NewsFeeder.getInstance(context)
        feed.requestData(object: DataProvider.Callback {
            override fun onSuccess() {
                val possibleChannels = feed.listOfPossibleChannel
                val chs = ArrayList<String>()
                for (possibleChannel in possibleChannels) {
                    // Channels that need a query are left out of the choices.
                    if (possibleChannel.requiresQuery()) continue
                    chs.add(possibleChannel.name)
                }
                setNewsPrefsSpinnerData(chs)
            }

            override fun onError() {
                Toast.makeText(this@DashboardSettingsWidgetPrefView.context, "Error pulling News categories", Toast.LENGTH_SHORT).show()
            }

        })
    }


    private fun setNewsPrefsSpinnerData(options: List<String>) {
        val preferences = context.getSharedPreferences("default shared preferences", Context.MODE_PRIVATE)

        newsAdapter = ArrayAdapter<String>(getContext(), R.layout.spinner_selected_item_text, options)

        // A stored name that is not in the list gives -1, which is raised to 0 below.
        var index = options.indexOf(preferences.getString("news widget source preference key", "Top News"))

        newsAdapter!!.setDropDownViewResource(R.layout.popup_simple_text)
        val spinner = newsSpinnerListItem!!.rightObject as AppCompatSpinner
        spinner.adapter = newsAdapter

        if (index < 0) index = 0
        spinner.setSelection(index)
    }

    /**
     * Both list items must already have been found in the layout; saving is keyed by each
     * spinner's current position.
     */
    fun saveWidgetPreferences() {

        val preferences = context.getSharedPreferences("default shared preferences", Context.MODE_PRIVATE)
        val newsSpinner = newsSpinnerListItem!!.rightObject as AppCompatSpinner
        val eventsSpinner = eventsSpinnerListItem!!.rightObject as AppCompatSpinner
        if (newsAdapter != null && newsSpinner != null) {
            // The channel's display name itself is what gets stored.
            val text = newsAdapter!!.getItem(newsSpinner.selectedItemPosition)
            preferences.edit().putString("news widget source preference key", text).apply()
            delegate.getAnalytics()?.reportSelectContent("news_category", text)
        }

        if (eventsAdapter != null && eventsSpinner != null) {
            val selection = eventsSpinner.selectedItemPosition
            // The old value is read before any write, so it can be compared afterwards to decide
            // whether the events widget needs reloading.
            val currPref = preferences.getString("events widget category preference key text", "All Events")
            // Position 0 is always "All Events"; "-1" is stored as its id, which
            // setEventsPrefsSpinnerData maps back to position 0.
            if (selection == 0) {
                preferences.edit().putString("events widget category preference key text", "All Events").apply()
                preferences.edit().putString("events widget category key index", "-1").apply()
                if (!currPref.equals("All Events", ignoreCase = true))
                    DashboardEventsDao(context).populateUI(null)
                delegate.getAnalytics()?.reportSelectContent("event_category", "All Events")
            } else {
                // The label at the selected position is matched against categoryName to fetch the
                // full category record.
                val selectedCat = categories!!.where().equalTo("categoryName", cats[selection]).findFirst()
                if (selectedCat != null) {
                    preferences.edit().putString("events widget category preference key text", selectedCat.categoryName).apply()
                    preferences.edit().putString("events widget category key index", "" + selectedCat.categoryId).apply()
                    delegate.getAnalytics()?.reportSelectContent("event_category",
                            selectedCat.categoryName)
                }
                // The widget is reloaded only when the new label differs from the stored one,
                // ignoring case.
                if (!currPref.equals(cats[selection], ignoreCase = true))
                    DashboardEventsDao(context).populateUI(null)
            }
        }
    }

}
