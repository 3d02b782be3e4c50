/*
 * Realm-stored exhibitor record for one fair that also serves as a dashboard search result. Its
 * title is the company name. Its subtitle is the owning Fair's title, looked up by fairID in the
 * default Realm. Selecting it navigates the dashboard to the fairs screen, passing both the fair
 * ID and this company's key.
 */
package edu.iastate.MyState.modules.fairs.model

import com.google.firebase.crashlytics.FirebaseCrashlytics

import edu.iastate.MyState.application.model.SearchResult
import edu.iastate.MyState.modules.dashboard.DashboardFragment
import edu.iastate.MyState.modules.dashboard.DashboardFragmentDirections

import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmModel
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

import java.io.Serializable

@RealmClass
open class Company: RealmModel, SearchResult, Serializable {

    /**
     * Primary key; neither constructor sets it, and it is sent as the company ID when this result
     * is selected.
     */
    @PrimaryKey var key: String? = null

    var id: String? = null
    var name: String? = null
    // Set through setBoothTitle, which adds the "Booth " prefix
    var boothTitle: String? = null
        /**
         * The JVM name keeps this private setter from clashing with the public
         * setBoothTitle(String), which has the same signature.
         */
        @JvmName("setStoredBoothTitle") private set
    var summary: String? = null
    var website: String? = null
    var x = 0.0
    var y = 0.0
    var building: String? = null
    var fairID: String? = null
    var isFavorite = false
    var isFiltered = false
    var checked = false
    var boothID: String? = null

    var filterOptions: RealmList<FilterOption> = RealmList()

    constructor(): super()
    {
        this.filterOptions = RealmList<FilterOption>()
    }

    constructor(name: String?, id: String?) : super() {
        this.id = id
        this.name = name

        this.filterOptions = RealmList<FilterOption>()
    }

    fun setBoothTitle(boothTitle: String) {
        // For example, "12" is stored as "Booth 12".
        this.boothTitle = "Booth $boothTitle"
    }

    override fun getResultTitle(): String? {
        return name
    }

    override fun getResultSubtitle(delegate: DashboardFragment?): String? {
        var fairTitle: String?
        try {
            // use closes the Realm instance after the query; an unknown fairID yields a null
            // subtitle.
            fairTitle = Realm.getDefaultInstance().use { realm ->
                realm.where(Fair::class.java).equalTo("fairID", this.fairID).findFirst()?.title
            }
        } catch (e: Exception) {
            // Any query failure is reported to Crashlytics, and the subtitle falls back to an
            // empty string.
            FirebaseCrashlytics.getInstance().recordException(e)
            fairTitle = ""
        }

        return fairTitle
    }

    override fun onResultSelected(delegate: DashboardFragment?) {
        val action = DashboardFragmentDirections.actionDashboardFragmentToFairsFragment().setFairId(this.fairID).setCompanyId(this.key)
        // delegate must be non-null here, or the !! throws.
        delegate!!.navigate(action)
    }

    override fun toString(): String {
        return name!!
    }
}
