/*
 * Shared helpers for the directory tests. start puts the app in a known signed-in state, and the
 * other functions open the Directory screen, run a search or locate a row in the view tree. start
 * must run before the others, because it clears static provider state and stored recent searches
 * that would otherwise survive from earlier tests. openDirectory and search poll
 * StartPath.idleUntil, so callers get loaded adapters back.
 */
package edu.iastate.MyState.modules.directory

import android.view.View
import android.view.ViewGroup
import android.widget.HeaderViewListAdapter
import android.widget.ListAdapter
import android.widget.ListView
import edu.iastate.MyState.R
import edu.iastate.MyState.application.activities.StartPath
import edu.iastate.MyState.modules.directory.fragments.DirectoryFragment
import edu.iastate.MyState.modules.directory.fragments.PeopleAdapter
import edu.iastate.MyState.modules.directory.fragments.departmentinfo.DepartmentInfoAdapter
import edu.iastate.MyState.modules.directory.fragments.departmentinfo.DepartmentInfoFragment
import edu.iastate.MyState.modules.directory.model.DirectoryDataProvider
import edu.iastate.MyState.modules.directory.model.DirectoryDepartmentDataProvider
import edu.iastate.MyState.modules.directory.model.LastSearchedDirectoryObject
import io.realm.Realm
import org.junit.Assert.assertTrue

/** The directory screens as the drawer's "Directory" item reaches them, against the stand-in server. */
object DirectoryScreens {
    /**
     * A fresh app on the stand-in server as the start path leaves it (base config loaded, a student's
     * side menu saved, no login method chosen), the disclaimer already seen, no recent searches.
     */
    fun start() {
        StartPath.signedInStart(loginMethod = null)
        // the providers keep the first context and config manager in statics
        DirectoryDepartmentDataProvider.thisProvider = null
        // The directory field is private, so reflection sets it to null. The provider is then
        // rebuilt with this test's context.
        DirectoryDataProvider::class.java.getDeclaredField("directory").apply { isAccessible = true }.set(null, null)
        // commit writes synchronously, so the flag is stored before openMain runs. false keeps the
        // disclaimer from popping up over the screen.
        StartPath.prefs().edit().putBoolean("directory show disclaimer", false).commit()
        StartPath.openMain()
        // Deletes every stored recent search, so the frequents list starts with no header-0 rows.
        Realm.getDefaultInstance().executeTransaction { it.delete(LastSearchedDirectoryObject::class.java) }
    }

    /** Opens the drawer item "Directory" and waits for the frequent contacts. */
    fun openDirectory() = StartPath.openDrawerItem<DirectoryFragment>("Directory") { (it.frequentsList?.adapter?.count ?: 0) > 0 }

    /** Opens the search, types [query] and waits for the people page's answer: the people found, or none. */
    fun search(f: DirectoryFragment, query: String): PeopleAdapter? {
        // Tapping the magnifier opens the search field, and the idle lets it appear before text is
        // set.
        f.directorySearch!!.searchMag.performClick()
        StartPath.idleUntil(1) { false }
        // The adapter is remembered before typing because the people page installs a new adapter
        // for each answer. Waiting for a different instance avoids reading a stale result.
        val before = f.directorySearch!!.pagerAdapter!!.peopleListView?.adapter
        f.directorySearch!!.searchField.setText(query)
        var adapter: ListAdapter? = null
        assertTrue("people page answered for $query", StartPath.idleUntil {
            adapter = f.directorySearch!!.pagerAdapter!!.peopleListView?.adapter
            adapter != null && adapter !== before
        })
        // An adapter of another type, which is the no-people answer, comes back as null.
        return adapter as? PeopleAdapter
    }

    /** Whether a department's screen has its entries: its list shows a DepartmentInfoAdapter (with the footer added). */
    fun hasEntries(f: DepartmentInfoFragment): Boolean =
        (f.view!!.findViewById<ListView>(R.id.department_info_list).adapter as? HeaderViewListAdapter)?.wrappedAdapter is DepartmentInfoAdapter

    fun peopleList(f: DirectoryFragment): ListView = f.directorySearch!!.pagerAdapter!!.peopleListView!!

    /** The first view of type [T] under [v] whose texts include [text]. */
    inline fun <reified T : View> find(v: View, text: String): T? = find(T::class.java, v, text)

    /**
     * Searches depth-first, testing a view before its children. Only visible views of the given
     * type whose texts contain text can match, but invisible views are still descended into. For
     * example, "Maria" returns the first PersonListItemView whose texts include "Maria Reyes".
     */
    fun <T : View> find(type: Class<T>, v: View, text: String): T? {
        if (type.isInstance(v) && v.visibility == View.VISIBLE && StartPath.texts(v).any { it.contains(text) }) return type.cast(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) find(type, v.getChildAt(i), text)?.let { return it }
        return null
    }
}
