/*
 * Shared helpers for the library tests. start() brings up a signed-in app, openPage() navigates to
 * the Library destination and selects one of its bottom-bar pages, and get() reads the server's
 * JSON directly so tests can compare screens with it. start must run before openPage in each test,
 * because openPage works on the app StartPath has started.
 */
package edu.iastate.MyState.modules.library

import android.view.View
import androidx.fragment.app.Fragment
import edu.iastate.MyState.R
import edu.iastate.MyState.application.activities.StartPath
import edu.iastate.MyState.application.model.Navigation
import edu.iastate.MyState.application.views.MyStateBottomNavView
import org.json.JSONObject
import org.junit.Assert.assertTrue

/** The library screens as the drawer's "Library" item reaches them, against the stand-in server. */
object LibraryScreens {
    /**
     * A fresh app on the stand-in server as the start path leaves it for the signed-in student cystudent
     * (role 0, no login method chosen): base config loaded, side menu saved.
     */
    fun start() {
        // Saves, under its key, an onboarding user JSON of type Student alongside what the start
        // path writes.
        StartPath.signedInStart(loginMethod = null) {
            putString("json String onboarding user object", JSONObject().put("email", "cystudent@example.edu").put("type", "Student").toString())
        }
    }

    /** Opens the drawer item "Library" and its page of type [T] once that page's view exists. */
    inline fun <reified T : Fragment> openPage(): T {
        StartPath.openMain()
        StartPath.host.navController.navigate(Navigation.getResourceForItem("Library"))
        var page: T? = null
        // Polls until the current destination is a LibraryFragment whose child manager holds a T
        // with a created view; the match is kept in page for use below.
        assertTrue("library page ${T::class.java.simpleName}", StartPath.idleUntil {
            val library = StartPath.current() as? LibraryFragment
            // The cast cannot fail on a match: the element was tested with `it is T`, which works
            // because T is reified.
            page = library?.childFragmentManager?.fragments?.firstOrNull { it is T } as T?
            page?.view != null
        })
        // the user taps the page's item in the bottom bar
        val bar = StartPath.current()!!.requireView().findViewById<MyStateBottomNavView>(R.id.bottom_navigation_library)
        // The bar item is chosen by the page's index in the view pager's fragment list, so the
        // menu order must match that list.
        bar.selectedItemId = bar.menu.getItem(bar.viewPagerAdapter!!.mFragmentList.indexOf<Fragment>(page!!)).itemId
        // Lets the selection's effects run before the page is handed back.
        StartPath.idle()
        return page!!
    }

    /**
     * Null counts as not visible, and so do both INVISIBLE and GONE.
     */
    fun visible(v: View?) = v != null && v.visibility == View.VISIBLE

    /** The stand-in's answer for a library GET. */
    fun get(path: String): JSONObject =
        JSONObject(java.net.URL(StartPath.server() + path).openStream().use { it.readBytes().toString(Charsets.UTF_8) })
}
