package edu.iastate.MyState.application.activities.app_startup

import com.google.firebase.crashlytics.FirebaseCrashlytics

import edu.iastate.MyState.modules.dining.model.DiningCenter

import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * DiningWidgetData is a wrapper around dining center data, implemented with Realm.
 * It provides functionality to get, set, add, and remove information from
 * the object.
 * Instantiation of DiningWidgetData creates an empty Realm list.
 */
open class DiningWidgetData : RealmObject() {
    @PrimaryKey
    private var id = 0
    /**
     * Null here but set to an empty list by the init block, which runs after property
     * initializers.
     */
    private var data: RealmList<DiningCenter?>? = null // Actual dining data

    /**
     * Returns the unique ID of the RealmObject.
     */
    fun getId(): Int { return id }
    /**
     * Sets the unique ID of the RealmObject.
     */
    fun setId(id: Int) {
        this.id = id
    }

    /**
     * Returns a reference to the Realm RealmList that contains the cached data,
     * creating an empty list if there is none.
     *
     * @return the Realm RealmList that keeps track of the data
     */
    fun getCenters(): RealmList<DiningCenter?>? {
        // Lazily creates the list so callers never see null from this getter.
        if (data != null) return data
        data = RealmList()
        return data
    }

    /**
     * Sets the internal Realm RealmList data.
     *
     * @param centers the new RealmList
     */
    fun setCenters(centers: RealmList<DiningCenter?>?) {
        val realms: RealmList<DiningCenter?>? = data
        // Throws if data is null; the list is swapped only while the current one is valid.
        if (realms!!.isValid) {
            data = centers
        }
    }

    /**
     * Sets the list for the widget data
     */
    fun setData(items: List<DiningCenter?>?) {
        try {
            if (data == null) data = RealmList()
            // Null input keeps the current list unchanged instead of clearing it.
            if (items == null) return
            data!!.clear()
            for (center in items) {
                // Null centers are skipped, so the stored list never gains null entries from here.
                if (center != null) {
                    data!!.add(center)
                }
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Returns the widget data, creating an empty list instead of returning null
     */
    fun getData(): RealmList<DiningCenter?>? {
        if (data == null) data = RealmList()
        return data
    }

    /**
     * Adds a dining center to the collection represented by this DiningWidgetData.
     *
     * @param center the new center
     */
    fun addCenter(center: DiningCenter?) {
        val centers: RealmList<DiningCenter?>? = data
        if (centers!!.isValid) {
            centers.add(center)
        }
    }

    /**
     * Gets the dining center that is stored at the position in
     * the internal dining center list. If the internal list isn't valid, null will be
     * returned.
     *
     * @param position the index of the dining center to retrieve
     *
     * @return the dining center at the given index
     */
    fun getCenter(position: Int): DiningCenter? {
        val centers: RealmList<DiningCenter?>? = data
        // Returns null for an invalid list; an out-of-range position still throws.
        return if (!centers!!.isValid) {
            null
        } else {
            centers[position]
        }
    }

    /**
     * Determines whether the cached Realm data is empty or not.
     *
     * @return Whether the model is empty or not
     */
    val isEmpty: Boolean
        get() {
            val centers: RealmList<DiningCenter?>? = data
            // An invalid list counts as empty so callers fall back to a fresh download.
            return if (!centers!!.isValid) {
                true
            } else {
                centers.isEmpty()
            }
        }

    /**
     * Deletes all cached data.
     */
    fun clear() {
        // begin, commit and close all use the same default Realm instance obtained once on this
        // thread.
        val realm = Realm.getDefaultInstance()
        realm.beginTransaction()
        val centers: RealmList<DiningCenter?>? = data
        if (centers!!.isValid) {
            centers.clear()
        }
        realm.commitTransaction()
        realm.close()
    }

    /**
     * Gets the number of elements in the model Realm RealmList.
     *
     * @return number of elements
     */
    fun size(): Int {
        val centers: RealmList<DiningCenter?>? = data
        return if (!centers!!.isValid) {
            0
        } else {
            centers.size
        }
    }

    /**
     * Ensures data starts non-null even though the declaration sets null.
     */
    init {
        data = RealmList()
    }
}
