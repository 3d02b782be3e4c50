/*
 * Base for each fair tab: holds the hosting pager, fair id and map host, with empty hooks the
 * pager calls.
 */
package edu.iastate.MyState.modules.fairs.fragments

import androidx.fragment.app.Fragment

import edu.iastate.MyState.modules.fairs.interfaces.MapHost

open class FairsTabFrag() : Fragment(), FairsPagerFragment.FairsTabFragmentChild {
    var parent: FairsPagerFragment? = null
    var fairID: String? = null
    var mapHost: MapHost? = null
    override fun onTabSelected() {}
    open fun onDataParsed(success: Boolean) {}
    open fun refresh() {}
}
