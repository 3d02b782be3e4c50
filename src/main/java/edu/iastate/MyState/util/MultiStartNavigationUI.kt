/*
 * Wires an activity's action bar and up button to a NavController through one AppBarConfiguration.
 * The configuration is built from the given top-level destinations, with drawerLayout as the
 * layout that up opens; a null drawerLayout is passed on as it is.
 */
package edu.iastate.MyState.util

import androidx.appcompat.app.AppCompatActivity
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.NavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI

/**
 * NavigationUI for a graph with several start destinations: each of them shows the drawer button
 * instead of the up arrow, and up from one of them opens the drawer.
 */
object MultiStartNavigationUI {
    @JvmStatic
    fun setupActionBarWithNavController(activity: AppCompatActivity, navController: NavController, startDestinations: Set<Int>, drawerLayout: DrawerLayout?) {
        NavigationUI.setupActionBarWithNavController(activity, navController, configuration(startDestinations, drawerLayout))
    }

    @JvmStatic
    fun navigateUp(drawerLayout: DrawerLayout?, navController: NavController, startDestinations: Set<Int>): Boolean =
        NavigationUI.navigateUp(navController, configuration(startDestinations, drawerLayout))

    /**
     * Built afresh on each call, so callers pass the same set to both methods for the bar icon and
     * the up action to agree.
     */
    private fun configuration(startDestinations: Set<Int>, drawerLayout: DrawerLayout?) =
        AppBarConfiguration.Builder(startDestinations).setOpenableLayout(drawerLayout).build()
}
