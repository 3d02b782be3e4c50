/*
 * Replaces a row's Realm event list wholesale, inside the caller's transaction when one is open on
 * the given Realm, or else in one of its own.
 */
package edu.iastate.MyState.modules.dashboard.models

import edu.iastate.MyState.modules.events.model.Event

import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * A stored list of events. Row 0 holds every event, row 1 the events widget's chosen category and
 * row 2 the featured events.
 */
open class Events : RealmObject() {
    @PrimaryKey
    var id: Int = 0

    var events: RealmList<Event> = RealmList()

    fun setEvents(list: List<Event>, realm: Realm) {
        if (realm.isInTransaction) {
            replace(realm, list)
        } else {
            realm.executeTransaction { replace(it, list) }
        }
    }

    private fun replace(realm: Realm, list: List<Event>) {
        // Copied out first: list may be this row's own events.
        val copies = ArrayList(list)
        // Clearing only unlinks the old events from this list; the Event rows themselves stay
        // stored.
        events.clear()
        for (event in copies) {
            events.add(realm.copyToRealmOrUpdate(event))
        }
    }

    fun size(): Int {
        // Zero, instead of a throw, once the row is deleted or invalid.
        return if (isValid) events.size else 0
    }
}
