/*
 * Callback contract for switching to the favorites, maps or booths tab.
 */
package edu.iastate.MyState.modules.fairs.interfaces

interface FairsTabHost {
    fun openFavoritesTab()
    fun openMapsTab()
    fun openBoothsTab()
}
