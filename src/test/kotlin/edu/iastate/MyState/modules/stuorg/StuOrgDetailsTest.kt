/*
 * Tests an organisation's detail activity: the content of its four tabs, joining and leaving with
 * and without approval, and tapping an officer. Each test signs in the student account through
 * StuOrgScreens.start and opens the list. StuOrgScreens.details then builds the detail activity
 * from the intent the row tap recorded. Page indices 0 to 3 are the Info, Membership, Events and
 * Officers tabs. After a join or a leave, pausing and resuming the main activity makes its list
 * show the new membership.
 */
package edu.iastate.MyState.modules.stuorg

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import edu.iastate.MyState.ProvidersRunner
import edu.iastate.MyState.R
import edu.iastate.MyState.application.activities.Menus
import edu.iastate.MyState.application.activities.StartPath
import edu.iastate.MyState.modules.stuorg.Fragments.StuOrgDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** An organisation's detail screen and its four tabs, on the stand-in server's data/stuorg. */
@RunWith(ProvidersRunner::class)
class StuOrgDetailsTest {
    /**
     * Index 1 is the Membership tab.
     */
    private fun membership(details: StuOrgDetailsActivity) = StuOrgScreens.page(details, 1)

    /** Taps the join/leave button of the Membership tab, confirms, and waits for the label to become [label]. */
    private fun tapJoin(details: StuOrgDetailsActivity, label: String) {
        membership(details).requireView().findViewById<android.view.View>(R.id.stuorg_button_join).performClick()
        StuOrgScreens.confirm()
        // Re-reads the page each time, since the label is updated after the confirmed request
        // completes.
        assertTrue("label $label", StartPath.idleUntil { StuOrgScreens.text(membership(details), R.id.join_tv) == label })
    }

    @Test
    fun theTabsShowTheOrganisation() {
        StuOrgScreens.start()
        val list = StuOrgScreens.open()
        val details = StuOrgScreens.details(list, "Robotics Society")
        // The detail activity gets the organisation's name as the "StuOrgName" extra.
        assertEquals("Robotics Society", details.intent.getStringExtra("StuOrgName"))
        assertEquals(listOf("Info", "Membership", "Events", "Officers"), Menus.titles(details.bottomNavigationView!!.menu))

        val info = StuOrgScreens.page(details, 0)
        assertEquals("Tier I", StuOrgScreens.text(info, R.id.stuorg_info_tier_info))
        assertEquals("Design, build and race robots; we compete in two regional contests a year.",
            StuOrgScreens.text(info, R.id.stuorg_info_description_info))
        val membership = membership(details)
        assertEquals("$15", StuOrgScreens.text(membership, R.id.stuorg_member_semester_dues_info))
        assertEquals("First week of spring semester", StuOrgScreens.text(membership, R.id.stuorg_member_elections_info))
        // The signed-in student already belongs to this organisation, so the button offers to
        // leave and the subscription offers to unsubscribe.
        assertEquals("Leave", StuOrgScreens.text(membership, R.id.join_tv))
        assertEquals("Unsubscribe", StuOrgScreens.text(membership, R.id.subs_tv))

        // the event that ended days ago is left out
        val events = StuOrgScreens.page(details, 2).requireView().findViewById<RecyclerView>(R.id.stuorg_rv_events)
        // The events adapter is set only after the events load, so the test waits for it before
        // counting.
        assertTrue(StartPath.idleUntil { events.adapter != null })
        assertEquals(2, events.adapter!!.itemCount)
        val officers = StuOrgScreens.page(details, 3).requireView().findViewById<RecyclerView>(R.id.stuorg_rv_officers)
        // The officers adapter is already set by the time the events tab has loaded.
        assertEquals(3, officers.adapter!!.itemCount)

        // Campus Choir's data leaves its regular meetings and yearly dues empty; the fields after them still show
        val choir = StuOrgScreens.details(list, "Campus Choir")
        // StartPath.texts splits the field into three pieces: the meetings line, the
        // special-events heading, and the event followed by a newline.
        assertEquals(listOf("Tuesdays and Thursdays 5 PM, Music Hall", "\n\nSpecial Events:", "Winter concert\n"),
            StartPath.texts(StuOrgScreens.page(choir, 0).requireView().findViewById(R.id.stuorg_info_meeting_and_events_info)))
        assertEquals("$5", StuOrgScreens.text(membership(choir), R.id.stuorg_member_semester_dues_info))
        // A yearly dues value that is missing shows as "None".
        assertEquals("None", StuOrgScreens.text(membership(choir), R.id.stuorg_member_year_dues_info))
        assertEquals(1, StuOrgScreens.page(choir, 3).requireView().findViewById<RecyclerView>(R.id.stuorg_rv_officers).adapter!!.itemCount)
    }

    @Test
    fun joiningThenLeavingChangesMyOrganisations() {
        StuOrgScreens.start()
        val list = StuOrgScreens.open()
        // This organisation is neither joined nor subscribed, so it only appears as a row once the
        // search lists it.
        StuOrgScreens.search("data")
        var details = StuOrgScreens.details(list, "Data Science Guild")
        assertEquals("Join", StuOrgScreens.text(membership(details), R.id.join_tv))
        tapJoin(details, "Leave")
        // Pause and resume refresh the main list, which is read next through StuOrgScreens.rows.
        StartPath.main.pause().resume()
        assertTrue(StuOrgScreens.rows(list).contains("My StuOrgs: Data Science Guild joined"))

        tapJoin(details, "Join")
        StartPath.main.pause().resume()
        // After leaving, the organisation is gone from every group, not just unmarked.
        assertFalse(StuOrgScreens.rows(list).any { it.contains("Data Science Guild") })

        // an organisation whose officers approve members keeps a join pending; leaving withdraws it
        StuOrgScreens.search("outdoor")
        details = StuOrgScreens.details(list, "Outdoor Adventures")
        // Organisations whose officers approve members give "Pending" instead of "Leave".
        tapJoin(details, "Pending")
        StartPath.main.pause().resume()
        assertTrue(StuOrgScreens.rows(list).contains("My StuOrgs: Outdoor Adventures pending"))
        // Leaving withdraws the pending request and brings back "Join".
        tapJoin(details, "Join")
    }

    @Test
    fun anOfficerOnTheUniversityDomainOpensTheirDirectoryEntry() {
        StuOrgScreens.start()
        val details = StuOrgScreens.details(StuOrgScreens.open(), "Robotics Society")
        val officers = StuOrgScreens.page(details, 3).requireView().findViewById<RecyclerView>(R.id.stuorg_rv_officers)
        // Measuring and laying out the list makes the RecyclerView create view holders. Without
        // this, findViewHolderForAdapterPosition returns null.
        officers.measure(0, 0)
        officers.layout(0, 0, 1080, 1920)
        officers.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The officer tap opens a popup window, and Robolectric records the latest one on the
        // application's shadow.
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow!!
        // The person's name is filled in after a directory lookup, so the test waits until it is
        // not empty.
        assertTrue(StartPath.idleUntil { popup.contentView.findViewById<TextView>(R.id.person_name).text.isNotEmpty() })
        assertEquals("Johnson, Sam J", popup.contentView.findViewById<TextView>(R.id.person_name).text.toString())

        // an address elsewhere has no NetId to look up
        officers.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        // An address outside the university domain ends in a toast naming the officer, and no
        // popup opens.
        assertEquals("Cannot find NetId for Rae", ShadowToast.getTextOfLatestToast())
    }
}
