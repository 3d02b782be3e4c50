package edu.iastate.MyState.application.activities

import android.view.View
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.recyclerview.widget.RecyclerView
import edu.iastate.MyState.ProvidersRunner
import edu.iastate.MyState.R
import edu.iastate.MyState.application.activities.Onboarding.OnboardingActivity
import edu.iastate.MyState.application.activities.Onboarding.tools.OnboardingTools
import edu.iastate.MyState.application.activities.main.MainActivity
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

/** A new user goes through onboarding as faculty, signs in with a NetID and lands in the app. */
@RunWith(ProvidersRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi") // a phone's screen; the dashboard's weather bars hang below 140 px
class OnboardingActivityTest {
    private lateinit var server: String

    @Before
    fun setUp() {
        server = StartPath.server()
        StartPath.freshApp()
    }

    @After
    fun tearDown() = StartPath.endApp()

    @Test
    fun finishingOnboardingAsFacultyReachesMainWithFacultyDrawer() {
        Robolectric.buildActivity(LaunchActivity::class.java).setup()
        val toOnboarding = StartPath.nextStarted()!!
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java, toOnboarding).setup().get()
        StartPath.idle()

        // the role page: pick Faculty
        val roles = onboarding.findViewById<RadioGroup>(R.id.role_list)
        val faculty = (0 until roles.childCount).map { roles.getChildAt(it) as RadioButton }.first { it.text == "Faculty" }
        faculty.performClick()
        StartPath.idle()
        assertEquals(1, OnboardingTools.getRole(onboarding))
        assertEquals(2, OnboardingActivity.viewPager.currentItem)

        // the login method page offers faculty's methods only: NetID
        val buttons = onboarding.findViewById<RecyclerView>(R.id.button_holder)
        StartPath.idleUntil { buttons.childCount > 0 }
        assertEquals(1, buttons.childCount)
        buttons.getChildAt(0).performClick()
        // the NetID page signs in and redirects to mystate://authenticate?token=...; a WebView under
        // Robolectric loads nothing, so the redirect is handed to the app's WebViewClient
        val redirect = Menus.webSignIn(server, "cyprof", "cyclones2")
        val authView = onboarding.signInButtons.authView
        shadowOf(authView).webViewClient.shouldOverrideUrlLoading(authView, redirect)
        StartPath.idle()
        assertEquals(0, OnboardingTools.getLoginMethod(onboarding))
        assertEquals(redirect.substringAfter("token="), OnboardingTools.getOnboardingToken(onboarding))

        // on to the menu page, whose Finish saves the menu and goes on
        assertTrue(StartPath.idleUntil { OnboardingActivity.viewPager.currentItem == 3 })
        val next = onboarding.findViewById<Button>(R.id.btn_next)
        assertTrue(StartPath.idleUntil { next.text == "Finish" })
        next.performClick()
        val toMain = StartPath.nextStarted()
        assertNotNull("Finish started nothing", toMain)
        assertEquals(MainActivity::class.java.name, toMain!!.component!!.className)

        val main = Robolectric.buildActivity(MainActivity::class.java, toMain).setup().get()
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        val drawer = Menus.titles(main.navigationView!!.menu)
        val expected = Menus.visibleFor(server, 1).filter { it != "More" }
        for (name in expected) assertTrue("$name missing from $drawer", drawer.contains(name))
        for (name in Menus.notVisibleFor(server, 1)) assertFalse("$name in $drawer", drawer.contains(name))
        assertTrue(drawer.contains("Dashboard"))
    }
}
