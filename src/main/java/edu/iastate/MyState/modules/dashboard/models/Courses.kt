/*
 * Stores a Realm list of section times and reads it defensively: size and lookups answer 0 or null
 * once the object is no longer valid. Each change opens the default Realm, joins a transaction
 * already open there or else runs its own, and closes that instance afterwards.
 */
package edu.iastate.MyState.modules.dashboard.models

import edu.iastate.MyState.modules.classes.model.SectionTime

import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * The classes widget's list of class meetings to show (one row, id 0). Changes are written in a
 * transaction of their own unless the caller's Realm is already in one.
 */
open class Courses : RealmObject() {
    @PrimaryKey
    var id: Int = 0

    var courses: RealmList<SectionTime> = RealmList()

    val size: Int
        get() = if (isValid) courses.size else 0

    fun getCourse(position: Int): SectionTime? {
        // Positions at or past the end give null rather than throwing.
        return if (isValid && position < courses.size) courses[position] else null
    }

    fun addCourse(sectionTime: SectionTime?) {
        if (sectionTime == null) return
        // The managed copy is what goes into the list; adding the same section twice lists it
        // twice.
        write { courses.add(it.copyToRealmOrUpdate(sectionTime)) }
    }

    fun addCourses(sectionTimes: List<SectionTime?>?) {
        if (sectionTimes == null) return
        // Null entries are skipped, and all the others are added in one write.
        write { r -> for (s in sectionTimes) if (s != null) courses.add(r.copyToRealmOrUpdate(s)) }
    }

    fun clear() {
        write { courses.clear() }
    }

    fun isEmpty(): Boolean {
        return size == 0
    }

    private fun write(change: (Realm) -> Unit) {
        val realm = Realm.getDefaultInstance()
        try {
            if (realm.isInTransaction) {
                change(realm)
            } else {
                realm.executeTransaction { change(it) }
            }
        } finally {
            // Closed even when the change throws; this releases only the instance opened by this
            // call.
            realm.close()
        }
    }
}
