/*
 * Shows a horizontal list of events filtered by a category saved in shared preferences.
 * retrieveViews wires up the RecyclerView, layout manager, main-thread handler and
 * DashboardEventsDao. It then loads categories to build a filter menu; picking an item saves the
 * category and repopulates the list through the dao. bindData builds EventsAdapter from the dao's
 * filtered events on the main thread, and updateWidget asks the dao to download. retrieveViews
 * must run before bindData or updateWidget, because dao and mainHandler are dereferenced with !!.
 */
package edu.iastate.MyState.modules.dashboard.widgets

import android.content.Context
import android.content.SharedPreferences
import android.location.Location
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import edu.iastate.MyState.R
import edu.iastate.MyState.application.activities.app_startup.daos.DashboardEventsDao
import edu.iastate.MyState.application.activities.app_startup.daos.DashboardWidgetDao
import edu.iastate.MyState.application.model.Analytics
import edu.iastate.MyState.application.views.MyStateMenu
import edu.iastate.MyState.application.views.ScrollView
import edu.iastate.MyState.modules.dashboard.DashboardFragmentDirections
import edu.iastate.MyState.modules.dashboard.models.CustomGridLayoutManager
import edu.iastate.MyState.modules.dashboard.models.DashboardWidget
import edu.iastate.MyState.modules.events.model.Event
import edu.iastate.MyState.modules.events.model.EventCategory
import edu.iastate.MyState.modules.events.model.EventsDataProvider
import edu.iastate.MyState.tools.Timer

import io.realm.OrderedRealmCollection
import io.realm.Realm
import io.realm.RealmRecyclerViewAdapter
import io.realm.RealmResults

class EventsWidget : DashboardWidget() {

    lateinit var eventsDataProvider: EventsDataProvider

    /**
     * The custom setter only stores the value.
     */
    override var recyclerView: RecyclerView? = null
        set(recyclerView) {
            field = recyclerView
        }

    /**
     * Replaced with a new instance on each retrieveViews call; the menu listener, adapter and
     * timer all reach it with !!.
     */
    internal var dao: DashboardEventsDao? = null

    private var adapter: EventsAdapter? = null

    private var layoutManager: CustomGridLayoutManager? = null

    /**
     * Created once on the main looper and kept across later retrieveViews calls.
     */
    private var mainHandler: Handler? = null

    /**
     * Set by any EventViewHolder that finds a non-dismissible alert for this widget's title;
     * nothing here resets it, so item clicks stop navigating once it is true.
     */
    private var nonDismissableAlert: Boolean = false;
    private var title: String = "Events"

    override fun getTitle(): String {
        return this.title
    }

    override fun setTitle(title: String) {
        this.title = title
    }

