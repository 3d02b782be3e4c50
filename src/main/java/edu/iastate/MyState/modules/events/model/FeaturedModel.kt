/*
 * Keeps the Realm-stored list of featured events under an integer primary key. setFeaturedEvents
 * replaces the whole list inside its own write transaction on the default Realm, then commits and
 * closes that instance, so callers need not open a transaction themselves.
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
open class FeaturedModel : RealmModel, Serializable {
    @PrimaryKey
    private var id: Int = 0
    private var featuredEvents: RealmList<Event>? = null
    init {
        featuredEvents =
            RealmList()
    }

    fun getId(): Int {
        return id
    }

    fun setId(id: Int) {
        this.id = id
    }

    fun getFeaturedEvents(): RealmList<Event>? {
        return featuredEvents
    }

    fun setFeaturedEvents(featuredEvents: RealmList<Event>) {
        val realm = Realm.getDefaultInstance()
        realm.beginTransaction()
        // Clearing first makes the call a full replacement, and an empty argument leaves no
        // featured events.
        this.featuredEvents!!.clear()
        for (featuredEvent in featuredEvents) {
            // Events that pass RealmObject.isValid are added as they are. Any other event is first
            // upserted by its iD primary key.
            if (RealmObject.isValid(featuredEvent)) {
                this.featuredEvents!!.add(featuredEvent)
            } else {
                this.featuredEvents!!.add(realm.copyToRealmOrUpdate(featuredEvent))
            }
        }
        realm.commitTransaction()
        realm.close()
        FirebaseCrashlytics.getInstance().log("Closed Realm instance")
    }
}
