/*
 * Runs onboarding end to end under Robolectric against the server from StartPath.server(). Each
 * test builds LaunchActivity, takes the onboarding intent it started and drives the pages by
 * clicking views. It idles the main looper through StartPath until the expected state appears.
 * Sign-ins that need a browser or another app are answered directly: the NetID redirect goes to
 * the WebViewClient, and the Facebook result is built by facebookAnswer and delivered as an
 * activity result.
 */
package edu.iastate.MyState.application.activities

import android.app.Activity
import android.content.Intent
import android.os.Parcel
import android.view.View
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.AccessToken
import com.facebook.AccessTokenSource
import com.facebook.AuthenticationToken
import com.facebook.AuthenticationTokenClaims
import com.facebook.AuthenticationTokenHeader
import com.facebook.login.LoginClient
import com.facebook.login.LoginFragment
import com.google.firebase.auth.FirebaseAuth
import edu.iastate.MyState.ProvidersRunner
import edu.iastate.MyState.R
import edu.iastate.MyState.application.activities.Onboarding.OnboardingActivity
import edu.iastate.MyState.application.activities.Onboarding.tools.OnboardingTools
import edu.iastate.MyState.application.activities.main.MainActivity
import org.json.JSONObject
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
import java.util.Base64
import java.util.Date

