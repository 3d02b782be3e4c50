package edu.iastate.MyState.application.activities.app_startup.daos

import android.content.Context
import android.os.Handler
import android.os.Looper

import edu.iastate.MyState.modules.dashboard.models.Events
import edu.iastate.MyState.modules.events.model.Event
import edu.iastate.MyState.modules.events.model.EventCategory
import edu.iastate.MyState.modules.events.model.EventsDataProvider

import io.realm.Realm
import io.realm.RealmResults

import java.util.Date

/**
 * Loads the events and keeps the events widget's list, Events row 1: the events of the category
 * chosen for the widget ("-1" every event, "Featured" the featured ones), less those already over.
 */
class DashboardEventsDao(ctx: Context) : DashboardWidgetDao(ctx) {

    private val eventsDataProvider = EventsDataProvider.getInstance(context)

    /**
     * Opened once, on the first read: the widget's live list stays on it, and later reads take no
     * new reference.
     */
    private val eventsRealm by lazy { Realm.getDefaultInstance() }

    val filteredEvents: Events?
        get() = eventsRealm.where(Events::class.java).equalTo("id", FILTERED_EVENTS).findFirst()

    override fun isOutOfDate(): Boolean {
        return eventsDataProvider.isOutOfDate()
    }

    override fun setUpdated() {
        eventsDataProvider.setUpdated()
    }

    override fun downloadData(callback: DashboardWidgetCallback?) {
        eventsDataProvider.loadData(context, Realm.getDefaultInstance(), object : EventsDataProvider.EventsCallback {
            override fun eventsReceived(events: RealmResults<Event>?) {}
            override fun categoriesReceived(categories: RealmResults<EventCategory>) {}
            override fun bothReceived(events: RealmResults<Event>, categories: RealmResults<EventCategory>) {
                populateUI(callback)
            }

            override fun eventsFailure() {
                callback?.onComplete(false)
            }
        }, false, null)
    }

    /**
     * Starts the load on the main thread and returns; the callback hears when the list is ready.
     */
    fun downloadAsync(callback: DashboardWidgetCallback?) {
        Handler(Looper.getMainLooper()).post { downloadData(callback) }
    }

    /**
     * Fills the widget's list from the stored events for the category saved in the preferences.
     */
    fun populateUI(callback: DashboardWidgetCallback?) {
        val preferences = context.getSharedPreferences("default shared preferences", Context.MODE_PRIVATE)
        val categoryId = preferences.getString("events widget category key index", FEATURED)
        val realm = Realm.getDefaultInstance()
        when (categoryId) {
            FEATURED -> {
                eventsDataProvider.getFeaturedEvents(context, object : EventsDataProvider.EventsCallback {
                    override fun eventsReceived(events: RealmResults<Event>?) {
                        save(events ?: listOf<Event>())
                        callback?.onComplete(true)
                    }

                    override fun categoriesReceived(categories: RealmResults<EventCategory>) {}
                    override fun bothReceived(events: RealmResults<Event>, categories: RealmResults<EventCategory>) {}
                    override fun eventsFailure() {
                        callback?.onComplete(false)
                    }
                })
                realm.close()
                return
            }
            ALL_EVENTS -> save(eventsDataProvider.getEvents(realm, true))
            else -> save(eventsDataProvider.getEventsForCategory(categoryId, realm))
        }
        realm.close()
        callback?.onComplete(true)
    }

    /**
     * Drops the events that have ended from the widget's list.
     */
    fun updateFilteredEvents() {
        val row = filteredEvents ?: return
        save(row.events)
    }

    private fun save(events: List<Event>) {
        val now = Date()
        val upcoming = ArrayList<Event>()
        for (event in events) {
            val end = event.end ?: event.getMStart()
            if (end == null || !end.before(now)) upcoming.add(event)
        }
        val realm = Realm.getDefaultInstance()
        try {
            realm.executeTransaction { r ->
                val row = r.where(Events::class.java).equalTo("id", FILTERED_EVENTS).findFirst()
                    ?: r.createObject(Events::class.java, FILTERED_EVENTS)
                row.setEvents(upcoming, r)
            }
        } finally {
            realm.close()
        }
    }

    companion object {
        private const val FILTERED_EVENTS = 1
        private const val ALL_EVENTS = "-1"
        private const val FEATURED = "Featured"
    }
}
