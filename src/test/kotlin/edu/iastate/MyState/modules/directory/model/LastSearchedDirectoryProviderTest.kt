/*
 * Exercises LastSearchedDirectoryProvider directly against the default Realm. Each add records a
 * person or a department, and the list read back is checked for order, de-duplication and the cap
 * of five. Adds finish asynchronously, so the add helper polls until the newest id shows and the
 * list is trimmed before the next add.
 */
package edu.iastate.MyState.modules.directory.model

import edu.iastate.MyState.ProvidersRunner
import edu.iastate.MyState.application.activities.StartPath
import edu.iastate.MyState.modules.directory.DirectoryScreens
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

/** The recent searches: one entry a person or department, newest first, five at most. */
@RunWith(ProvidersRunner::class)
class LastSearchedDirectoryProviderTest {
    private lateinit var realm: Realm

    @Before
    fun setUp() {
        DirectoryScreens.start()
        realm = Realm.getDefaultInstance()
    }

    /**
     * As the assertions show, person 1 is keyed PERSON:1 and department 7 is keyed DEPARTMENT:7.
     */
    private fun person(id: Int) = Person().apply { this.id = id; first = "P$id"; last = "L$id"; netid = "p$id" }

    private fun ids() = LastSearchedDirectoryProvider.getLastSearchedList(realm).map { it.id }

    /** Adds and waits until the newest entry is [id] and the trimming is done. */
    private fun add(add: () -> Unit, id: String) {
        // Entries are expected newest first, so two adds with equal timestamps would leave the
        // expected order undefined.
        Thread.sleep(2) // distinct times
        add()
        StartPath.idleUntil { ids().firstOrNull() == id && ids().size <= 5 }
    }

    @Test
    fun searchingAgainMovesTheEntryToTheFrontWithoutARepeat() {
        add({ LastSearchedDirectoryProvider.addLastSearchedPerson(realm, person(1)) }, "PERSON:1")
        val dept = Department().apply { id = 7; name = "MATHEMATICS" }
        add({ LastSearchedDirectoryProvider.addLastSearchedDepartment(realm, dept) }, "DEPARTMENT:7")
        // Adding person 1 again moves its single entry to the front. The list goes from
        // DEPARTMENT:7, PERSON:1 to PERSON:1, DEPARTMENT:7 and still holds two entries.
        add({ LastSearchedDirectoryProvider.addLastSearchedPerson(realm, person(1)) }, "PERSON:1")
        assertEquals(listOf("PERSON:1", "DEPARTMENT:7"), ids())
        // The department entry keeps the department itself, so its name reads back.
        assertEquals("MATHEMATICS", LastSearchedDirectoryProvider.getLastSearchedList(realm)[1].dataDepartment!!.name)
    }

    @Test
    fun onlyTheFiveNewestAreKept() {
        // Seven adds under a cap of five drop the two oldest, PERSON:1 and PERSON:2.
        for (i in 1..7) add({ LastSearchedDirectoryProvider.addLastSearchedPerson(realm, person(i)) }, "PERSON:$i")
        assertEquals(listOf("PERSON:7", "PERSON:6", "PERSON:5", "PERSON:4", "PERSON:3"), ids())
    }
}