/** A new user goes through onboarding: as faculty with a NetID, as a visitor with Facebook. */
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
        // Lets the pager and its first page finish loading before views are looked up.
        StartPath.idle()

        // the role page: pick Faculty
        val roles = onboarding.findViewById<RadioGroup>(R.id.role_list)
        // Picks the radio button by its text; first throws if no role named Faculty is shown.
        val faculty = (0 until roles.childCount).map { roles.getChildAt(it) as RadioButton }.first { it.text == "Faculty" }
        faculty.performClick()
        StartPath.idle()
        // Choosing a role stores it at once, 1 for Faculty, and moves the pager to index 2, the
        // login method page.
        assertEquals(1, OnboardingTools.getRole(onboarding))
        assertEquals(2, OnboardingActivity.viewPager.currentItem)

        // the login method page offers faculty's methods only: NetID
        val buttons = onboarding.findViewById<RecyclerView>(R.id.button_holder)
        // The list fills asynchronously, so the test waits for a row; exactly one row means only
        // NetID is offered.
        StartPath.idleUntil { buttons.childCount > 0 }
        assertEquals(1, buttons.childCount)
        buttons.getChildAt(0).performClick()
        // the NetID page signs in and redirects to mystate://authenticate?token=...; a WebView under
        // Robolectric loads nothing, so the redirect is handed to the app's WebViewClient
        val redirect = Menus.webSignIn(server, "cyprof", "cyclones2")
        val authView = onboarding.signInButtons.authView
        // Calling shouldOverrideUrlLoading directly replays the navigation the WebView would have
        // made.
        shadowOf(authView).webViewClient.shouldOverrideUrlLoading(authView, redirect)
        StartPath.idle()
        // After NetID the login method reads 0, and the saved token is the text after "token=" in
        // the redirect.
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
        // 600 ms of main-looper time lets MainActivity build its drawer before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        val drawer = Menus.titles(main.navigationView!!.menu)
        // The drawer must hold every item Menus.visibleFor lists for role 1 except "More", and
        // none that Menus.notVisibleFor lists.
        val expected = Menus.visibleFor(server, 1).filter { it != "More" }
        for (name in expected) assertTrue("$name missing from $drawer", drawer.contains(name))
        for (name in Menus.notVisibleFor(server, 1)) assertFalse("$name in $drawer", drawer.contains(name))
        assertTrue(drawer.contains("Dashboard"))
    }

    /**
     * What FacebookActivity answers the login [request] with when the user lets it: an access token for
     * the Facebook user [userId] with the asked permissions, and the ID token that comes with it, whose
     * claims give the address [email] that the "email" permission grants.
     */
    private fun facebookAnswer(request: LoginClient.Request, userId: String, email: String): Intent {
        // The access token takes the request's app id and permissions, so it grants "email" as
        // asked.
        val access = AccessToken("fb-access-$userId", request.applicationId, userId, request.permissions, null, null,
            AccessTokenSource.CHROME_CUSTOM_TAB, null, null, null)
        // Base64url without padding, the encoding of each part of a JWT.
        fun encoded(o: JSONObject) = Base64.getUrlEncoder().withoutPadding().encodeToString(o.toString().toByteArray())
        // Seconds since the epoch; exp is an hour later, so the token is still valid when it is
        // checked.
        val now = Date().time / 1000
        val header = encoded(JSONObject().put("alg", "RS256").put("typ", "JWT").put("kid", "key-1"))
        // aud and nonce are taken from the request so they match what the login asked for; sub is
        // the user id and email is the granted address.
        val claims = encoded(JSONObject().put("jti", "jti-$now").put("iss", "https://www.facebook.com")
            .put("aud", request.applicationId).put("nonce", request.nonce).put("exp", now + 3600).put("iat", now)
            .put("sub", userId).put("email", email))
        // The AuthenticationToken is rebuilt from a parcel written in the order its CREATOR reads:
        // token string, nonce, header, claims, signature.
        val parcel = Parcel.obtain()
        parcel.writeString("$header.$claims.signature")
        parcel.writeString(request.nonce)
        parcel.writeParcelable(AuthenticationTokenHeader(header), 0)
        parcel.writeParcelable(AuthenticationTokenClaims(claims, request.nonce), 0)
        parcel.writeString("signature")
        // Rewinds so that CREATOR reads from the first string written.
        parcel.setDataPosition(0)
        val id = AuthenticationToken.CREATOR.createFromParcel(parcel)
        // Wrapped as a composite result of the access and ID tokens under
        // LoginFragment.RESULT_KEY.
        return Intent().putExtra(LoginFragment.RESULT_KEY, LoginClient.Result.createCompositeTokenResult(request, access, id))
    }

    @Test
    fun aVisitorSignsInWithFacebookUnderTheAddressItGrants() {
        Robolectric.buildActivity(LaunchActivity::class.java).setup()
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java, StartPath.nextStarted()).setup().get()
        StartPath.idle()
        val roles = onboarding.findViewById<RadioGroup>(R.id.role_list)
        (0 until roles.childCount).map { roles.getChildAt(it) as RadioButton }.first { it.text == "Visitor" }.performClick()
        val buttons = onboarding.findViewById<RecyclerView>(R.id.button_holder)
        // Visitors are offered three sign-in buttons, and the one showing "Continue with Facebook"
        // is chosen by its text.
        assertTrue(StartPath.idleUntil { buttons.childCount == 3 })
        (0 until buttons.childCount).map { buttons.getChildAt(it) }.first { "Continue with Facebook" in StartPath.texts(it) }.performClick()

        // the login asks for the "email" permission in FacebookActivity, whose answer comes back as its result
        val login = shadowOf(onboarding).nextStartedActivityForResult
        // The request rides in a bundle inside the launch intent, and its permissions must include
        // "email".
        val request = login.intent.getBundleExtra(LoginFragment.REQUEST_KEY)!!.getParcelable<LoginClient.Request>(LoginFragment.EXTRA_REQUEST)!!
        assertTrue(request.permissions.contains("email"))
        // RESULT_OK with facebookAnswer plays the user accepting the login in FacebookActivity.
        shadowOf(onboarding).receiveResult(login.intent, Activity.RESULT_OK, facebookAnswer(request, "1000457", "cy.visitor@example.com"))

        // Waits for the token, the move to pager index 3 and StartPath.settled together, so the
        // checks below do not race background work.
        assertTrue("token stored", StartPath.idleUntil {
            !OnboardingTools.getOnboardingToken(onboarding).isNullOrEmpty() && OnboardingActivity.viewPager.currentItem == 3 &&
                StartPath.settled()
        })
        // The signed-in Firebase user carries the address from the ID token's claims.
        assertEquals("cy.visitor@example.com", FirebaseAuth.getInstance().currentUser!!.email)
        // A Facebook sign-in leaves login method 2.
        assertEquals(2, OnboardingTools.getLoginMethod(onboarding))
        val page = (OnboardingActivity.viewPager.adapter as androidx.fragment.app.FragmentPagerAdapter).getItem(2).requireView()
        assertEquals("Login Complete", page.findViewById<TextView>(R.id.bannerText).text.toString())
    }
}
