/*
 * Robolectric tests that open the settings screen from the drawer and check what each control
 * changes: shared preferences, AppCompat's night mode, the weather header's units, the drawer
 * menu, cached files and the activities that get started. Each test starts from
 * SettingsScreens.start, a signed-in faculty account, and reaches the fragment through
 * SettingsScreens.openSettings. tearDown puts AppCompat's static state back, so a night-mode
 * change cannot reach the next test. Many screen changes land only after queued work runs, so
 * assertions wait with StartPath.idle or StartPath.idleUntil, whose Boolean result says whether
 * the condition came true.
 */
package edu.iastate.MyState.modules.settings

import android.content.res.Configuration
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import edu.iastate.MyState.ProvidersRunner
import edu.iastate.MyState.R
import edu.iastate.MyState.application.activities.LaunchActivity
import edu.iastate.MyState.application.activities.Onboarding.OnboardingActivity
import edu.iastate.MyState.application.activities.Onboarding.tools.OnboardingTools
import edu.iastate.MyState.application.activities.SideMenuCustomizationActivity
import edu.iastate.MyState.application.activities.StartPath
import edu.iastate.MyState.application.model.Navigation
import edu.iastate.MyState.application.model.NavigationItem
import edu.iastate.MyState.application.views.ListItemView
import edu.iastate.MyState.application.views.MyStateScopeBar
import edu.iastate.MyState.application.views.MyStateSwitch
import edu.iastate.MyState.modules.dashboard.DashboardFragment
import edu.iastate.MyState.modules.settings.fragments.SettingsFragment
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The settings screen from the drawer: theme, metric units, side menu, reset and log out. */
@RunWith(ProvidersRunner::class)
class SettingsFragmentTest {
    /**
     * Runs before every test, so each one begins signed in with a fresh AppCompat state rather
     * than whatever the previous test left behind.
     */
    @Before
    fun setUp() = SettingsScreens.start()

    /** The theme test leaves night mode on in AppCompat's statics, which outlive the test. */
    @After
    fun tearDown() = SettingsScreens.freshAppCompat()

    @Test
    fun drawerSettingsShowsTheSignedInRole() {
        val settings = SettingsScreens.openSettings()
        // The logout row's secondary text carries both the role name and the signed-in email,
        // which is why it is the row checked here.
        val logout = settings.requireView().findViewById<ListItemView>(R.id.logout_listitem)
        // the role name comes from the stand-in's account_roles.raw (role 1)
        assertTrue(StartPath.idleUntil { logout.secondaryText?.text?.toString() == "Logged in as Faculty (${SettingsScreens.EMAIL})" })
        // The theme scope bar holds three choices; the next test treats position 2 as the dark
        // one.
        assertEquals(3, settings.requireView().findViewById<MyStateScopeBar>(R.id.theme_scope_bar).childCount)
    }

    @Test
    fun darkThemeRebuildsTheAppInNightModeOnSettings() {
        val settings = SettingsScreens.openSettings()
        val before = StartPath.activity
        // Clicking the child at position 2 selects dark mode; the assertions below show it stores
        // MODE_NIGHT_YES and rebuilds the activity.
        settings.requireView().findViewById<MyStateScopeBar>(R.id.theme_scope_bar).getChildAt(2).performClick()
        StartPath.idle()

        // The default -100 is AppCompat's MODE_NIGHT_UNSPECIFIED, so a missing key reads as "no
        // mode chosen" and the assertion fails.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, StartPath.prefs().getInt("mystate_theme", -100))
        // the rebuilt activity opens on settings again, in night mode
        assertTrue(StartPath.idleUntil { StartPath.activity !== before && StartPath.current() is SettingsFragment })
        // Both the process-wide default mode and the rebuilt activity's resource configuration are
        // checked, so the mode has to be applied and not just stored.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertEquals(Configuration.UI_MODE_NIGHT_YES,
            StartPath.activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
        // awaitScreen gives back the fragment on the rebuilt activity, not the one opened before
        // the click.
        val rebuilt = StartPath.awaitScreen<SettingsFragment> { true }
        // The rebuilt scope bar shows position 2 again, so the saved theme is read back into the
        // control.
        assertEquals(2, rebuilt.requireView().findViewById<MyStateScopeBar>(R.id.theme_scope_bar).currentPosition)
        // Once the rebuilt activity is on settings, Navigation.isStartInSettings must be false
        // again, so a later start does not open settings.
        assertFalse(Navigation.isStartInSettings)
    }

