/*
 * Implements the dining widget's fetch. downloadData asks DiningDataProvider to load the centres;
 * on success, saveCenters picks the ones to keep and writes them into the widget row inside a
 * Realm transaction, and the callback is told of success or failure. isOutOfDate always returns
 * true and setUpdated records nothing, so every refresh downloads again. downloadAsync only posts
 * downloadData to the main looper.
 */
package edu.iastate.MyState.application.activities.app_startup.daos

import android.content.Context
import android.location.Location
import android.os.Handler
import android.os.Looper

import com.google.firebase.crashlytics.FirebaseCrashlytics

import edu.iastate.MyState.application.activities.app_startup.DiningWidgetData
import edu.iastate.MyState.modules.dining.model.DiningCenter
import edu.iastate.MyState.modules.dining.model.DiningDataProvider

import io.realm.Realm

import java.text.ParseException

/**
 * Loads the dining centres and keeps the dashboard's share of them in DiningWidgetData (id 0): the
 * open centres nearest the user, up to 8, or, with no location, the first 8 centres.
 */
class DashboardDiningDao(ctx: Context, location: Location?) : DashboardWidgetDao(ctx) {

    private val diningDataProvider = DiningDataProvider.getInstance(context)

    init {
        // The location is fixed at construction; saveCenters reads it once per save.
        this.location = location
    }

    override fun isOutOfDate(): Boolean {
        return true
    }

    override fun setUpdated() {

    }

    override fun downloadData(callback: DashboardWidgetCallback?) {
        diningDataProvider.loadData(context, object : DiningDataProvider.DiningCenterCallback {
            override fun onSuccess(locations: List<DiningCenter>) {
                // A separate Realm is opened for the save and closed before the callback runs.
                val realm = Realm.getDefaultInstance()
                saveCenters(realm)
                realm.close()
                callback?.onComplete(true)
            }

            override fun onError() {
                callback?.onComplete(false)
            }
        }, Realm.getDefaultInstance(), null)
    }

    /**
     * Starts the load on the main thread and returns; the provider's requests run in the
     * background and the callback hears the result.
     */
    fun downloadAsync(callback: DashboardWidgetCallback?) {
        Handler(Looper.getMainLooper()).post { downloadData(callback) }
    }

    private fun saveCenters(realm: Realm) {
        val loc = location
        val centers = if (loc != null) {
            diningDataProvider.closestLocations(loc.latitude, loc.longitude, realm)
        } else {
            diningDataProvider.getAllDiningCenters(false, realm)
        }
        val chosen = ArrayList<DiningCenter?>()
        for (center in centers) {
            // The cap is checked before adding, so at most MAX_CENTERS are kept. With a location,
            // closed centres are skipped and the scan continues. Without one, the first centres
            // are kept whether they are open or not.
            if (chosen.size == MAX_CENTERS) break
            if (loc == null || isOpen(center)) chosen.add(center)
        }
        realm.executeTransaction { r ->
            var data = r.where(DiningWidgetData::class.java).equalTo("id", 0).findFirst()
            // The row is created on the first save and updated in place afterwards.
            if (data == null) {
                data = r.createObject(DiningWidgetData::class.java, 0)
            }
            // The centres are stored as managed objects, so copies are written first.
            data!!.setData(r.copyToRealmOrUpdate(chosen.filterNotNull()))
        }
    }

    private fun isOpen(center: DiningCenter): Boolean {
        // A centre with no hours counts as closed.
        val hours = center.hours ?: return false
        for (h in hours) {
            try {
                // A centre counts as open if any single hours entry says so. An entry that fails
                // to parse is reported to Crashlytics and skipped rather than ending the check.
                if (h != null && center.getStatus(h)) return true
            } catch (e: ParseException) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
        return false
    }

    companion object {
        private const val MAX_CENTERS = 8
    }
}
