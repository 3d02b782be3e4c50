/*
 * Drives the app's main shell under Robolectric from the fresh app state that StartPath sets up
 * before each test and ends after it. One path seeds a returning faculty user's preferences and
 * stored rear menu, lets LaunchActivity choose the next screen and opens MainActivity from the
 * intent it started. Another goes through StartPath's signed-in start and waits for the dashboard
 * to settle. The tests then press a drawer item or Back, replay the sign-in redirect into
 * ISUAuthentication, or start PopupActivity with nothing to show. Each checks the resulting
 * screen, title, announced key or finishing state.
 */
package edu.iastate.MyState.application.activities.main

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.NavHostFragment
import edu.iastate.MyState.ProvidersRunner
import edu.iastate.MyState.R
import edu.iastate.MyState.application.activities.LaunchActivity
import edu.iastate.MyState.application.activities.Menus
import edu.iastate.MyState.application.activities.Onboarding.OnboardingActivity
import edu.iastate.MyState.application.activities.Onboarding.adapters.MenuCustomizationGridAdapter
import edu.iastate.MyState.application.activities.Onboarding.tools.OnboardingTools
import edu.iastate.MyState.application.activities.StartPath
import edu.iastate.MyState.application.activities.popup.PopupActivity
import edu.iastate.MyState.application.model.Navigation
import edu.iastate.MyState.modules.dashboard.DashboardFragment
import edu.iastate.MyState.tools.ISUAuthentication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The main shell of a returning user: a drawer item opens its module in the nav host. */
@RunWith(ProvidersRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi") // a phone's screen; the dashboard's weather bars hang below 140 px
class MainActivityTest {
    private lateinit var server: String

    @Before
    fun setUp() {
        // Kept for returningFaculty, which reads the rear menu from this server's menus.
        server = StartPath.server()
        StartPath.freshApp()
    }

    @After
    fun tearDown() = StartPath.endApp()

    /** A faculty member who finished onboarding earlier: token, role, login method and saved menu. */
    private fun returningFaculty() {
        val rear = Menus.menusRaw(server).getJSONArray("rear").toString()
        // commit writes the preferences synchronously, so LaunchActivity, built right after in the
        // test, already finds the token, role, login method and menu.
        StartPath.prefs().edit()
            .putString("String Token received after onboarding for classes", "faculty-token-1")
            .putInt("int, represents the Role at ISU", 1)
            .putInt("int, represents Login Method For Given Role", 0)
            .putString("saved rear menu", rear)
            .commit()
        // Set only by the save callback; the Realm save can finish later, so the method idles the
        // main looper until it does and fails the test if it never does.
        var saved = false
        val items = MenuCustomizationGridAdapter.setUpItems(OnboardingTools.getRearMenu(StartPath.context), 1)
        Navigation.saveRearMenuToRealm(items, object : OnboardingActivity.NavDataSavedCallback {
            override fun onSuccess() { saved = true }
            override fun onError() {}
        })
        assertTrue(StartPath.idleUntil { saved })
    }

    @Test
    fun drawerItemOpensItsModule() {
        returningFaculty()
        // setup runs create, start and resume; with the returning user's data LaunchActivity hands
        // off by starting MainActivity, which is read back as the next started intent.
        Robolectric.buildActivity(LaunchActivity::class.java).setup()
        val toMain = StartPath.nextStarted()
        assertNotNull("nothing was started", toMain)
        assertEquals(MainActivity::class.java.name, toMain!!.component!!.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, toMain).setup().get()
        // Advances the main looper 600 ms so work the screen posts with a delay runs before the
        // drawer is read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(600))

        // the first drawer module (after Dashboard) whose screen is in the build
        val menu = main.navigationView!!.menu
        // An item qualifies only when its graph node is a fragment destination whose class loads,
        // so items whose screens are absent from the build are skipped; first throws if none
        // qualifies.
        val item = (0 until menu.size()).map { menu.getItem(it) }.first {
            it.itemId != R.id.dashboardFragment &&
                main.navController!!.graph.findNode(it.itemId)?.let { d ->
                    runCatching { Class.forName((d as androidx.navigation.fragment.FragmentNavigator.Destination).className) }.isSuccess
                } == true
        }
        // performIdentifierAction returns true only when the menu handled the id, here by
        // navigating.
        assertTrue(menu.performIdentifierAction(item.itemId, 0))
        StartPath.idle()

        assertEquals(item.itemId, main.navController!!.currentDestination!!.id)
        val host = main.supportFragmentManager.findFragmentById(R.id.main_navhost) as NavHostFragment
        // The shown module is the nav host's primary fragment, compared by class name with the
        // class the graph names for that destination.
        val shown = host.childFragmentManager.primaryNavigationFragment!!
        val expectedClass = (main.navController!!.graph.findNode(item.itemId) as androidx.navigation.fragment.FragmentNavigator.Destination).className
        assertEquals(expectedClass, shown.javaClass.name)
    }

    /**
     * Opens the main screen and waits for its dashboard, the drawer's last item (Settings, added after a
     * delay) and the end of what the screen loads.
     */
    private fun dashboard(): MainActivity {
        StartPath.signedInStart()
        val main = StartPath.openMain()
        StartPath.awaitScreen<DashboardFragment> { Menus.titles(main.navigationView!!.menu).contains("Settings") && StartPath.settled() }
        return main
    }

    @Test
    fun theDashboardOpensUnderItsOwnTitle() {
        val main = dashboard()
        assertEquals("Dashboard", main.supportActionBar!!.title)
    }

    @Test
    fun backOnTheDashboardAsksToCloseAndNoKeepsTheApp() {
        val main = dashboard()
        // Back on the dashboard does not finish MainActivity; it starts PopupActivity, read back
        // as the next started intent.
        main.onBackPressed()
        val toPopup = StartPath.nextStarted()
        assertEquals(PopupActivity::class.java.name, toPopup?.component?.className)
        val popup = Robolectric.buildActivity(PopupActivity::class.java, toPopup).setup().get()
        assertEquals("Close MyState?", popup.findViewById<TextView>(R.id.popup_title).text.toString())
        // The neutral button is the answer that keeps the app: only the popup finishes, and the
        // main screen stays on the dashboard.
        popup.findViewById<TextView>(R.id.mystate_popup_neutral).performClick()
        assertTrue(StartPath.idleUntil { popup.isFinishing })
        assertFalse(main.isFinishing)
        assertEquals(R.id.dashboardFragment, main.navController!!.currentDestination!!.id)
    }

    @Test
    fun theSignInReturnAnnouncesTheKeyItStored() {
        var announced: String? = null
        // Registered before the sign-in screen runs so its broadcast is not missed; the receiver
        // reads the key from storage, which shows the key was stored before the announcement.
        LocalBroadcastManager.getInstance(StartPath.context).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(c: Context, i: Intent) { announced = ISUAuthentication.getAuthKey(StartPath.context) }
        }, IntentFilter(ISUAuthentication.AUTH_KEY_RECEIVED))
        // the browser's redirect back with a key; the screen closes itself and returns to the main shell
        val back = Intent(StartPath.context, ISUAuthentication::class.java).setData(Uri.parse("mystate://auth?key=key-123"))
        // destroy follows setup at once, as the screen closes itself; LocalBroadcastManager
        // delivers through the main looper, hence the idle wait below.
        Robolectric.buildActivity(ISUAuthentication::class.java, back).setup().destroy()
        assertTrue("key announced", StartPath.idleUntil { announced != null })
        assertEquals("key-123", announced)
    }

    @Test
    fun aPopupStartedAgainWithoutItsContentCloses() {
        // as after the app's process was ended: the system starts the popup again, but the popup it
        // was handed is gone
        PopupActivity.popupAdapter = null
        // With no adapter to show, the popup is already finishing once setup returns.
        val popup = Robolectric.buildActivity(PopupActivity::class.java).setup().get()
        assertTrue(popup.isFinishing)
    }
}
