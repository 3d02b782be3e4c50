/*
 * Inflates the menu customization layout and has MenuCustomizationFragment.updatePage populate it.
 * Each time the screen stops, it calls the inherited setupNavigationDrawer again, after the user
 * may have changed menu settings.
 */
package edu.iastate.MyState.application.activities

import android.os.Bundle

import edu.iastate.MyState.R
import edu.iastate.MyState.application.activities.Onboarding.fragments.MenuCustomizationFragment
import edu.iastate.MyState.application.activities.main.MyStateActivity

class SideMenuCustomizationActivity : MyStateActivity() {

    companion object {
        val PREFS_HIDDEN_KEY = "PREFS_MENU_AMOUNT_HIDDEN"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_side_menu_customization)

        MenuCustomizationFragment.updatePage(this)
    }

    override fun onStop() {
        super.onStop()
        setupNavigationDrawer()
    }
}
