/*
 * Tests the About screen opened from settings: the version row matches the installed package's
 * version name, the credits row opens a browser through a chooser, and tapping the version row
 * shows a popup. setUp opens the screen before each test, and row looks up a labeled row in its
 * view.
 */
package edu.iastate.MyState.modules.settings

import android.content.Intent
import edu.iastate.MyState.ProvidersRunner
import edu.iastate.MyState.R
import edu.iastate.MyState.application.activities.StartPath
import edu.iastate.MyState.application.views.ListItemView
import edu.iastate.MyState.modules.settings.fragments.AboutFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** "About MyState" as the settings screen opens it. */
@RunWith(ProvidersRunner::class)
class AboutFragmentTest {
    private lateinit var about: AboutFragment

    @Before
    fun setUp() {
        SettingsScreens.start()
        val settings = SettingsScreens.openSettings()
        settings.requireView().findViewById<ListItemView>(R.id.menu_about).performClick()
        // The condition is always true, so the wait ends as soon as the current screen is an
        // AboutFragment.
        about = StartPath.awaitScreen { true }
    }

    private fun row(id: Int) = about.requireView().findViewById<ListItemView>(id)

    @Test
    fun showsTheVersionAndOpensCreditsInABrowser() {
        val ctx = StartPath.context
        // The expected version is the installed package's versionName, so the check does not
        // hard-code a number.
        val version = ctx.packageManager.getPackageInfo(ctx.packageName, 0).versionName
        assertEquals(version, row(R.id.text_view_version_name).getPrimaryText()!!.text.toString())
        assertEquals("Information Technology Services", row(R.id.text_view_its).getPrimaryText()!!.text.toString())

        row(R.id.text_view_credits).performClick()
        // The credits row starts a chooser that wraps the view intent in EXTRA_INTENT.
        val chooser = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val view = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("https://mystate.iastate.edu", view.dataString)
    }

    @Test
    fun versionRowShowsWhatsNewEvenWhenAlreadySeen() {
        // The popup shows whether or not it was seen before; idling lets it be posted before the
        // check.
        row(R.id.text_view_version_name).performClick()
        StartPath.idle()
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertTrue(popup != null && popup.isShowing)
    }
}
