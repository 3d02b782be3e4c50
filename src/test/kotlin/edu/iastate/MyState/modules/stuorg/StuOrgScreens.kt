/*
 * Helpers that reach and read the student-organisation screens. start resets the data provider's
 * singleton, signs in and opens the main screen. open walks the drawer to the list, records the
 * disclaimer and dismisses it. rows, names and tap work on an adapter with count, getItem and
 * getView, whose items are either group rows or organisation models. details turns the intent a
 * tap recorded into an activity built with Robolectric, since Robolectric records started
 * activities without launching them.
 */
package edu.iastate.MyState.modules.stuorg

import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import edu.iastate.MyState.R
import edu.iastate.MyState.application.activities.Onboarding.model.OnboardingUser
import edu.iastate.MyState.application.activities.StartPath
import edu.iastate.MyState.application.views.MyStateSearchView
import edu.iastate.MyState.application.views.MyStateStickyHeaderListView
import edu.iastate.MyState.modules.stuorg.Fragments.StuOrgDetailsActivity
import edu.iastate.MyState.modules.stuorg.Fragments.StuOrgFragment
import edu.iastate.MyState.modules.stuorg.Models.StuOrgDataProvider
import edu.iastate.MyState.modules.stuorg.Models.StuOrgModel
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog

/**
 * The student-organisation screens as the drawer's "StuOrgs" item reaches them, for the stand-in
 * server's student cystudent@example.edu (data/stuorg): a member of Robotics Society (13) and
 * subscribed to it, Campus Choir (21) and Chess Club (3).
 */
object StuOrgScreens {
    const val EMAIL = "cystudent@example.edu"
    /** The text of the disclaimer that opening the list showed. */
    var disclaimer: String? = null

    fun start() {
        // the provider keeps the config manager of the app it was first made for
        StuOrgDataProvider::class.java.getDeclaredField("stuorg").apply { isAccessible = true }.set(null, null)
        // Only the email is set on the user, leaving everything else to StartPath.signedInStart's
        // defaults.
        StartPath.signedInStart(user = OnboardingUser().also { it.email = EMAIL })
        StartPath.openMain()
    }

    /** Opens the drawer item "StuOrgs", waits for its list and closes the disclaimer with "Okay". */
    fun open(): StuOrgFragment {
        // The list counts as open once its adapter is set.
        val f = StartPath.openDrawerItem<StuOrgFragment>("StuOrgs") { list(it).adapter != null }
        // No dialog may have been shown, so every step after this uses safe calls and leaves
        // disclaimer null in that case.
        val dialog: Dialog? = ShadowDialog.getLatestDialog()
        disclaimer = dialog?.findViewById<TextView>(R.id.message)?.text?.toString()
        dialog?.findViewById<View>(R.id.affirmativeText)?.performClick()
        return f
    }

    fun list(f: Fragment): MyStateStickyHeaderListView = f.requireView().findViewById(R.id.stuorg_lv)

    /** The grouped list's rows as "<group>: <name>" and, for my organisations, the joined/pending/subscribed marks. */
    fun rows(f: StuOrgFragment): List<String> {
        // Returns an empty list when the adapter is missing or is not the grouped adapter, e.g.
        // while search results are shown.
        val a = list(f).adapter as? StuOrgFragment.StuOrgAdapter ?: return emptyList()
        return (0 until a.count).map {
            val row = a.getItem(it) as StuOrgFragment.CombineArrayLists
            // Marks are appended in a fixed order, so a joined and subscribed organisation reads
            // "My StuOrgs: Robotics Society joined subscribed".
            row.type + ": " + row.primary + (if (row.isJoined) " joined" else "") + (if (row.isPending) " pending" else "") +
                (if (row.isSubbed) " subscribed" else "")
        }
    }

    /** The names a list of organisations shows (search results or a category). */
    fun names(f: Fragment): List<String> {
        // Every item is cast to StuOrgModel, so this works on search results and category lists
        // but fails on the grouped list.
        val a = list(f).adapter!!
        return (0 until a.count).map { (a.getItem(it) as StuOrgModel).name!! }
    }

    /** Taps the row of the grouped list, the search results or a category that shows [name]. */
    fun tap(f: Fragment, name: String) {
        val l = list(f)
        val a = l.adapter!!
        // first throws NoSuchElementException when no row shows the name.
        val i = (0 until a.count).first {
            val item = a.getItem(it)
            (item as? StuOrgModel)?.name == name || (item as? StuOrgFragment.CombineArrayLists)?.primary == name
        }
        // Builds the row's view with getView and clicks it. This reaches only a click listener set
        // on that view, not the list's item-click listener.
        a.getView(i, null, l).performClick()
    }

    fun search(query: String) {
        val toolbar = StartPath.activity.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)
        // The search view is looked for among the toolbar's direct children only.
        val search = (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is MyStateSearchView } as MyStateSearchView
        // Passing false sets the text without submitting, so the list filters on the text change
        // alone.
        search.setQuery(query, false)
        StartPath.idle()
    }

    /** Taps [name] and builds the details activity the tap started, waiting until its tabs are set up. */
    fun details(f: Fragment, name: String): StuOrgDetailsActivity {
        tap(f, name)
        // StartPath.nextStarted gives the intent of the activity the tap started, or null if there
        // was none.
        val intent: Intent? = StartPath.nextStarted()
        assertNotNull("details started", intent)
        // setup() takes the activity through create, start and resume and makes it visible.
        val details = Robolectric.buildActivity(StuOrgDetailsActivity::class.java, intent).setup().get()
        // The tabs are ready only when the pager adapter has four pages and each page fragment has
        // its view.
        assertTrue("details shown", StartPath.idleUntil {
            (details.bottomNavigationView?.viewPagerAdapter?.count ?: 0) == 4 &&
                (0 until 4).all { page(details, it).view != null }
        })
        return details
    }

    /**
     * getItem returns the adapter's fragment for that tab.
     */
    fun page(details: StuOrgDetailsActivity, index: Int): Fragment =
        details.bottomNavigationView!!.viewPagerAdapter!!.getItem(index)

    fun text(page: Fragment, id: Int): String = page.requireView().findViewById<TextView>(id).text.toString()

    /** Taps the affirmative button of the latest dialog. */
    fun confirm() {
        // Must follow the tap that opened the dialog, since it uses whichever dialog was shown
        // last.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.affirmativeText).performClick()
        StartPath.idle()
    }
}