    override fun retrieveViews() {

        // Initialize the RecyclerView
        recyclerView = findViewById(R.id.dashboard_widget_events_recycler_view)
        recyclerView = this.recyclerView

        // Generate the data provider for the widget itself
        eventsDataProvider = EventsDataProvider.getInstance(context!!)

        // Initialize the layout manager
        this.layoutManager = CustomGridLayoutManager(context)
        // A horizontal orientation makes the events scroll sideways inside the widget.
        this.layoutManager!!.orientation = LinearLayoutManager.HORIZONTAL
        this.recyclerView!!.layoutManager = this.layoutManager

        // Set up the handler for the Adapter
        if (mainHandler == null) {
            mainHandler = Handler(Looper.getMainLooper())
        }

        // Set up the Dao
        this.dao = DashboardEventsDao(context!!)

        // Load the categories and set up the filter menu
        eventsDataProvider.loadData(context!!, Realm.getDefaultInstance(), object: EventsDataProvider.EventsCallback {
            override fun eventsReceived(events: RealmResults<Event>?) {}
            override fun eventsFailure() {}
            override fun bothReceived(events: RealmResults<Event>, categories: RealmResults<EventCategory>) {}
            override fun categoriesReceived(categories: RealmResults<EventCategory>) {

                // Generate the category menu item list
                val preferences: SharedPreferences = context!!.getSharedPreferences("default shared preferences", Context.MODE_PRIVATE)
                // Falls back to "Featured" when nothing has been saved; getSubtitle reads the same
                // key.
                val sharedCategoryText: String? = preferences.getString("events widget category preference key text", "Featured")
                // Indexes positions in categories, null entries included, and stays 0 when no name
                // matches, so the first menu item is then selected.
                var selectedPosition: Int? = 0
                val categoryNames: MutableList<String> = ArrayList()
                for ((index, category) in categories.withIndex()) {
                    if (category == null) continue
                    // If several categories share the saved name, the last match sets the
                    // position.
                    if (category.categoryName == sharedCategoryText) {
                        selectedPosition = index
                    }
                    category.categoryName?.let { categoryNames.add(it) }
                }

                // Set up the menu
                getMenuBuilder().setHeightRatio(0.4f)
                setUpFilterMenu(categoryNames, selectedPosition!!)

                setFilterMenuItemListener(object : MyStateMenu.OnMenuItemSelectedListener() {
                    override fun onMenuItemSelected(v: View?, item: MyStateMenu.MyStateMenuItem?, position: Int) {
                        // The menu position indexes categories directly, so the saved name and id
                        // come from the same entry; apply writes in the background.
                        preferences.edit().putString("events widget category preference key text", categories[position]?.categoryName).apply()
                        preferences.edit().putString("events widget category key index", categories[position]?.categoryId).apply()
                        // Once the dao has repopulated, the list is refreshed, and an empty
                        // filtered set shows the no-events message instead of the list.
                        dao!!.populateUI(object: DashboardWidgetDao.DashboardWidgetCallback {
                            override fun onComplete(updated: Boolean) {
                                onDataSetChanged()
                                if(dao!!.filteredEvents!!.size() == 0)
                                    onUpdateFailed("No events to display\n\nPlease try a different filter")
                                else
                                    hideFailedMessages()
                            }
                        })
                    }
                })

            }
        }, false, null)

    }

    override fun bindData() {
        // Returns silently while the widget is detached from a context.
        if(context == null) return
        this.updateAdapter()
    }

    override fun getSubtitle(): String? {
        // Needs fragmentDelegate and its sharedPrefs to be non-null, and shows "Featured" when no
        // category is stored.
        return this.fragmentDelegate!!.sharedPrefs!!.getString("events widget category preference key text", "Featured")
    }

    override fun setSubtitle(subtitle: String?) {
        super.setSubtitle(subtitle)
    }

    /**
     * Downloads new data
     */
    override fun updateWidget(location: Location?, callback: DashboardWidgetDao.DashboardWidgetCallback?) {
        if(context == null) return
        // The callback, which may be null, is passed straight to the dao's download.
        this.dao!!.downloadAsync(callback)
    }

    private fun updateAdapter() {
        hideLoading()
        // A new adapter is built only when none exists or the RecyclerView has lost it; otherwise
        // the live Realm adapter updates itself. The work is posted so it runs on the main thread.
        if (adapter == null || recyclerView!!.adapter == null) {
            mainHandler!!.post {
                adapter = EventsAdapter(dao!!.filteredEvents!!.events)
                setRecyclerViewAdapter(adapter)
            }
        }
    }

