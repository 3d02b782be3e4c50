package edu.iastate.MyState.application.activities.app_startup

import edu.iastate.MyState.modules.cyride.model.NewStopLocation

import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * CyrideWidgetData is a wrapper around CyRide data, implemented with Realm.
 * It provides functionality to get, set, add, and remove information from
 * the object.
 * Instantiation of CyrideWidgetData creates an empty Realm list.
 */
open class CyrideWidgetData : RealmObject(){
    /**
     * Fixed primary key; callers set it so there is a single cached record per id.
     */
    @PrimaryKey private var id: Int = 0
    /**
     * Starts as an empty list, but the setters may still replace it with null.
     */
    private var data: RealmList<NewStopLocation?>? = RealmList() // Actual cyride data

    /**
     * Returns the unique ID of the RealmObject.
     */
    fun getId(): Int {
        return id
    }

    /**
     * Sets the unique ID of the RealmObject.
     */
    fun setId(id: Int) {
        this.id = id
    }

    /**
     * Returns a reference to the Realm RealmList that contains the cached data.
     * If the Realm RealmList isn't valid, a null reference will be returned.
     *
     * @return the Realm RealmList that keeps track of the data
     */
    fun getStops(): RealmList<NewStopLocation?>? {
        // Throws if data was set to null; isValid is false once the managing Realm is closed or
        // the object deleted.
        return if (data!!.isValid) {
            data
        } else null
    }

    /**
     * Sets the internal Realm RealmList data.
     *
     * @param stops the new RealmList
     */
    fun setStops(stops: RealmList<NewStopLocation?>?) {
        val realms: RealmList<NewStopLocation?>? = data
        if (realms!!.isValid){
            // Only replaces the list while the current one is still valid; an invalid list is left
            // in place.
            data = stops
        }
    }

    /**
     * Sets the list for the widget data
     */
    fun setData(items: List<NewStopLocation?>?) {
        // Recreates the list if it was nulled, then replaces its contents; a null items list
        // throws.
        if (data == null) data = RealmList()
        val stops = data
        stops!!.clear()
        stops.addAll(items!!)
    }

    /**
     * Returns the widget data, creating an empty list instead of returning null
     */
    fun getData(): RealmList<NewStopLocation?>? {
        if (data == null) data = RealmList()
        return data
    }

    /**
     * Adds a CyRide stop to the collection represented by this CyrideWidgetData.
     *
     * @param stop the new stop
     */
    fun addStop(stop: NewStopLocation?) {
        val stops: RealmList<NewStopLocation?>? = data
        if (stops!!.isValid){
            stops.add(stop)
        }
    }

    /**
     * Gets the CyRide stop that is stored at the position in
     * the internal CyRide list. If the internal list isn't valid, null will be
     * returned.
     *
     * @param position the index of the stop to retrieve
     *
     * @return the stop at the given index
     */
    fun getStop(position: Int): NewStopLocation? {
        val cyRideStops: RealmList<NewStopLocation?>? = data
        // An invalid list yields null rather than throwing; an out-of-range position still throws.
        return if (!cyRideStops!!.isValid){
            null
        }else{
            cyRideStops.get(position)
        }
    }

    /**
     * Determines whether the cached Realm data is empty or not.
     *
     * @return Whether the model is empty or not
     */
    val isEmpty: Boolean
        get() {
            val stops: RealmList<NewStopLocation?>? = data
            // An invalid list counts as empty, so callers treat a closed Realm as having no cached
            // stops.
            return if (!stops!!.isValid){
                true
            }else{
                stops.isEmpty()
            }
        }

    /**
     * Deletes all cached data.
     */
    fun clear() {
        // Each getDefaultInstance() call returns a reference-counted instance, so begin and commit
        // run on the same thread-local Realm, and close() releases one reference.
        val realm = Realm.getDefaultInstance()
        realm.beginTransaction()
        val stops: RealmList<NewStopLocation?>? = data
        if (stops!!.isValid){
            stops.clear()
        }
        realm.commitTransaction()
        realm.close()
    }

    /**
     * Gets the number of elements in the model Realm RealmList.
     *
     * @return number of elements
     */
    fun size():Int {
        val stops: RealmList<NewStopLocation?>? = data
        // Reports 0 for an invalid list, matching isEmpty.
        return if (!stops!!.isValid){
            0
        }else{
            stops.size
        }
    }
}
