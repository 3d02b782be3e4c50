/*
 * Shared steps for the settings tests, working together in a fixed order. start resets AppCompat
 * and then signs in a faculty user through StartPath.signedInStart. openMain waits for the drawer
 * to list Settings, and openSettings builds on it by selecting that item. tapRight and
 * confirmDialog then drive a row's control and the dialog it opens. Each step idles the main
 * looper before returning, so callers can assert on the results right away.
 */
package edu.iastate.MyState.modules.settings

import android.app.Dialog
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.Fragment
import edu.iastate.MyState.R
import edu.iastate.MyState.application.activities.Onboarding.model.OnboardingUser
import edu.iastate.MyState.application.activities.StartPath
import edu.iastate.MyState.application.activities.main.MainActivity
import edu.iastate.MyState.modules.settings.fragments.SettingsFragment
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowDialog

/** The settings screens as the drawer's "Settings" item reaches them, against the stand-in server. */
object SettingsScreens {
    const val EMAIL = "prof@iastate.edu"

    /**
     * A returning faculty member on a fresh app as LaunchActivity leaves it (base config loaded):
     * token, role, saved menu; "what's new" already seen.
     */
    fun start() {
        // Clears AppCompat first, so the activity started next is the only one AppCompat has
        // registered.
        freshAppCompat()
        // The token and role are stored, and the lambda adds a preference that marks the "what's
        // new" popup as seen; WhatsNewPopupTest removes it again.
        StartPath.signedInStart(role = 1, token = "faculty-token-1", user = OnboardingUser().apply {
            email = EMAIL; role = 1; loginMethod = 0
        }) { putBoolean("show_whats_new_010/5/2021", false) }
    }

    /**
     * AppCompat's statics as a fresh process has them: no activities (earlier tests leave theirs in
     * its list, and a night-mode change recreates them all) and no night mode chosen.
     */
    fun freshAppCompat() {
        (AppCompatDelegate::class.java.getDeclaredField("sActivityDelegates").apply { isAccessible = true }
            .get(null) as MutableCollection<*>).clear()
        // Writing the field by reflection avoids setDefaultNightMode, which would apply a changed
        // mode to every registered activity.
        AppCompatDelegate::class.java.getDeclaredField("sDefaultNightMode").apply { isAccessible = true }
            .setInt(null, AppCompatDelegate.MODE_NIGHT_UNSPECIFIED)
    }

    /** Starts the main screen and waits for its drawer to list Settings. */
    fun openMain(): MainActivity {
        StartPath.openMain()
        assertTrue("drawer lists Settings", StartPath.idleUntil {
            StartPath.activity.navigationView?.menu?.findItem(R.id.settingsFragment) != null
        })
        return StartPath.activity
    }

    /** Picks the drawer's "Settings" item and waits for the settings screen. */
    fun openSettings(): SettingsFragment {
        openMain()
        // performIdentifierAction returns true only when the menu handled the Settings item, so a
        // drawer without it fails here.
        assertTrue(StartPath.activity.navigationView!!.menu.performIdentifierAction(R.id.settingsFragment, 0))
        // The predicate accepts any SettingsFragment, so this returns the first one that appears.
        return StartPath.awaitScreen { true }
    }

    /** Taps the right-hand object (switch or button) of a settings row. */
    fun tapRight(f: Fragment, rowId: Int) {
        val row = f.requireView().findViewById<edu.iastate.MyState.application.views.ListItemView>(rowId)
        // The right object is assumed to exist; a row without one fails with a
        // NullPointerException.
        row.getRightObject()!!.performClick()
        StartPath.idle()
    }

    /** Taps the affirmative button of the dialog on screen. */
    fun confirmDialog() {
        // getLatestDialog returns the most recently shown dialog, so this must run right after the
        // tap that opened it.
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.affirmativeText).performClick()
        StartPath.idle()
    }
}
