/*
 * Tests a directory department screen, starting from a fresh app for every test. The first test
 * goes from a frequent department in the directory home to its info screen. It checks the screen
 * title and the nested section entries, then follows a contact entry through its dialog to the
 * person's page. The second test navigates straight to an id the server doesn't know and expects
 * the error view with no list adapter.
 */
package edu.iastate.MyState.modules.directory

import android.view.View
import android.widget.ListView
import edu.iastate.MyState.ProvidersRunner
import edu.iastate.MyState.R
import edu.iastate.MyState.application.activities.StartPath
import edu.iastate.MyState.modules.directory.fragments.DirectoryFragmentDirections
import edu.iastate.MyState.modules.directory.fragments.departmentinfo.DepartmentInfoFragment
import edu.iastate.MyState.modules.directory.fragments.personinfo.PersonInfoFragment
import edu.iastate.MyState.modules.directory.view.ContactInfoItemView
import edu.iastate.MyState.modules.directory.view.DepartmentInfoSection
import edu.iastate.MyState.modules.directory.view.DepartmentInfoView
import edu.iastate.MyState.modules.directory.view.DepartmentListItemView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog

/** A department's screen: its entries nested as the stand-in serves them, and their actions. */
@RunWith(ProvidersRunner::class)
class DepartmentInfoFragmentTest {

    @Before
    fun setUp() = DirectoryScreens.start()

    /**
     * view!! throws if the fragment's view hasn't been created yet.
     */
    private fun list(f: DepartmentInfoFragment): ListView = f.view!!.findViewById(R.id.department_info_list)

    @Test
    fun aFrequentDepartmentShowsItsNestedEntriesAndSearchesAContact() {
        val home = DirectoryScreens.openDirectory()
        // The condition is always false, so this only lets pending work run for one bound. Its
        // result is ignored.
        StartPath.idleUntil(1) { false }
        // find's result is forced with !!, so a row missing from the frequents list fails with a
        // NullPointerException.
        DirectoryScreens.find<DepartmentListItemView>(home.frequentsList!!, "Computer Science")!!.performClick()
        val f = StartPath.awaitScreen<DepartmentInfoFragment> { DirectoryScreens.hasEntries(it) }
        StartPath.idleUntil(1) { false }
        // the base entry's bracketed title names the screen; its children are the sections
        assertEquals("Department of Computer Science", f.title.trim())
        val office = DirectoryScreens.find<DepartmentInfoSection>(list(f), "Main Office")!!
        assertEquals("Main Office", StartPath.texts(office.header).first())
        val nested = StartPath.texts(office.listContainer)
        // The texts are compared exactly, including the two spaces after the comma.
        assertEquals(listOf("Fax", "Chair,  Ada Lovell"), nested)

        // an entry naming a person's e-mail offers that person's directory page
        DirectoryScreens.find<DepartmentInfoView>(office.listContainer, "Ada Lovell")!!.performClick()
        // Clicking the entry opens a dialog, and its decor view is searched for the contact rows.
        val sheet = ShadowDialog.getLatestDialog().window!!.decorView
        assertNotNull(DirectoryScreens.find<ContactInfoItemView>(sheet, "alovell@university.example"))
        DirectoryScreens.find<ContactInfoItemView>(sheet, "Search Info Directory")!!.performClick()
        // Waits until the person has loaded with a non-empty title.
        val person = StartPath.awaitScreen<PersonInfoFragment> { it.person?.title?.isNotEmpty() == true }
        assertEquals("alovell", person.person!!.netid)
        assertTrue(StartPath.texts(person.view!!).contains("Professor and Chair, Computer Science"))
    }

    @Test
    fun anUnknownDepartmentShowsTheErrorView() {
        val home = DirectoryScreens.openDirectory()
        // Navigating directly with id 999 skips the list, so the screen asks the server for a
        // department it doesn't have.
        home.navigate(DirectoryFragmentDirections.actionDirectoryFragmentToDepartmentInfoFragment().setDepartmentId(999))
        val f = StartPath.awaitScreen<DepartmentInfoFragment> {
            it.view!!.findViewById<View>(R.id.error_view).visibility == View.VISIBLE
        }
        // When the error view shows, the list never gets an adapter.
        assertEquals(null, list(f).adapter)
    }
}
