/*
 * Tests the person screen in two ways. One reaches it from a directory search, where the netid
 * lookup fills the contact rows. The other navigates straight to it with Person data for a netid
 * the directory lacks. Both read texts and visibilities from the fragment's view once StartPath
 * has waited for loading to end.
 */
package edu.iastate.MyState.modules.directory

import android.content.Intent
import android.view.View
import edu.iastate.MyState.ProvidersRunner
import edu.iastate.MyState.R
import edu.iastate.MyState.application.activities.StartPath
import edu.iastate.MyState.modules.directory.fragments.DirectoryFragmentDirections
import edu.iastate.MyState.modules.directory.fragments.personinfo.PersonInfoFragment
import edu.iastate.MyState.modules.directory.model.Person
import edu.iastate.MyState.modules.directory.view.ContactInfoItemView
import edu.iastate.MyState.modules.directory.view.PersonListItemView
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** A person's screen: the passed data at once, then the NetID lookup's contact rows. */
@RunWith(ProvidersRunner::class)
class PersonInfoFragmentTest {

    @Before
    fun setUp() = DirectoryScreens.start()

    @Test
    fun aSearchedPersonShowsEmailNetidAndAddressRows() {
        val home = DirectoryScreens.openDirectory()
        DirectoryScreens.search(home, "reyes")
        DirectoryScreens.find<PersonListItemView>(DirectoryScreens.peopleList(home), "Maria")!!.performClick()
        // Waiting for addresses means the netid lookup has replaced the search row's data with the
        // full record.
        val f = StartPath.awaitScreen<PersonInfoFragment> { it.person?.addresses?.isNotEmpty() == true }
        StartPath.idleUntil(1) { false }
        val texts = StartPath.texts(f.view!!)
        assertTrue(texts.toString(), texts.containsAll(listOf("Maria Reyes", "Academic Advisor, Computer Science",
            "mreyes@university.example", "NetID", "mreyes", "Office", "Phone", "515-294-1102", "Fax", "515-294-0258")))
        // The address is a single text holding both lines, so it is matched with contains on one
        // entry.
        assertTrue(texts.any { it.contains("110 Example Hall") && it.contains("College Town, IA 50011") })

        // the e-mail row writes to that address
        DirectoryScreens.find<ContactInfoItemView>(f.view!!, "mreyes@university.example")!!.performClick()
        // The click starts a chooser, which Robolectric records as the next started activity on
        // the application. The send intent is wrapped inside it under EXTRA_INTENT.
        val chooser = shadowOf(StartPath.context as android.app.Application).nextStartedActivity
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertArrayEquals(arrayOf("mreyes@university.example"), send.getStringArrayExtra(Intent.EXTRA_EMAIL))
    }

    @Test
    fun aNetidTheDirectoryDoesNotKnowKeepsWhatWasPassed() {
        val home = DirectoryScreens.openDirectory()
        // Only netid and name are set, so any other row on screen would have to come from the
        // lookup.
        val passed = Person("pdoe").apply { name = "Pat Doe" }
        // Navigates with the generated directions action, so the person arrives as the fragment's
        // argument.
        home.navigate(DirectoryFragmentDirections.actionDirectoryFragmentToPersonInfoFragment().setPersonData(passed))
        // Waits on the loading view rather than on person data, because for an unknown netid no
        // richer record arrives to wait for.
        val f = StartPath.awaitScreen<PersonInfoFragment> { it.view!!.findViewById<View>(R.id.loading_view).visibility != View.VISIBLE }
        assertEquals("Pat Doe", f.view!!.findViewById<android.widget.TextView>(R.id.person_name).text.toString())
        // The error view stays hidden, and so does the e-mail row, because the passed person has
        // no e-mail.
        assertEquals(View.GONE, f.view!!.findViewById<View>(R.id.error_view).visibility)
        assertEquals(View.GONE, f.view!!.findViewById<View>(R.id.person_email).visibility)
    }
}
