/*
 * Tests the My account screen reached by signing in from settings. signIn calls the login dialog's
 * positive handler, checks that a browser view intent was sent, then brings back the key by
 * running ISUAuthentication with a redirect URI, as the browser would. The checkboxes are read
 * after that sign-in, and each click is checked against the boolean preference it writes; the
 * metric box shares its preference with the settings switch.
 */
package edu.iastate.MyState.modules.settings

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.CheckBox
import androidx.appcompat.app.AlertDialog
import edu.iastate.MyState.ProvidersRunner
import edu.iastate.MyState.R
import edu.iastate.MyState.application.activities.StartPath
import edu.iastate.MyState.application.views.ListItemView
import edu.iastate.MyState.modules.settings.fragments.MyAccountFragment
import edu.iastate.MyState.modules.settings.fragments.SettingsFragment
import edu.iastate.MyState.tools.ISUAuthentication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** "My account", reached by signing in through ISU authentication from the settings screen. */
@RunWith(ProvidersRunner::class)
class MyAccountFragmentTest {
    private lateinit var settings: SettingsFragment

    @Before
    fun setUp() {
        SettingsScreens.start()
        settings = SettingsScreens.openSettings()
    }

    /** The login prompt's positive button, then the browser's redirect back with a key. */
    private fun signIn(): MyAccountFragment {
        // a device always has an ANDROID_ID, from which the sign-in URL's device id is made
        Settings.Secure.putString(StartPath.context.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        // The dialog exists only to be passed to the click handler; it is never shown.
        val dialog = AlertDialog.Builder(StartPath.activity).create()
        // Calling the positive handler directly skips the dialog but runs the same sign-in start.
        settings.LoginAlertPositive().onClick(dialog, DialogInterface.BUTTON_POSITIVE)
        val browser = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        val back = Intent(StartPath.context, ISUAuthentication::class.java)
            .setData(Uri.parse("mystate://auth?key=key-123"))
        // The activity reads the key from the redirect URI during setup and is destroyed at once,
        // leaving My account as the current screen.
        Robolectric.buildActivity(ISUAuthentication::class.java, back).setup().destroy()
        return StartPath.awaitScreen { true }
    }

    private fun box(f: MyAccountFragment, id: Int) = f.requireView().findViewById<CheckBox>(id)

    @Test
    fun signingInOpensMyAccountWithTheStoredChoices() {
        val account = signIn()
        assertEquals("key-123", ISUAuthentication.getAuthKey(StartPath.context))
        // With nothing stored, analytics and location start checked and metric unchecked.
        assertTrue(box(account, R.id.my_account_analytics_checkbox).isChecked)
        assertTrue(box(account, R.id.my_account_location_checkbox).isChecked)
        assertFalse(box(account, R.id.my_account_metric_vs_imperial_checkbox).isChecked)

        box(account, R.id.my_account_location_checkbox).performClick()
        // The default given here is true, so false can only come from the value written by the
        // click.
        assertFalse(StartPath.prefs().getBoolean(MyAccountFragment.LOCATION_PREFERENCE, true))
    }

    @Test
    fun metricChosenInSettingsShowsCheckedInMyAccount() {
        // the settings switch and this box share one boolean preference
        settings.requireView().findViewById<ListItemView>(R.id.metric_listitem).getRightObject()!!.performClick()
        val account = signIn()
        assertTrue(box(account, R.id.my_account_metric_vs_imperial_checkbox).isChecked)
        box(account, R.id.my_account_metric_vs_imperial_checkbox).performClick()
        // Unchecking the box writes false to the same preference that the settings switch uses.
        assertFalse(StartPath.prefs().getBoolean("metric units preference", true))
    }
}
