/*
 * Checks where LaunchActivity sends each kind of user. Every test starts from StartPath.freshApp
 * with the server from StartPath.server(), then sets up saved preferences or the server address.
 * It builds LaunchActivity and reads what it started or showed. tearDown puts the server address
 * back and ends the app, and signedIn writes the preferences onboarding would have left.
 */
package edu.iastate.MyState.application.activities

import android.widget.Button
import android.widget.TextView
import edu.iastate.MyState.ProvidersRunner
import edu.iastate.MyState.R
import edu.iastate.MyState.application.activities.Onboarding.OnboardingActivity
import edu.iastate.MyState.application.activities.Onboarding.tools.OnboardingTools
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/** Start-up routing: LaunchActivity against the stand-in server, by the state the user is in. */
@RunWith(ProvidersRunner::class)
class LaunchActivityTest {
    private lateinit var server: String

    @Before
    fun setUp() {
        server = StartPath.server()
        StartPath.freshApp()
    }

    @After
    fun tearDown() {
        // Always restores "mystate.server", because failedConfigShowsNoDataAndRetryStartsOver
        // points it at a dead address; for other tests this rewrites the same value.
        System.setProperty("mystate.server", server)
        StartPath.endApp()
    }

    /**
     * commit writes synchronously, so the values are in place before LaunchActivity is built and
     * reads them.
     */
    private fun signedIn(token: String, role: Int, loginMethod: Int) {
        StartPath.prefs().edit()
            .putString("String Token received after onboarding for classes", token)
            .putInt("int, represents the Role at ISU", role)
            .putInt("int, represents Login Method For Given Role", loginMethod)
            // what onboarding stored from the auth sub-config; the sign-in-again page offers these
            .putString("ISU login methods for account role", Menus.configValue(server, "auth", "login_methods.raw").toString())
            .commit()
    }

    @Test
    fun newUserReachesOnboarding() {
        Robolectric.buildActivity(LaunchActivity::class.java).setup()
        // With no saved token this is the new-user case, so the first activity started must be
        // onboarding.
        val next = StartPath.nextStarted()
        assertNotNull("nothing was started", next)
        assertEquals(OnboardingActivity::class.java.name, next!!.component!!.className)
        // onboarding's pages read what setupOnboarding stored from the auth sub-config
        assertTrue(OnboardingTools.getAccountRoles(StartPath.context).any { it.name == "Faculty" })
        assertTrue(OnboardingTools.getLoginMethods(StartPath.context).any { it.name == "isu" })
    }

    @Test
    fun expiredTokenShowsSignInAgain() {
        signedIn("expired-token-1", 0, 0)
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        val app = shadowOf(StartPath.context as android.app.Application)
        assertTrue("no popup", StartPath.idleUntil { app.latestPopupWindow?.isShowing == true })
        val popup = app.latestPopupWindow!!.contentView
        assertNotNull(popup.findViewById(R.id.complete_onboarding_again))
        val details = popup.findViewById<TextView>(R.id.details_string)
        // the explanation comes from auth/expired_details.str
        assertTrue(StartPath.idleUntil { details.text.startsWith("Your sign-in has expired") })
        // Nothing is started while the popup waits for the user.
        assertEquals(null, shadowOf(launch).nextStartedActivity)
    }

    @Test
    fun unverifiedEmailShowsVerification() {
        signedIn("unverified-token-1", 5, 4)
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        // Here the popup is read from LaunchActivity's popupWindow rather than from the
        // Application shadow.
        assertTrue("no popup", StartPath.idleUntil { launch.popupWindow?.isShowing == true })
        val header = launch.popupWindow!!.contentView.findViewById<TextView>(R.id.header_text)
        assertEquals("Email Verification Required", header.text.toString())
        // until the email is verified the user is a guest, and the role is kept to be restored
        assertEquals(-1, OnboardingTools.getRole(StartPath.context))
        // signedIn stored role 5 and login method 4; together these asserts check that 5 moved
        // from the role to the kept slot.
        assertEquals(5, OnboardingTools.getRoleBeforeNotVerified(StartPath.context))
    }

    @Test
    fun failedConfigShowsNoDataAndRetryStartsOver() {
        // a server that has gone away: nothing answers at its address
        val gone = StubServer.start()
        // url() is read before stop(), so the property holds a real address that no longer
        // answers.
        System.setProperty("mystate.server", gone.url())
        gone.stop()

        Robolectric.buildActivity(LaunchActivity::class.java).setup()
        val next = StartPath.nextStarted()
        assertNotNull("nothing was started", next)
        assertEquals(NoDataActivity::class.java.name, next!!.component!!.className)

        // Pointed back at the working server before NoDataActivity is built, so a retry would
        // reach it.
        System.setProperty("mystate.server", server)
        val noData = Robolectric.buildActivity(NoDataActivity::class.java, next).setup().get()
        assertEquals(noData.getString(R.string.base_config_failure),
            noData.findViewById<TextView>(R.id.error_message).text.toString())
        // goOffline stays hidden for this failure, which leaves retry as the only way on.
        assertEquals(android.view.View.GONE, noData.findViewById<Button>(R.id.goOffline).visibility)

        noData.findViewById<Button>(R.id.retryNet).performClick()
        val again = shadowOf(noData).nextStartedActivity
        assertEquals(LaunchActivity::class.java.name, again.component!!.className)
        // Retry starts a new LaunchActivity and finishes this one, so start-up runs again from the
        // beginning.
        assertTrue(noData.isFinishing)
    }
}