    /**
     * Passing true enables automatic updates, so changes to the Realm collection refresh the list.
     */
    inner class EventsAdapter constructor(val events: OrderedRealmCollection<Event>?) : RealmRecyclerViewAdapter<Event, EventsAdapter.EventViewHolder>(events, true) {

        /**
         * On each 1800000 ms (30 minute) tick, the dao's filtered events are recomputed, and
         * setUpSequence runs again when events exist.
         */
        private val timer = Timer(object : Timer.TimerListener {
            override fun onIntervalTick() {
                dao!!.updateFilteredEvents()
                if(events != null && events.isNotEmpty())
                    setUpSequence()
            }
        }, 1800000)

        /**
         * The last item count seen; getItemCount compares against it to detect changes.
         */
        private var size = 0

        init {
            // An empty or null collection shows the no-events message straight away.
            if (events == null || events.isEmpty()) {
                size = 0
                onUpdateFailed("No events to display\n\nPlease try a different filter")
            } else {
                size = events.size
                setUpSequence()
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventViewHolder {
            return EventViewHolder(parent)
        }

        override fun onBindViewHolder(holder: EventViewHolder, position: Int) {
            // Reads from holder.adapterPosition rather than the position argument.
            val event = events!![holder.adapterPosition]
            holder.headerText.text = event?.mTitle
            // The publication date is cut to its first ten characters, so it needs at least that
            // many.
            holder.time.text = event?.durationString + " | " + event?.mPubDate?.substring(0, 10)
            if (event?.mDescription!!.isNotEmpty())
                holder.desc.text = event.mDescription
            else
                holder.desc.text = "No preview available."

            // A null location throws; a location made only of spaces or control characters (all
            // chars <= ' ') hides the field.
            if(event.getlocation()!!.trim { it <= ' ' }.isEmpty())
                holder.location.visibility = View.GONE
            else{
                holder.location.text = event.getlocation()
                holder.location.visibility = View.VISIBLE
            }

            // A new click listener is attached on every bind.
            holder.itemView.setOnClickListener(goToEvent(event!!))
        }

        private fun goToEvent(event: Event): View.OnClickListener? {
            return object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Navigation is skipped when a non-dismissible alert was seen or no delegate
                    // is attached.
                    if (!nonDismissableAlert && fragmentDelegate != null) {
                        fragmentDelegate!!.navigate(
                            DashboardFragmentDirections.actionDashboardFragmentToEventDescriptionFragment(event)
                        )
                        val analytics: Analytics? = fragmentDelegate!!.analytics
                        // Reports a select-content event with source "widget" and the fragment
                        // name "Events".
                        analytics?.reportSelectContent("widget", getAssociatedFragment())
                    }
                }
            }
        }

        override fun getItemCount(): Int {
            val realmSize: Int = events!!.size

            // For example, if size is 5 and Realm now holds 7, setUpSequence runs and size becomes
            // 7; a drop to 0 skips this and size stays 5.
            if(realmSize > 0 && realmSize != size) {
                setUpSequence()
                size = realmSize
            }

            return realmSize
        }

        inner class EventViewHolder constructor(parent: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.dashboard_widget_events_item, parent, false)) {

            val context : Context
            val headerText : TextView
            val desc : TextView
            val time : TextView
            val location : TextView
            var scroll : ScrollView? = null
            var view : View? = null

            init {
                context = parent.context
                headerText = itemView.findViewById(R.id.dashboard_widget_item_title)
                desc = itemView.findViewById(R.id.dashboard_widget_item_description)
                time = itemView.findViewById(R.id.dashboard_widget_item_time)
                location = itemView.findViewById(R.id.dashboard_widget_item_location)

                // Scans the alerts matching this widget's title, and the first non-dismissible one
                // sets the shared flag for the whole widget.
                for(alert in this@EventsWidget.getAlertsForWidget(title, realm)){
                    if(!alert.isDismissible){
                        nonDismissableAlert = true
                        break
                    }
                }
            }
        }
    }

    /**
     * Clears any failure message, sets up the indexer and resets the title.
     */
    internal fun setUpSequence(){
        hideFailedMessages()
        setupIndexer()
        setWidgetTitle()
    }

    private fun setWidgetTitle(){
        // Overwrites any title given earlier through setTitle each time the sequence runs.
        setTitle("Events")
    }

    override fun getAssociatedFragment(): String {
        return "Events"
    }

    override fun getWidgetLayout(): Int {
        return R.layout.dashboard_widget_events
    }

    /**
     * Nothing is released on unbind; the adapter and dao stay in place.
     */
    override fun unbindData() {}
}
