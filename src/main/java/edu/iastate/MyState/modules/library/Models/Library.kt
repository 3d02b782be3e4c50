/*
 * Library location record with coordinates and hours stored as strings plus a headerID; it
 * implements SearchResult, but its title and subtitle are null and selecting it runs an empty
 * body.
 */
package edu.iastate.MyState.modules.library.Models

import edu.iastate.MyState.application.model.SearchResult
import edu.iastate.MyState.modules.dashboard.DashboardFragment

class Library : SearchResult {

    var name: String = ""
    var category: String = ""
    var url: String = ""
    var latitude: String = ""
    var longitude: String = ""
    var hours: String = ""
    var headerID: Int = 0

    /**
     * Prints every field, quoting each string value but not the integer headerID.
     */
    override fun toString(): String {
        return "Library{" +
                "name='" + name + '\''.toString() +
                ", category='" + category + '\''.toString() +
                ", url='" + url + '\''.toString() +
                ", latitude='" + latitude + '\''.toString() +
                ", longitude='" + longitude + '\''.toString() +
                ", hours='" + hours + '\''.toString() +
                ", headerID=" + headerID +
                '}'.toString()
    }

    override fun getResultTitle(): String? {
        return null
    }

    override fun getResultSubtitle(delegate: DashboardFragment?): String? {
        return null
    }

    /**
     * The body is empty, so nothing happens in this class when the result is selected.
     */
    override fun onResultSelected(delegate: DashboardFragment?) {}
}
