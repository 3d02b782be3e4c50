/*
 * Search result contract: a title, plus subtitle and selection callbacks that take a nullable
 * DashboardFragment.
 */
package edu.iastate.MyState.application.model

import edu.iastate.MyState.modules.dashboard.DashboardFragment

interface SearchResult {

    fun getResultTitle(): String?
    fun getResultSubtitle(delegate: DashboardFragment?): String?
    fun onResultSelected(delegate: DashboardFragment?)

}