    @Test
    fun metricUnitsShowInTheWeatherHeader() {
        val settings = SettingsScreens.openSettings()
        // The switch is the metric row's right-hand object; a fresh account starts with it off.
        val toggle = settings.requireView().findViewById<ListItemView>(R.id.metric_listitem).getRightObject() as MyStateSwitch
        assertFalse(toggle.isChecked)
        toggle.performClick()
        // The default false means the check passes only if the click actually wrote true under
        // this exact key, spaces included.
        assertTrue(StartPath.prefs().getBoolean("metric units preference", false))

        // The dashboard is reached through the nav controller directly, not through the drawer.
        StartPath.host.navController.navigate(R.id.dashboardFragment)
        StartPath.awaitScreen<DashboardFragment> { true }
        var wind: TextView? = null
        // The weather loads after the dashboard appears, so the wind text is polled. It is
        // expected to end in the unit followed by a space, e.g. "km/h ".
        assertTrue("weather shown in km/h", StartPath.idleUntil {
            wind = StartPath.activity.findViewById(R.id.weatherWindText)
            wind?.text?.endsWith("km/h ") == true
        })
        // the header's own unit switch flips the same preference back
        StartPath.activity.findViewById<TextView>(R.id.weatherText).performClick()
        // The default here is true, the opposite of the one above, so the assertion passes only if
        // false was actually written.
        assertFalse(StartPath.prefs().getBoolean("metric units preference", true))
        // wind still points at the view captured inside the wait, which the header updates in
        // place to the imperial unit.
        assertTrue(wind!!.text.endsWith("mph "))
    }

    @Test
    fun hidingASideMenuItemRebuildsTheDrawerWithoutIt() {
        val settings = SettingsScreens.openSettings()
        // The reorder row launches the customization activity. Robolectric records the start
        // without running that activity, so its result is simulated below.
        settings.requireView().findViewById<ListItemView>(R.id.settings_reorder).performClick()
        // The latest started intent is taken from the application's shadow, since the settings
        // screen started it through the application context.
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(SideMenuCustomizationActivity::class.java.name, started.component!!.className)

        // what the customization screen saves: one module hidden
        val realm = Realm.getDefaultInstance()
        // Counts the items already hidden, so the saved count can be checked as this baseline plus
        // one.
        val hiddenBefore = realm.where(NavigationItem::class.java).equalTo("isHidden", true).findAll().size
        // Picks the first visible, enabled item other than Dashboard and Settings; this test does
        // not hide those two.
        val item = realm.where(NavigationItem::class.java).equalTo("isHidden", false).findAll()
            .first { it.displayName != "Dashboard" && it.displayName != "Settings" && it.isEnabled }
        val name = item.displayName!!
        // Writes the hidden flag straight into Realm, the change the customization screen would
        // have saved.
        realm.executeTransaction { item.isHidden = true }
        val before = StartPath.activity
        // The item has to be in the drawer before the change, otherwise its absence afterwards
        // would prove nothing.
        assertNotNull(before.navigationView!!.menu.findItem(Navigation.getResourceForItem(name)))

        // back from the customization screen
        StartPath.main.pause().stop().restart().start().resume()
        assertTrue(StartPath.idleUntil {
            StartPath.activity !== before &&
                StartPath.activity.navigationView?.menu?.findItem(R.id.settingsFragment) != null
        })
        // Menus.titles reads the drawer menu's item titles, so the hidden item's display name can
        // be looked for among them.
        val titles = edu.iastate.MyState.application.activities.Menus.titles(StartPath.activity.navigationView!!.menu)
        assertFalse("$name still in $titles", titles.contains(name))
        // the new count is the baseline for the next return
        assertEquals(hiddenBefore + 1, StartPath.prefs().getInt(SideMenuCustomizationActivity.PREFS_HIDDEN_KEY, 0))
    }

    @Test
    fun resetKeepsTheAccountAndRestartsTheApp() {
        // Seeds one preference that reset must remove and one that it must keep, so a single reset
        // checks both sides.
        StartPath.prefs().edit().putBoolean("open drawer", true).putString("dashboard default order", "[1,2]").commit()
        val settings = SettingsScreens.openSettings()
        // A file under the cache directory lets the test see whether reset clears cached images.
        val cached = java.io.File(StartPath.activity.cacheDir, "images/header.png")
        cached.parentFile!!.mkdirs()
        cached.writeText("x")
        // tapRight clicks the reset row's button, which opens a confirmation dialog; confirmDialog
        // accepts it.
        SettingsScreens.tapRight(settings, R.id.reset_listitem)
        SettingsScreens.confirmDialog()

        val prefs = StartPath.prefs()
        assertFalse(prefs.contains("open drawer"))
        assertFalse(cached.exists())
        assertEquals("[1,2]", prefs.getString("dashboard default order", null))
        // The default -2 matches no role, so the assertion passes only if role 1 survived the
        // reset.
        assertEquals(1, prefs.getInt("int, represents the Role at ISU", -2))
        // The onboarding token is kept, so the user stays signed in after a reset.
        assertEquals("faculty-token-1", OnboardingTools.getOnboardingToken(StartPath.context))
        val restart = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(LaunchActivity::class.java.name, restart.component!!.className)
        // The current activity finishes, leaving LaunchActivity to start the app again.
        assertTrue(StartPath.activity.isFinishing)
    }

    @Test
    fun logOutForgetsTheTokenAndStartsOnboarding() {
        val settings = SettingsScreens.openSettings()
        SettingsScreens.tapRight(settings, R.id.logout_listitem)
        SettingsScreens.confirmDialog()

        // Treats a null token and an empty one alike, since both mean the token is gone.
        assertEquals("", OnboardingTools.getOnboardingToken(StartPath.context) ?: "")
        // StartPath.nextStarted returns the next recorded start intent, here the onboarding
        // screen.
        val next = StartPath.nextStarted()
        assertEquals(OnboardingActivity::class.java.name, next!!.component!!.className)
    }
}
