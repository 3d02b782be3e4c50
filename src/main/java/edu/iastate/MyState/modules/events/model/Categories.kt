/*
 * Holds the Realm-stored list of event categories under one integer primary key. Each method that
 * changes the list opens the default Realm, makes the change inside a write transaction, then
 * commits and closes, so callers need no transaction of their own. Unmanaged categories are copied
 * into Realm before they are added.
 */
package edu.iastate.MyState.modules.events.model

import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmModel
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass
import java.io.Serializable

@RealmClass
open class Categories : RealmModel, Serializable {
    @PrimaryKey
    private var id: Int = 0
    private var categories: RealmList<EventCategory?>? = null
    init {
        categories =
            RealmList()
    }

    /**
     * Managed categories go in as they are. Unmanaged ones are first upserted by categoryId, so a
     * duplicate id replaces the stored row.
     */
    fun addCategory(category: EventCategory) {
        val realm = Realm.getDefaultInstance()
        realm.beginTransaction()
        if (RealmObject.isManaged(category)) {
            categories!!.add(category)
        } else {
            categories!!.add(realm.copyToRealmOrUpdate(category))
        }
        realm.commitTransaction()
        realm.close()
        FirebaseCrashlytics.getInstance().log("Closed Realm instance")
    }

    fun setCategories(categories: RealmList<EventCategory?>) {
        val realm = Realm.getDefaultInstance()
        realm.beginTransaction()
        // Clearing first makes this a full replacement, and an empty argument leaves the list
        // empty.
        this.categories!!.clear()
        for (category in categories) {
            if (RealmObject.isManaged(category)) {
                this.categories!!.add(category)
            } else {
                this.categories!!.add(realm.copyToRealmOrUpdate(category))
            }
        }
        realm.commitTransaction()
        realm.close()
        FirebaseCrashlytics.getInstance().log("Closed Realm instance")
    }

    fun getCategories(): RealmList<EventCategory?>? {
        return categories
    }

    fun sortCategories() {
        val realm = Realm.getDefaultInstance()
        realm.beginTransaction()
        val sortCat =
            categories!!.sort("categoryName")
        val sortedCategories =
            RealmList<EventCategory?>()
        // The "All Events" category goes first, followed by the rest in name order. If no category
        // has that name, findFirst yields null and a null entry heads the list.
        sortedCategories.add(
            sortCat.where()
                .equalTo("categoryName", "All Events").findFirst()
        )
        for (cat in sortCat) {
            if (cat!!.categoryName != "All Events") {
                sortedCategories.add(cat)
            }
        }
        categories = sortedCategories
        realm.commitTransaction()
        realm.close()
    }
}
